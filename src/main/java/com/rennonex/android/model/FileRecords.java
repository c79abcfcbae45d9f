package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One attachment of a conversation message.
 */
public class FileRecords implements IModel, Serializable {

	private String CMFileId;

	/**
	 * Full URL of the file; its extension decides whether it is shown as audio, video, PDF or
	 * image.
	 */
	private String FileName;

	public String getCMFileId() {
		return CMFileId;
	}

	public void setCMFileId(String cMFileId) {
		CMFileId = cMFileId;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	@Override
	public String toString() {
		return "ClassPojo [CMFileId = " + CMFileId + ", FileName = " + FileName + "]";
	}
}
