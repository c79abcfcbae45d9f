package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One YouTube video of an item or album: {"Title","Title2","YouTubeUrl"}.
 */
public class NewParserGlobal_VideoURLs implements IModel, Serializable {

	private String Title;

	private String Title2;

	private String YouTubeUrl;

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public String getYouTubeUrl() {
		return YouTubeUrl;
	}
}
