/*
 * A Room entity that Room builds through the no-argument constructor, while the @Ignore
 * constructor serves code that has every value at hand. Each row gets its own generated id.
 * Nothing in the entity declares MenuId and sectionType unique, so keeping one row per item is
 * left to the code that writes the table. The four transient lists are not columns: they start
 * empty on each instance and are reached only through their getters, so callers add to them in
 * place rather than replacing them.
 */
package com.rennonex.android.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One item saved for offline use by DownloadContentManager (table downloadedContent), keyed by
 * MenuId and sectionType. PDFs, Photos, Audio and videos hold the item's files as JSON arrays
 * (with the local FilePath of each downloaded file); iconFile is the local path of its icon. The
 * four file lists collect the downloaded files while the service runs and are not stored.
 */
@Entity(tableName = "downloadedContent")
public class DownloadedContent {

	/**
	 * With autoGenerate on an int key, Room treats 0 as unset and assigns the next id on insert,
	 * so a new instance can leave it at 0.
	 */
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "id")
	private int id;
	/**
	 * ArticleId, VAlbumId, PAlbumId and EventId are independent nullable text columns; nothing
	 * here requires any of them to be set.
	 */
	@ColumnInfo(name = "ArticleId")
	private String ArticleId;
	@ColumnInfo(name = "VAlbumId")
	private String VAlbumId;
	@ColumnInfo(name = "PAlbumId")
	private String PAlbumId;
	@ColumnInfo(name = "EventId")
	private String EventId;
	@ColumnInfo(name = "Latitude")
	private String Latitude;
	@ColumnInfo(name = "Longitude")
	private String Longitude;
	@ColumnInfo(name = "StartDate")
	private String StartDate;
	@ColumnInfo(name = "EndDate")
	private String EndDate;
	@ColumnInfo(name = "CategoryId")
	private String CategoryId;
	@ColumnInfo(name = "Title")
	private String Title;
	@ColumnInfo(name = "Content")
	private String Content;
	@ColumnInfo(name = "EntryDateTime")
	private String EntryDateTime;
	@ColumnInfo(name = "MenuId")
	private String MenuId;
	@ColumnInfo(name = "sectionType")
	private String sectionType;
	@ColumnInfo(name = "iconFile")
	private String iconFile;
	/**
	 * Each is stored as a single text column; reading the files back means parsing this JSON text,
	 * since the field is a plain String with no converter.
	 */
	@ColumnInfo(name = "PDFs")
	private String PDFs;
	@ColumnInfo(name = "Photos")
	private String Photos;
	@ColumnInfo(name = "Audio")
	private String Audio;
	@ColumnInfo(name = "videos")
	private String videos;
	@ColumnInfo(name = "PDFsPath")
	private String PDFsPath;
	@ColumnInfo(name = "PhotosPath")
	private String PhotosPath;
	@ColumnInfo(name = "AudioPath")
	private String AudioPath;
	@ColumnInfo(name = "VideoPath")
	private String VideoPath;
	@Ignore
	private transient List<NewParserGlobal_Pdf> PDFFileList = new ArrayList<>();

	@Ignore
	private transient List<NewParserGlobal_Photos> PhotoFileList = new ArrayList<>();

	@Ignore
	private transient List<NewParserGlobal_Audio> AudioFileList = new ArrayList<>();

	@Ignore
	private transient List<NewParserGlobal_VideoURLs> VideoFileList = new ArrayList<>();

	public DownloadedContent() {
	}

	/**
	 * Stores every argument as given. The lists are kept by reference, so later changes to a
	 * passed list show up in this object, and a null list makes its getter return null.
	 */
	@Ignore
	public DownloadedContent(int id, String ArticleId, String VAlbumId, String PAlbumId,
			String EventId, String Latitude, String Longitude, String StartDate, String EndDate,
			String CategoryId, String Title, String Content, String EntryDateTime, String MenuId,
			String sectionType, String iconFile, String PDFs, String Photos, String Audio, String videos,
			String PDFsPath, String PhotosPath, String AudioPath, String VideoPath,
			List<NewParserGlobal_Pdf> PDFFileList, List<NewParserGlobal_Photos> PhotoFileList,
			List<NewParserGlobal_Audio> AudioFileList, List<NewParserGlobal_VideoURLs> VideoFileList) {
		this.id = id;
		this.ArticleId = ArticleId;
		this.VAlbumId = VAlbumId;
		this.PAlbumId = PAlbumId;
		this.EventId = EventId;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.StartDate = StartDate;
		this.EndDate = EndDate;
		this.CategoryId = CategoryId;
		this.Title = Title;
		this.Content = Content;
		this.EntryDateTime = EntryDateTime;
		this.MenuId = MenuId;
		this.sectionType = sectionType;
		this.iconFile = iconFile;
		this.PDFs = PDFs;
		this.Photos = Photos;
		this.Audio = Audio;
		this.videos = videos;
		this.PDFsPath = PDFsPath;
		this.PhotosPath = PhotosPath;
		this.AudioPath = AudioPath;
		this.VideoPath = VideoPath;
		this.PDFFileList = PDFFileList;
		this.PhotoFileList = PhotoFileList;
		this.AudioFileList = AudioFileList;
		this.VideoFileList = VideoFileList;
	}

	/**
	 * Holds 0 until it is set by setId or by Room when the row is read back.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getArticleId() {
		return ArticleId;
	}

	public void setArticleId(String value) {
		this.ArticleId = value;
	}

	public String getVAlbumId() {
		return VAlbumId;
	}

	public void setVAlbumId(String value) {
		this.VAlbumId = value;
	}

	public String getPAlbumId() {
		return PAlbumId;
	}

	public void setPAlbumId(String value) {
		this.PAlbumId = value;
	}

	public String getEventId() {
		return EventId;
	}

	public void setEventId(String value) {
		this.EventId = value;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String value) {
		this.Latitude = value;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String value) {
		this.Longitude = value;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String value) {
		this.StartDate = value;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String value) {
		this.EndDate = value;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String value) {
		this.CategoryId = value;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		this.Content = value;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public void setEntryDateTime(String value) {
		this.EntryDateTime = value;
	}

	public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(String value) {
		this.MenuId = value;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String value) {
		this.sectionType = value;
	}

	public String getIconFile() {
		return iconFile;
	}

	public void setIconFile(String value) {
		this.iconFile = value;
	}

	public String getPDFs() {
		return PDFs;
	}

	public void setPDFs(String value) {
		this.PDFs = value;
	}

	public String getPhotos() {
		return Photos;
	}

	public void setPhotos(String value) {
		this.Photos = value;
	}

	public String getAudio() {
		return Audio;
	}

	public void setAudio(String value) {
		this.Audio = value;
	}

	public String getVideos() {
		return videos;
	}

	public void setVideos(String value) {
		this.videos = value;
	}

	/**
	 * Returns the PDFsPath value. The accessor names of the four path columns differ from their
	 * field names, so search by both when renaming.
	 */
	public String getPDFPaths() {
		return PDFsPath;
	}

	public void setPDFPaths(String value) {
		this.PDFsPath = value;
	}

	public String getPhotoPathes() {
		return PhotosPath;
	}

	public void setPhotoPathes(String value) {
		this.PhotosPath = value;
	}

	public String getAudioPaths() {
		return AudioPath;
	}

	public void setAudioPaths(String value) {
		this.AudioPath = value;
	}

	public String getVideoPaths() {
		return VideoPath;
	}

	public void setVideoPaths(String value) {
		this.VideoPath = value;
	}

	/**
	 * Returns the list itself, not a copy, so adding a downloaded file here changes this object.
	 * There is no setter, so the list can be replaced only through the full constructor.
	 */
	public List<NewParserGlobal_Pdf> getPDFFileList() {
		return PDFFileList;
	}

	public List<NewParserGlobal_Photos> getPhotoFileList() {
		return PhotoFileList;
	}

	public List<NewParserGlobal_Audio> getAudioFileList() {
		return AudioFileList;
	}

	/**
	 * This is the same kind of live list as the other three file lists; it is not saved with the
	 * row, so its contents exist only on this instance.
	 */
	public List<NewParserGlobal_VideoURLs> getVideoFileList() {
		return VideoFileList;
	}
}
