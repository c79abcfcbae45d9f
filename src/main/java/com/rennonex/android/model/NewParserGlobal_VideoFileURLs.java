package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One video file of an item or album: {"FileId","Title","Title2","FileUrl"}. FileUrl is the
 * file's URL. FileId is a numeric string (Activity_DownloadVideo parses it as an int).
 */
public class NewParserGlobal_VideoFileURLs implements IModel, Serializable {

	private String FileId;

	private String Title;

	private String Title2;

	private String FileUrl;

	public String getFileId() {
		return FileId;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setFileId(String fileId) {
		FileId = fileId;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
