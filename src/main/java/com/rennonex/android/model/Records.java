/*
 * Holds one listing or menu entry: its URL, file name, menu and category identifiers, titles,
 * section type, a word and its alternate, an info message, and display switches such as showing
 * one listing, allowing likes and comments, showing search, and offline support. Every field is a
 * plain String or boolean with one reader and one writer and no checks, so booleans start false
 * and Strings start null. It implements IModel and Serializable, and toString summarises only some
 * of the fields.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Records implements IModel, Serializable{

	private String URL;

	/**
	 * Starts false and changes only through setDownloaded.
	 */
	private boolean isDownloaded;

	/**
	 * Read through isOfflineSupport and written through setOfflineSupport, whose names drop the
	 * leading Is of the field name.
	 */
	private boolean IsOfflineSupport;

	private String PCategoryId;

	private String PCategoryTitle;

	private String InfoMessage;

	private boolean DoShowOneListing;

	/**
	 * Unlike the other Do fields, this one is a String, so its value is returned as text and
	 * nothing here turns it into a true or false.
	 */
	private String DoHideDateTime;

	private String Title2;

	private String FileName;

	/**
	 * This getter sits between field declarations. Its position has no effect, because Java
	 * resolves fields anywhere in the class body.
	 */
	public String getDoHideDateTime() {
		return DoHideDateTime;
	}

	private boolean DoAllowLikesAndComments;

	private String MenuId;

	private String Title;

	private String SectionTypeTitle;

	private String SectionType;

	private String WordId;

	private String Word2;

	private boolean DoShowSearchOption;

	private String Word;

	public String getFileName() {
		return FileName;
	}

	public String getInfoMessage() {
		return InfoMessage;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getPCategoryId() {
		return PCategoryId;
	}

	public String getPCategoryTitle() {
		return PCategoryTitle;
	}

	public String getSectionType() {
		return SectionType;
	}

	public String getSectionTypeTitle() {
		return SectionTypeTitle;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public String getURL() {
		return URL;
	}

	public String getWord() {
		return Word;
	}

	public String getWord2() {
		return Word2;
	}

	public String getWordId() {
		return WordId;
	}

	public boolean isDoAllowLikesAndComments() {
		return DoAllowLikesAndComments;
	}

	public boolean isDoShowOneListing() {
		return DoShowOneListing;
	}

	public boolean isDoShowSearchOption() {
		return DoShowSearchOption;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	/**
	 * Returns false until setOfflineSupport(true) is called.
	 */
	public boolean isOfflineSupport() {
		return IsOfflineSupport;
	}

	public void setDoAllowLikesAndComments(boolean doAllowLikesAndComments) {
		DoAllowLikesAndComments = doAllowLikesAndComments;
	}

	public void setDoHideDateTime(String doHideDateTime) {
		DoHideDateTime = doHideDateTime;
	}

	public void setDoShowOneListing(boolean doShowOneListing) {
		DoShowOneListing = doShowOneListing;
	}

	public void setDoShowSearchOption(boolean doShowSearchOption) {
		DoShowSearchOption = doShowSearchOption;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setInfoMessage(String infoMessage) {
		InfoMessage = infoMessage;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setOfflineSupport(boolean offlineSupport) {
		IsOfflineSupport = offlineSupport;
	}

	public void setPCategoryId(String pCategoryId) {
		PCategoryId = pCategoryId;
	}

	public void setPCategoryTitle(String pCategoryTitle) {
		PCategoryTitle = pCategoryTitle;
	}

	public void setSectionType(String sectionType) {
		SectionType = sectionType;
	}

	public void setSectionTypeTitle(String sectionTypeTitle) {
		SectionTypeTitle = sectionTypeTitle;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public void setWord(String word) {
		Word = word;
	}

	public void setWord2(String word2) {
		Word2 = word2;
	}

	public void setWordId(String wordId) {
		WordId = wordId;
	}

	@Override
	public String toString() {
		// IsOfflineSupport, DoAllowLikesAndComments and DoShowSearchOption are left out of this
		// summary, so log output built from it does not show those three switches.
		return "ClassPojo [Word2 = " + Word2 + ", WordId = " + WordId
				+ ", Word = " + Word + ", DoShowOneListing = "
				+ DoShowOneListing + ", PCategoryId = " + PCategoryId
				+ ", PCategoryTitle = " + PCategoryTitle + ", InfoMessage = "
				+ InfoMessage + ", isDownloaded = "
				+ isDownloaded + ", URL = " + URL + ", Title2 = " + Title2
				+ ", DoHideDateTime = " + DoHideDateTime + ", FileName = "
				+ FileName + ", SectionTypeTitle = " + SectionTypeTitle
				+ ", SectionType = " + SectionType + ", MenuId = " + MenuId
				+ ", Title = " + Title + "]";
	}
}
