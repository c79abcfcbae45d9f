package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One photo or video album of m-albump-list / m-albumv-list with CategoryId: {"Title","PAlbumId",
 * "VAlbumId","AAlbumId","FAlbumId","VideoType","URLs":[VideoURLs],"Files":[VideoFileURLs],
 * "Photos":[…],"CreditId","CreditTitle","CreditCompany","CreditURL"}. VideoType "0" means the videos
 * are YouTube links (URLs), any other value means video files (Files). Offline copies are rebuilt
 * from the local database through the setters.
 */
public class SubmenuPhotoVideoDetail implements IModel, Serializable {

	private String Title;

	private String PAlbumId;

	private String VAlbumId;

	private String AAlbumId;

	private String FAlbumId;

	private String VideoType;

	private NewParserGlobal_VideoURLs[] URLs;

	private NewParserGlobal_VideoFileURLs[] Files;

	/**
	 * Also filled by setURLs, the name the offline code uses for the photos.
	 */
	private NewParserGlobal_Photos[] Photos;

	private NewParserGlobal_Audio[] AudioFiles;

	private NewParserGlobal_Pdf[] Pdfs;

	private String CreditId;

	private String CreditTitle;

	private String CreditCompany;

	private String CreditURL;

	public String getAAlbumId() {
		return AAlbumId;
	}

	public NewParserGlobal_Audio[] getAudioFiles() {
		return AudioFiles;
	}

	public String getCreditCompany() {
		return CreditCompany;
	}

	public String getCreditId() {
		return CreditId;
	}

	public String getCreditTitle() {
		return CreditTitle;
	}

	public String getCreditURL() {
		return CreditURL;
	}

	public String getFAlbumId() {
		return FAlbumId;
	}

	public NewParserGlobal_VideoFileURLs[] getFiles() {
		return Files;
	}

	public String getPAlbumId() {
		return PAlbumId;
	}

	public NewParserGlobal_Pdf[] getPdfs() {
		return Pdfs;
	}

	public NewParserGlobal_Photos[] getPhotos() {
		return Photos;
	}

	public String getTitle() {
		return Title;
	}

	public NewParserGlobal_VideoURLs[] getURLs() {
		return URLs;
	}

	public String getVAlbumId() {
		return VAlbumId;
	}

	public String getVideoType() {
		return VideoType;
	}

	public void setAudioFiles(NewParserGlobal_Audio[] audioFiles) {
		AudioFiles = audioFiles;
	}

	public void setPAlbumId(String pAlbumId) {
		PAlbumId = pAlbumId;
	}

	public void setPdfs(NewParserGlobal_Pdf[] pdfs) {
		Pdfs = pdfs;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setVAlbumId(String vAlbumId) {
		VAlbumId = vAlbumId;
	}

	/**
	 * Stores the album's photos. The offline code passes photos under this name; they are kept in
	 * Photos, which getPhotos reads. getURLs returns the YouTube links, not these.
	 */
	public void setURLs(NewParserGlobal_Photos[] photos) {
		Photos = photos;
	}
}
