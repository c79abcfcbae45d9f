package com.rennonex.android.constants;

import com.rennonex.android.controller.CustomRequestBodyBuilder;

/**
 * Constants shared by the screens.
 */
public final class AppConstant {

	private AppConstant() {
	}

	/**
	 * The three tabs of the conversation list. type is the ConversationStatus value the server
	 * uses for the tab ("0", "1", "2", as in the conversation summary's ItemStatus).
	 */
	public enum CurrentTabMode {
		TAB1("0"),
		TAB2("1"),
		TAB3("2");

		public final String type;

		CurrentTabMode(String type) {
			this.type = type;
		}
	}

	/**
	 * Kinds of attached file, chosen from the file extension.
	 */
	public enum FileType {
		PDF,
		IMAGE,
		WORD,
		AUDIO,
		UNKNOWN
	}

	/**
	 * True for a section type whose list is a category list (the types listed by
	 * m-categories-list rather than by an article, album or event list).
	 */
	public static boolean isCategoryType(String sectionType) {
		return sectionType != null
				&& "m-categories-list".equals(CustomRequestBodyBuilder.getActBySectionType(sectionType));
	}
}
