package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of language-list: the languages the app's texts come in. LanguageId "1" is English.
 */
public class LanguageListParser implements IModel, Serializable {

	private boolean Status;

	private Language[] Records;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	/**
	 * Null when the answer has no Records key.
	 */
	public Language[] getRecords() {
		return Records;
	}

	public void setRecords(Language[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Records = " + Records + "]";
	}

	/**
	 * One language: its id (sent as LanguageId) and its name.
	 */
	public static class Language implements Serializable {

		private String LanguageId;

		private String Title;

		public String getLanguageId() {
			return LanguageId;
		}

		public void setLanguageId(String languageId) {
			LanguageId = languageId;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		@Override
		public String toString() {
			return "ClassPojo [LanguageId = " + LanguageId + ", Title = " + Title + "]";
		}
	}
}
