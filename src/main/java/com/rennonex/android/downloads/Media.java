/*
 * Room maps each instance to one row of table media, and MediaDao reads and writes those rows.
 * Rows are fetched by media type, by album id or by the server's record id. Every field is a plain
 * column read and written through its getter and setter, with no checks.
 */
package com.rennonex.android.downloads;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One downloaded file (video, audio, photo or PDF) in table media. MediaType is one of the
 * DownloadManager.MediaType_* codes; FileName holds the local path and EntryDateTime the time of
 * the download. Photos carry the id and title of their album.
 */
@Entity(tableName = "media")
public class Media {

    /**
     * Room treats 0 as unset and assigns a new key on insert, so new rows are built without
     * calling setId.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * The server's id for the item; MediaDao.getByRecordId looks rows up by it, and no unique
     * index is declared here.
     */
    @ColumnInfo(name = "RecordId")
    private int RecordId;

    /**
     * MediaDao.getAllByMedia filters on this column.
     */
    @ColumnInfo(name = "MediaType")
    private int MediaType;

    @ColumnInfo(name = "Title")
    private String Title;

    @ColumnInfo(name = "Title2")
    private String Title2;

    /**
     * Holds the local path of the file, not only its name.
     */
    @ColumnInfo(name = "FileName")
    private String FileName;

    /**
     * Kept as text, so its format is whatever the writer stores.
     */
    @ColumnInfo(name = "EntryDateTime")
    private String EntryDateTime;

    /**
     * Stays 0 unless set, so every row without an album shares 0; MediaDao.getAllPhotosByAlbumId
     * selects on it.
     */
    @ColumnInfo(name = "albumId")
    private int albumId;

    @ColumnInfo(name = "AlbumTitle")
    private String AlbumTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public int getMediatype() {
        return MediaType;
    }

    public void setMediatype(int mediaType) {
        MediaType = mediaType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    public String getFilename() {
        return FileName;
    }

    public void setFilename(String fileName) {
        FileName = fileName;
    }

    public String getDatetime() {
        return EntryDateTime;
    }

    public void setDatetime(String entryDateTime) {
        EntryDateTime = entryDateTime;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return AlbumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        AlbumTitle = albumTitle;
    }
}
