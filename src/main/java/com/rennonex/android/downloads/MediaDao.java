/*
 * Room generates the queries for the tables media, downloadedContent, downloadedRecords and
 * collectionCenter. Media and downloaded content use the default ABORT insert, so a clashing key
 * throws. Collection-centre menus and centres use REPLACE, so loading them again overwrites stored
 * rows. The filters use LIKE without wildcards, which SQLite treats as equality that ignores ASCII
 * letter case.
 */
package com.rennonex.android.downloads;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;

import java.util.List;

/**
 * Downloaded media, offline content, collection-centre menus and collection centres. Implemented
 * by MediaDao_Impl.
 */
@Dao
public interface MediaDao {

    /**
     * With ABORT, an existing id makes Room throw SQLiteConstraintException, while id 0 gets a
     * fresh key.
     */
    @Insert
    void insert(Media media);

    @Insert
    void insertAll(List<Media> medias);

    @Insert
    void insertAllDownloadedContent(List<DownloadedContent> content);

    /**
     * REPLACE overwrites a menu with the same primary key, so reloading a profile's menus does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCollectionCenterMenus(List<DownloadedRecords> menus);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDownloadedCollectionCenters(List<CollectionCenter> collectionCenters);

    @Insert
    void insertDownloadContent(DownloadedContent contentObj);

    /**
     * Rows are matched by primary key only, other fields are ignored, and a missing row is no
     * error.
     */
    @Delete
    void delete(Media media);

    @Delete
    void deleteAll(List<Media> medias);

    @Delete
    void deleteAllDownloadedContent(List<DownloadedContent> content);

    @Delete
    void deleteAllCollectionCenters(List<CollectionCenter> collectionCenters);

    @Query("SELECT * FROM media")
    List<Media> getAll();

    // type is one of DownloadManager.MediaType_*
    @Query("SELECT * FROM media where MediaType LIKE :type")
    List<Media> getAllByMedia(int type);

    /**
     * A profileId containing % or _ acts as a pattern and can match more than one profile.
     */
    @Query("SELECT * FROM downloadedRecords WHERE ProfileId LIKE :profileId")
    List<DownloadedRecords> getAllCollectionCenterMenus(String profileId);

    @Query("SELECT * FROM collectionCenter")
    List<CollectionCenter> getAllCollectionCenters();

    @Query("SELECT * from downloadedContent")
    List<DownloadedContent> getAllDownloadedContent();

    @Query("SELECT * from downloadedContent WHERE menuId LIKE :menuId AND sectionType LIKE :sectionType")
    List<DownloadedContent> getAllDownloadedContentBy(String menuId, String sectionType);

    @Query("SELECT * from downloadedContent WHERE menuId LIKE :menuId AND CategoryId LIKE :categoryId")
    List<DownloadedContent> getAllDownloadedContentByCategory(String menuId, String categoryId);

    /**
     * Same as getAllDownloadedContentByCategory, but rows with a null ArticleId are left out.
     */
    @Query("SELECT * from downloadedContent WHERE menuId LIKE :menuId AND CategoryId LIKE :categoryId AND ArticleId IS NOT NULL")
    List<DownloadedContent> getAllDownloadedContentByCategoryEmpty(String menuId, String categoryId);

    @Query("SELECT * FROM media where albumId LIKE :albumId")
    List<Media> getAllPhotosByAlbumId(int albumId);

    /**
     * Returns null when no row matches and the first row when several share the recordId.
     */
    @Query("SELECT * FROM media where RecordId LIKE :recordId")
    Media getByRecordId(String recordId);
}
