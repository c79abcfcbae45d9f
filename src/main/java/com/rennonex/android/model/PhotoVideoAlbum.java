package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One album (photo/video/audio/PDF) or event of a section list (m-albump-list, m-albumv-list,
 * m-albuma-list, m-albumf-list, m-events-list): {"Title","CategoryId","PAlbumId","VAlbumId",
 * "EntryDateTime","EventId","Content","StartDate","EndDate","Latitude","Longitude","Photos":[…]}.
 * Offline copies are rebuilt from the local database through the setters.
 */
public class PhotoVideoAlbum implements IModel, Serializable {

	private String EventId;

	private String Title;

	private String Content;

	private String CategoryId;

	private String PAlbumId;

	private String VAlbumId;

	private String EntryDateTime;

	private String StartDate;

	private String EndDate;

	private String Latitude;

	private String Longitude;

	/**
	 * Also filled by setURLs, the name the offline code uses for the photos.
	 */
	private NewParserGlobal_Photos[] Photos;

	private NewParserGlobal_Pdf[] Pdfs;

	private NewParserGlobal_Audio[] AudioFiles;

	/**
	 * Local flag, not sent by the server.
	 */
	private boolean isDownloaded;

	public String getCategoryId() {
		return CategoryId;
	}

	public String getContent() {
		return Content;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public String getEndDate() {
		return EndDate;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public String getEventId() {
		return EventId;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getPAlbumId() {
		return PAlbumId;
	}

	public NewParserGlobal_Photos[] getPhotos() {
		return Photos;
	}

	public String getStartDate() {
		return StartDate;
	}

	public String getTitle() {
		return Title;
	}

	public void setAudioFiles(NewParserGlobal_Audio[] audioFiles) {
		AudioFiles = audioFiles;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setPAlbumId(String pAlbumId) {
		PAlbumId = pAlbumId;
	}

	public void setPdfs(NewParserGlobal_Pdf[] pdfs) {
		Pdfs = pdfs;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setVAlbumId(String vAlbumId) {
		VAlbumId = vAlbumId;
	}

	/**
	 * Stores the album's photos. The offline code passes photos under this name; they are kept in
	 * Photos, which getPhotos reads.
	 */
	public void setURLs(NewParserGlobal_Photos[] photos) {
		Photos = photos;
	}
}
