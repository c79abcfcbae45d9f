/*
 * Holds one photo's identifier, its file name, thumbnail and original-thumbnail file names, and a
 * file path, all as plain Strings with one reader and one writer each. It is Serializable, so it
 * can travel inside NewParserGlobal's Photos array.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_Photos implements IModel, Serializable{

	private String OriginalThumbFileName;

	private String FileName;

	private String ThumbFileName;

	private String PhotoId;

	private String FilePath;

	public String getFileName() {
		return FileName;
	}

	public String getFilePath() {
		return FilePath;
	}

	public String getOriginalThumbFileName() {
		return OriginalThumbFileName;
	}

	public String getPhotoId() {
		return PhotoId;
	}

	public String getThumbFileName() {
		return ThumbFileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setOriginalThumbFileName(String originalThumbFileName) {
		OriginalThumbFileName = originalThumbFileName;
	}

	public void setPhotoId(String photoId) {
		PhotoId = photoId;
	}

	public void setThumbFileName(String thumbFileName) {
		ThumbFileName = thumbFileName;
	}

	@Override
	public String toString() {
		// FilePath is not included in this summary, although it has the same accessors as the
		// other fields.
		return "ClassPojo [OriginalThumbFileName = " + OriginalThumbFileName
				+ ", FileName = " + FileName + ", ThumbFileName = "
				+ ThumbFileName + ", PhotoId = " + PhotoId + "]";
	}
}
