package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One PDF file of an item or album: {"FileId","Title","Title2","FileName"}. FileName is the file's
 * URL. FileId is a numeric string (DownloadManager parses it as an int). FilePath is set locally
 * after a download and is not sent by the server.
 */
public class NewParserGlobal_Pdf implements IModel, Serializable {

	private String FileId;

	private String Title;

	private String Title2;

	private String FileName;

	private String FilePath;

	public String getFileId() {
		return FileId;
	}

	public String getFileName() {
		return FileName;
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

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
