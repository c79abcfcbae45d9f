package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of translate-words-list (op 1002): {"Records":[{"WordId","Word","Word2"}]}. Each record
 * is a Records, whose WordId/Word/Word2 fields carry the translated words.
 */
public class TranslateWordList implements IModel, Serializable {

	/**
	 * Read through Gson only: LocalizedStrings.setWordList serialises the whole reply and
	 * collects every object that has a WordId.
	 */
	private Records[] Records;
}
