/*
 * A Room entity that stores one row per menu in the downloadedRecords table, keyed by MenuId.
 * Every column is set once through the constructor. Room also uses that constructor to rebuild
 * rows, because the class has no no-argument constructor. After construction only
 * fileNameLocalPath can change, through its setter. The flag columns are boxed Boolean, so any of
 * them can hold null, and the getters return that null unchanged.
 */
package com.rennonex.android.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One menu of a collection centre saved for offline use by DownloadCollectionMenusManager (table
 * downloadedRecords). FileName is the icon URL and fileNameLocalPath the downloaded icon.
 */
@Entity(tableName = "downloadedRecords")
public class DownloadedRecords {

	/**
	 * This primary key has no autoGenerate, so the caller supplies the value, and two records with
	 * the same MenuId refer to the same row.
	 */
	@PrimaryKey
	@ColumnInfo(name = "MenuId")
	private int MenuId;

	@ColumnInfo(name = "ProfileId")
	private String ProfileId;

	@ColumnInfo(name = "PCategoryId")
	private String PCategoryId;

	@ColumnInfo(name = "PCategoryTitle")
	private String PCategoryTitle;

	@ColumnInfo(name = "SectionType")
	private String SectionType;

	@ColumnInfo(name = "SectionTypeTitle")
	private String SectionTypeTitle;

	@ColumnInfo(name = "Title")
	private String Title;

	@ColumnInfo(name = "URL")
	private String URL;

	@ColumnInfo(name = "FileName")
	private String FileName;

	@ColumnInfo(name = "fileNameLocalPath")
	private String fileNameLocalPath;

	/**
	 * Boolean instead of boolean keeps this column nullable. This flag and all the ones below it,
	 * along with their getters, can therefore yield null, and unboxing such a null into a boolean
	 * throws NullPointerException.
	 */
	@ColumnInfo(name = "DoAllowLikesAndComments")
	private Boolean DoAllowLikesAndComments;

	@ColumnInfo(name = "DoAllowProfileRegistration")
	private Boolean DoAllowProfileRegistration;

	@ColumnInfo(name = "DoHideDateTime")
	private Boolean DoHideDateTime;

	@ColumnInfo(name = "DoShowCategoryIcons")
	private Boolean DoShowCategoryIcons;

	@ColumnInfo(name = "DoShowInWeb")
	private Boolean DoShowInWeb;

	@ColumnInfo(name = "DoShowOneListing")
	private Boolean DoShowOneListing;

	@ColumnInfo(name = "DoShowSearchOption")
	private Boolean DoShowSearchOption;

	@ColumnInfo(name = "DoShowStateListFirst")
	private Boolean DoShowStateListFirst;

	@ColumnInfo(name = "InfoMessage")
	private String InfoMessage;

	@ColumnInfo(name = "IsOfflineSupport")
	private Boolean IsOfflineSupport;

	@ColumnInfo(name = "IsPaidProfileRegistration")
	private Boolean IsPaidProfileRegistration;

	@ColumnInfo(name = "IsSubCatListAvailableBeforeProfile")
	private Boolean IsSubCatListAvailableBeforeProfile;

	/**
	 * Room builds objects from stored rows through this constructor, matching each parameter to
	 * the field of the same name. Renaming a parameter or a field without its partner breaks
	 * reading rows back.
	 */
	public DownloadedRecords(int MenuId, String ProfileId, String PCategoryId, String PCategoryTitle,
			String SectionType, String SectionTypeTitle, String Title, String URL, String FileName,
			String fileNameLocalPath, Boolean DoAllowLikesAndComments, Boolean DoAllowProfileRegistration,
			Boolean DoHideDateTime, Boolean DoShowCategoryIcons, Boolean DoShowInWeb,
			Boolean DoShowOneListing, Boolean DoShowSearchOption, Boolean DoShowStateListFirst,
			String InfoMessage, Boolean IsOfflineSupport, Boolean IsPaidProfileRegistration,
			Boolean IsSubCatListAvailableBeforeProfile) {
		this.MenuId = MenuId;
		this.ProfileId = ProfileId;
		this.PCategoryId = PCategoryId;
		this.PCategoryTitle = PCategoryTitle;
		this.SectionType = SectionType;
		this.SectionTypeTitle = SectionTypeTitle;
		this.Title = Title;
		this.URL = URL;
		this.FileName = FileName;
		this.fileNameLocalPath = fileNameLocalPath;
		this.DoAllowLikesAndComments = DoAllowLikesAndComments;
		this.DoAllowProfileRegistration = DoAllowProfileRegistration;
		this.DoHideDateTime = DoHideDateTime;
		this.DoShowCategoryIcons = DoShowCategoryIcons;
		this.DoShowInWeb = DoShowInWeb;
		this.DoShowOneListing = DoShowOneListing;
		this.DoShowSearchOption = DoShowSearchOption;
		this.DoShowStateListFirst = DoShowStateListFirst;
		this.InfoMessage = InfoMessage;
		this.IsOfflineSupport = IsOfflineSupport;
		this.IsPaidProfileRegistration = IsPaidProfileRegistration;
		this.IsSubCatListAvailableBeforeProfile = IsSubCatListAvailableBeforeProfile;
	}

	/**
	 * The fields are private, so Room reads each column through its getter when it writes a row,
	 * and every column needs one.
	 */
	public int getMenuId() {
		return MenuId;
	}

	public String getProfileId() {
		return ProfileId;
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

	public String getURL() {
		return URL;
	}

	public String getFileName() {
		return FileName;
	}

	public String getFileNameLocalPath() {
		return fileNameLocalPath;
	}

	public Boolean getDoAllowLikesAndComments() {
		return DoAllowLikesAndComments;
	}

	public Boolean getDoAllowProfileRegistration() {
		return DoAllowProfileRegistration;
	}

	public Boolean getDoHideDateTime() {
		return DoHideDateTime;
	}

	public Boolean getDoShowCategoryIcons() {
		return DoShowCategoryIcons;
	}

	public Boolean getDoShowInWeb() {
		return DoShowInWeb;
	}

	public Boolean getDoShowOneListing() {
		return DoShowOneListing;
	}

	public Boolean getDoShowSearchOption() {
		return DoShowSearchOption;
	}

	public Boolean getDoShowStateListFirst() {
		return DoShowStateListFirst;
	}

	public String getInfoMessage() {
		return InfoMessage;
	}

	/**
	 * Returns the stored Boolean as it is, null included. Where the column may be empty,
	 * Boolean.TRUE.equals(isOfflineSupport()) gives false instead of throwing.
	 */
	public Boolean isOfflineSupport() {
		return IsOfflineSupport;
	}

	public Boolean isPaidProfileRegistration() {
		return IsPaidProfileRegistration;
	}

	public Boolean isSubCatListAvailableBeforeProfile() {
		return IsSubCatListAvailableBeforeProfile;
	}

	/**
	 * This is the only setter. Every other column is fixed by the constructor, so the local icon
	 * path is the one value that can be filled in or changed on an existing object.
	 */
	public void setFileNameLocalPath(String fileNameLocalPath) {
		this.fileNameLocalPath = fileNameLocalPath;
	}
}
