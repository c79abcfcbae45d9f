/*
 * Holds one content item as mutable fields: titles and body text, identifiers, credit details,
 * start, end and entry dates, location strings, register messages, and arrays of attached PDFs,
 * photos, audio, subjects, video URLs and video files. Each field has one reader and one writer
 * that pass the value straight through, with no validation, conversion or copying. Unset
 * references therefore stay null, the int ShowPostOption stays 0 and isDownloaded starts false.
 * The class implements IModel and Serializable, and toString builds a one-line summary from part
 * of the fields.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping members changes it. Serializing an instance also needs every non-null
 * element in its arrays to be Serializable, which NewParserGlobal_Photos is.
 */
public class NewParserGlobal implements IModel, Serializable {

	private String IsArticleRead;

	private String EventId;

	private String OfferId;

	/**
	 * These seven accessor pairs sit above the fields they use. Java allows this because method
	 * bodies may refer to fields declared further down the class.
	 */
	public String getRegisterFlag() {
		return RegisterFlag;
	}

	public void setRegisterFlag(String registerFlag) {
		RegisterFlag = registerFlag;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getContent2() {
		return Content2;
	}

	public void setContent2(String content2) {
		Content2 = content2;
	}

	public String getNCategoryId() {
		return NCategoryId;
	}

	public void setNCategoryId(String nCategoryId) {
		NCategoryId = nCategoryId;
	}

	/**
	 * Kept as a String rather than a boolean, so whatever text was set is returned unchanged and
	 * nothing here interprets it.
	 */
	private String RegisterFlag;

	private String CompanyId;

	private String DepartmentId;

	private String Title2;

	private String Email;

	private String Content2;

	private String NCategoryId;

	private String StartDate;

	private String EndDate;

	/**
	 * The C-style bracket after the name declares the same array type as NewParserGlobal_Pdf[]
	 * PDFs. It stays null until setPDFs is called.
	 */
	private NewParserGlobal_Pdf PDFs[];

	// *** Photos Model ***
	private NewParserGlobal_Photos Photos[];

	private String EntryDateTime;

	private String ArticleId;

	/**
	 * Whether the data is downloaded
	 */
	private boolean isDownloaded = false;

	/**
	 * Null until setAudio is called, so callers must check for null before reading the length or
	 * elements.
	 */
	private NewParserGlobal_Audio[] Audio;

	private NewParserGlobal_Subjects[] Subjects;

	private String Content;

	private String Title;

	private String IconFileName;

	/**
	 * ************* URLs Model *************
	 */
	private NewParserGlobal_VideoURLs URLs[];

	private NewParserGlobal_VideoFileURLs Files[];

	private String CreditId;

	private String CreditTitle;

	private String CreditCompany;

	private String CreditURL;

	private String PAlbumId;

	private String VAlbumId;

	private String CategoryId;

	/**
	 * A primitive int, so an object that was never given a value reports 0 rather than null.
	 */
	private int ShowPostOption;

	private String CompanyRegisterOrderMessage;

	private String CompanyRegisterInstructionMessage1;

	private String CompanyRegisterInstructionMessage2;

	/**
	 * Latitude and longitude are held as text and never parsed, so any numeric check or conversion
	 * is up to the caller.
	 */
	private String latitude;

	private String longitude;

	private String ShowPostOptionTitle;

	/**
	 * Reads CompanyRegisterOrderMessage, but unlike every other reader here its name has no get
	 * prefix, so callers must use this exact method name.
	 */
	public String CompanyRegisterOrderMessage() {
		return CompanyRegisterOrderMessage;
	}

	public String getArticleId() {
		return ArticleId;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing an element through the result
	 * changes this object.
	 */
	public NewParserGlobal_Audio[] getAudio() {
		return Audio;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public String getCompanyRegisterInstructionMessage1() {
		return CompanyRegisterInstructionMessage1;
	}

	public String getCompanyRegisterInstructionMessage2() {
		return CompanyRegisterInstructionMessage2;
	}

	public String getContent() {
		return Content;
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

	public String getEndDate() {
		return EndDate;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public String getEventId() {
		return EventId;
	}

	public NewParserGlobal_VideoFileURLs[] getFiles() {
		return Files;
	}

	public String getIconFileName() {
		return IconFileName;
	}

	public String getIsArticleRead() {
		return IsArticleRead;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOfferId() {
		return OfferId;
	}

	public String getPAlbumId() {
		return PAlbumId;
	}

	/**
	 * Returns the same array reference that setPDFs stored, or null if it was never set.
	 */
	public NewParserGlobal_Pdf[] getPDFs() {
		return PDFs;
	}

	public NewParserGlobal_Photos[] getPhotos() {
		return Photos;
	}

	public int getShowPostOption() {
		return ShowPostOption;
	}

	public String getShowPostOptionTitle() {
		return ShowPostOptionTitle;
	}

	public String getStartDate() {
		return StartDate;
	}

	public NewParserGlobal_Subjects[] getSubjects() {
		return Subjects;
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

	/**
	 * Returns false until setDownloaded(true) is called, because the field starts false and
	 * nothing else in the class writes it.
	 */
	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setArticleId(String articleId) {
		ArticleId = articleId;
	}

	public void setAudio(NewParserGlobal_Audio[] audio) {
		Audio = audio;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public void setCompanyRegisterInstructionMessage1(
			String companyRegisterInstructionMessage1) {
		CompanyRegisterInstructionMessage1 = companyRegisterInstructionMessage1;
	}

	public void setCompanyRegisterInstructionMessage2(
			String companyRegisterInstructionMessage2) {
		CompanyRegisterInstructionMessage2 = companyRegisterInstructionMessage2;
	}

	public void setCompanyRegisterOrderMessage(
			String companyRegisterOrderMessage) {
		CompanyRegisterOrderMessage = companyRegisterOrderMessage;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreditCompany(String creditCompany) {
		CreditCompany = creditCompany;
	}

	public void setCreditId(String creditId) {
		CreditId = creditId;
	}

	public void setCreditTitle(String creditTitle) {
		CreditTitle = creditTitle;
	}

	public void setCreditURL(String creditURL) {
		CreditURL = creditURL;
	}

	/**
	 * The only writer of the downloaded flag. The parameter shadows the field, which is why the
	 * assignment goes through this.
	 */
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}

	public void setEventId(String eventId) {
		EventId = eventId;
	}

	public void setFiles(NewParserGlobal_VideoFileURLs[] files) {
		Files = files;
	}

	public void setIconFileName(String iconFileName) {
		IconFileName = iconFileName;
	}

	public void setIsArticleRead(String isArticleRead) {
		IsArticleRead = isArticleRead;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOfferId(String offerId) {
		OfferId = offerId;
	}

	public void setPAlbumId(String pAlbumId) {
		PAlbumId = pAlbumId;
	}

	/**
	 * Keeps the caller's array reference without copying, so later changes the caller makes to
	 * that array show up here.
	 */
	public void setPDFs(NewParserGlobal_Pdf[] pDFs) {
		PDFs = pDFs;
	}

	public void setPhotos(NewParserGlobal_Photos[] photos) {
		Photos = photos;
	}

	/**
	 * Any int is accepted as-is, with no range check.
	 */
	public void setShowPostOption(int showPostOption) {
		ShowPostOption = showPostOption;
	}

	public void setShowPostOptionTitle(String showPostOptionTitle) {
		ShowPostOptionTitle = showPostOptionTitle;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setSubjects(NewParserGlobal_Subjects[] subjects) {
		Subjects = subjects;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setURLs(NewParserGlobal_VideoURLs[] uRLs) {
		URLs = uRLs;
	}

	public void setVAlbumId(String vAlbumId) {
		VAlbumId = vAlbumId;
	}

	@Override
	public String toString() {
		// Arrays are concatenated directly, so PDFs, Photos, Audio, URLs and Files print as
		// type-and-hash text, not their contents. Fields such as CompanyId, EventId, OfferId,
		// dates other than EntryDateTime, location, Subjects and the register messages are left
		// out of the summary.
		return "ClassPojo [IsArticleRead = " + IsArticleRead + ", PDFs = "
				+ PDFs + ", Photos = " + Photos + ", EntryDateTime = "
				+ EntryDateTime + ", ArticleId = " + ArticleId
				+ ", isDownloaded = " + isDownloaded + ", RegisterFlag = "
				+ RegisterFlag + ", Audio = " + Audio + ", Content = " + Content
				+ ", Title = " + Title + ", Title2 = " + Title2
				+ ", IconFileName = " + IconFileName + ", URLS = " + URLs
				+ ", Files = " + Files + ", CreditId = " + CreditId
				+ ", CreditTitle = " + CreditTitle + ", CreditCompany = "
				+ CreditCompany + ", CreditURL = " + CreditURL + ", PAlbumId = "
				+ PAlbumId + ", VAlbumId = " + VAlbumId + "]";
	}
}
