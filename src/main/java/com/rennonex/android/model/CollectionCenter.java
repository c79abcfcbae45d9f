/*
 * A Room entity and a Parcelable at once: Room builds instances through the all-fields
 * constructor, whose parameter names are spelled like the fields. writeToParcel and the Parcel
 * constructor carry the same forty fields in one fixed order, and CREATOR links the two. Numeric
 * values and flags are boxed (Integer, Boolean), so a missing value stays null in both the table
 * and the parcel. Every field except FileNameLocalPath is set only at construction, so the local
 * icon path is the one value that can change on an existing instance.
 */
package com.rennonex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A collection centre (a profile of the company list) saved for offline use by
 * DownloadCollectionManager (table collectionCenter). FileName is the icon URL and
 * FileNameLocalPath the downloaded icon. Parcelable, as the list travels to the service in a
 * Bundle.
 */
@Entity(tableName = "collectionCenter")
public class CollectionCenter implements IModel, Serializable, Parcelable {

	/**
	 * The key is the server's ProfileId rather than a generated id, so the table can hold at most
	 * one row per profile.
	 */
	@PrimaryKey
	@ColumnInfo(name = "ProfileId")
	private Integer ProfileId;

	@ColumnInfo(name = "Address")
	private String Address;

	@ColumnInfo(name = "Area")
	private String Area;

	@ColumnInfo(name = "AreaId")
	private String AreaId;

	@ColumnInfo(name = "City")
	private String City;

	@ColumnInfo(name = "CityId")
	private String CityId;

	@ColumnInfo(name = "Code")
	private String Code;

	@ColumnInfo(name = "Content")
	private String Content;

	@ColumnInfo(name = "Country")
	private String Country;

	@ColumnInfo(name = "CountryId")
	private String CountryId;

	@ColumnInfo(name = "Email")
	private String Email;

	@ColumnInfo(name = "FacebookURL")
	private String FacebookURL;

	@ColumnInfo(name = "FileName")
	private String FileName;

	@ColumnInfo(name = "Header")
	private String Header;

	/**
	 * Boxed so null survives: writeValue and readValue carry a type tag with each value, and a
	 * null Integer comes back as null rather than 0.
	 */
	@ColumnInfo(name = "IsFeatured")
	private Integer IsFeatured;

	@ColumnInfo(name = "IsFileNameFromDefaultImage")
	private Integer IsFileNameFromDefaultImage;

	@ColumnInfo(name = "Latitude")
	private String Latitude;

	@ColumnInfo(name = "Longitude")
	private String Longitude;

	@ColumnInfo(name = "OriginalThumbFileName")
	private String OriginalThumbFileName;

	@ColumnInfo(name = "PCategoryId")
	private String PCategoryId;

	@ColumnInfo(name = "PCategoryTitle")
	private String PCategoryTitle;

	@ColumnInfo(name = "PSubCategoryId")
	private String PSubCategoryId;

	@ColumnInfo(name = "PSubCategoryTitle")
	private String PSubCategoryTitle;

	@ColumnInfo(name = "ParentProfileId")
	private String ParentProfileId;

	@ColumnInfo(name = "Phone")
	private String Phone;

	@ColumnInfo(name = "ProfileBadge")
	private String ProfileBadge;

	@ColumnInfo(name = "ProfileBadgeMessage")
	private String ProfileBadgeMessage;

	@ColumnInfo(name = "ProfileBadgeTitle")
	private String ProfileBadgeTitle;

	/**
	 * A boxed Boolean, which Room stores as the integer 0 or 1; a null stays a NULL column rather
	 * than becoming false.
	 */
	@ColumnInfo(name = "PushNotificationOnOff")
	private Boolean PushNotificationOnOff;

	@ColumnInfo(name = "RegisterDateTime")
	private String RegisterDateTime;

	@ColumnInfo(name = "State")
	private String State;

	/**
	 * The column name is spelled stateId, unlike the field StateId; the exported schema and any
	 * migration that names this column use stateId.
	 */
	@ColumnInfo(name = "stateId")
	private String StateId;

	@ColumnInfo(name = "Status")
	private Integer Status;

	@ColumnInfo(name = "StatusTitle")
	private String StatusTitle;

	@ColumnInfo(name = "ThumbFileName")
	private String ThumbFileName;

	@ColumnInfo(name = "Title")
	private String Title;

	@ColumnInfo(name = "ViewCount")
	private Integer ViewCount;

	@ColumnInfo(name = "Website")
	private String Website;

	@ColumnInfo(name = "WhatsApp")
	private String WhatsApp;

	/**
	 * This is the only field with a setter, so it is the one value a caller can change on an
	 * instance that already exists, for example once the local file is in place.
	 */
	@ColumnInfo(name = "FileNameLocalPath")
	private String FileNameLocalPath;

	/**
	 * The parameters are positional and mostly Strings, in field order. Swapping two neighbouring
	 * String arguments still compiles and silently stores, say, the Area text under AreaId, so
	 * callers must keep this exact order.
	 */
	public CollectionCenter(Integer ProfileId, String Address, String Area, String AreaId,
			String City, String CityId, String Code, String Content, String Country, String CountryId,
			String Email, String FacebookURL, String FileName, String Header, Integer IsFeatured,
			Integer IsFileNameFromDefaultImage, String Latitude, String Longitude,
			String OriginalThumbFileName, String PCategoryId, String PCategoryTitle, String PSubCategoryId,
			String PSubCategoryTitle, String ParentProfileId, String Phone, String ProfileBadge,
			String ProfileBadgeMessage, String ProfileBadgeTitle, Boolean PushNotificationOnOff,
			String RegisterDateTime, String State, String StateId, Integer Status, String StatusTitle,
			String ThumbFileName, String Title, Integer ViewCount, String Website, String WhatsApp,
			String FileNameLocalPath) {
		this.ProfileId = ProfileId;
		this.Address = Address;
		this.Area = Area;
		this.AreaId = AreaId;
		this.City = City;
		this.CityId = CityId;
		this.Code = Code;
		this.Content = Content;
		this.Country = Country;
		this.CountryId = CountryId;
		this.Email = Email;
		this.FacebookURL = FacebookURL;
		this.FileName = FileName;
		this.Header = Header;
		this.IsFeatured = IsFeatured;
		this.IsFileNameFromDefaultImage = IsFileNameFromDefaultImage;
		this.Latitude = Latitude;
		this.Longitude = Longitude;
		this.OriginalThumbFileName = OriginalThumbFileName;
		this.PCategoryId = PCategoryId;
		this.PCategoryTitle = PCategoryTitle;
		this.PSubCategoryId = PSubCategoryId;
		this.PSubCategoryTitle = PSubCategoryTitle;
		this.ParentProfileId = ParentProfileId;
		this.Phone = Phone;
		this.ProfileBadge = ProfileBadge;
		this.ProfileBadgeMessage = ProfileBadgeMessage;
		this.ProfileBadgeTitle = ProfileBadgeTitle;
		this.PushNotificationOnOff = PushNotificationOnOff;
		this.RegisterDateTime = RegisterDateTime;
		this.State = State;
		this.StateId = StateId;
		this.Status = Status;
		this.StatusTitle = StatusTitle;
		this.ThumbFileName = ThumbFileName;
		this.Title = Title;
		this.ViewCount = ViewCount;
		this.Website = Website;
		this.WhatsApp = WhatsApp;
		this.FileNameLocalPath = FileNameLocalPath;
	}

	/**
	 * Reads the values in exactly the order writeToParcel writes them: ProfileId first as a tagged
	 * value, then Address, Area and so on down to FileNameLocalPath. Adding, removing or
	 * reordering a field on only one side shifts every later read; for example, Address would
	 * receive Area's text.
	 */
	protected CollectionCenter(Parcel in) {
		// readValue returns whatever writeValue stored at this position, including null. The cast
		// to Integer holds only while writeToParcel writes ProfileId here with writeValue.
		ProfileId = (Integer) in.readValue(Integer.class.getClassLoader());
		Address = in.readString();
		Area = in.readString();
		AreaId = in.readString();
		City = in.readString();
		CityId = in.readString();
		Code = in.readString();
		Content = in.readString();
		Country = in.readString();
		CountryId = in.readString();
		Email = in.readString();
		FacebookURL = in.readString();
		FileName = in.readString();
		Header = in.readString();
		IsFeatured = (Integer) in.readValue(Integer.class.getClassLoader());
		IsFileNameFromDefaultImage = (Integer) in.readValue(Integer.class.getClassLoader());
		Latitude = in.readString();
		Longitude = in.readString();
		OriginalThumbFileName = in.readString();
		PCategoryId = in.readString();
		PCategoryTitle = in.readString();
		PSubCategoryId = in.readString();
		PSubCategoryTitle = in.readString();
		ParentProfileId = in.readString();
		Phone = in.readString();
		ProfileBadge = in.readString();
		ProfileBadgeMessage = in.readString();
		ProfileBadgeTitle = in.readString();
		// Must pair with writeValue(PushNotificationOnOff). Reading it with a string or int method
		// would misread the type tag and shift every field after it.
		PushNotificationOnOff = (Boolean) in.readValue(Boolean.class.getClassLoader());
		RegisterDateTime = in.readString();
		State = in.readString();
		StateId = in.readString();
		Status = (Integer) in.readValue(Integer.class.getClassLoader());
		StatusTitle = in.readString();
		ThumbFileName = in.readString();
		Title = in.readString();
		ViewCount = (Integer) in.readValue(Integer.class.getClassLoader());
		Website = in.readString();
		WhatsApp = in.readString();
		// The last read, matching the last write in writeToParcel; a new field belongs after it on
		// both sides.
		FileNameLocalPath = in.readString();
	}

	/**
	 * Plain accessors; the only setter is setFileNameLocalPath, so the values from the server or
	 * the parcel cannot be changed afterwards through this class's methods.
	 */
	public Integer getProfileId() {
		return ProfileId;
	}

	public String getAddress() {
		return Address;
	}

	public String getArea() {
		return Area;
	}

	public String getAreaId() {
		return AreaId;
	}

	public String getCity() {
		return City;
	}

	public String getCityId() {
		return CityId;
	}

	public String getCode() {
		return Code;
	}

	public String getContent() {
		return Content;
	}

	public String getCountry() {
		return Country;
	}

	public String getCountryId() {
		return CountryId;
	}

	public String getEmail() {
		return Email;
	}

	public String getFacebookURL() {
		return FacebookURL;
	}

	public String getFileName() {
		return FileName;
	}

	public String getHeader() {
		return Header;
	}

	/**
	 * Returns the stored Integer, which may be null; assigning it to an int unboxes it and throws
	 * a NullPointerException when it is null.
	 */
	public Integer isFeatured() {
		return IsFeatured;
	}

	public Integer isFileNameFromDefaultImage() {
		return IsFileNameFromDefaultImage;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getOriginalThumbFileName() {
		return OriginalThumbFileName;
	}

	public String getPCategoryId() {
		return PCategoryId;
	}

	public String getPCategoryTitle() {
		return PCategoryTitle;
	}

	public String getPSubCategoryId() {
		return PSubCategoryId;
	}

	public String getPSubCategoryTitle() {
		return PSubCategoryTitle;
	}

	public String getParentProfileId() {
		return ParentProfileId;
	}

	public String getPhone() {
		return Phone;
	}

	public String getProfileBadge() {
		return ProfileBadge;
	}

	public String getProfileBadgeMessage() {
		return ProfileBadgeMessage;
	}

	public String getProfileBadgeTitle() {
		return ProfileBadgeTitle;
	}

	public Boolean getPushNotificationOnOff() {
		return PushNotificationOnOff;
	}

	public String getRegisterDateTime() {
		return RegisterDateTime;
	}

	public String getState() {
		return State;
	}

	public String getStateId() {
		return StateId;
	}

	public Integer getStatus() {
		return Status;
	}

	public String getStatusTitle() {
		return StatusTitle;
	}

	public String getThumbFileName() {
		return ThumbFileName;
	}

	public String getTitle() {
		return Title;
	}

	public Integer getViewCount() {
		return ViewCount;
	}

	public String getWebsite() {
		return Website;
	}

	public String getWhatsApp() {
		return WhatsApp;
	}

	public String getFileNameLocalPath() {
		return FileNameLocalPath;
	}

	public void setFileNameLocalPath(String fileNameLocalPath) {
		FileNameLocalPath = fileNameLocalPath;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the format that the Parcel constructor reads back. Boxed
		// fields use writeValue so that null and the type are recorded; String fields use
		// writeString, which also accepts null.
		dest.writeValue(ProfileId);
		dest.writeString(Address);
		dest.writeString(Area);
		dest.writeString(AreaId);
		dest.writeString(City);
		dest.writeString(CityId);
		dest.writeString(Code);
		dest.writeString(Content);
		dest.writeString(Country);
		dest.writeString(CountryId);
		dest.writeString(Email);
		dest.writeString(FacebookURL);
		dest.writeString(FileName);
		dest.writeString(Header);
		dest.writeValue(IsFeatured);
		dest.writeValue(IsFileNameFromDefaultImage);
		dest.writeString(Latitude);
		dest.writeString(Longitude);
		dest.writeString(OriginalThumbFileName);
		dest.writeString(PCategoryId);
		dest.writeString(PCategoryTitle);
		dest.writeString(PSubCategoryId);
		dest.writeString(PSubCategoryTitle);
		dest.writeString(ParentProfileId);
		dest.writeString(Phone);
		dest.writeString(ProfileBadge);
		dest.writeString(ProfileBadgeMessage);
		dest.writeString(ProfileBadgeTitle);
		dest.writeValue(PushNotificationOnOff);
		dest.writeString(RegisterDateTime);
		dest.writeString(State);
		dest.writeString(StateId);
		dest.writeValue(Status);
		dest.writeString(StatusTitle);
		dest.writeString(ThumbFileName);
		dest.writeString(Title);
		dest.writeValue(ViewCount);
		dest.writeString(Website);
		dest.writeString(WhatsApp);
		dest.writeString(FileNameLocalPath);
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild instances, for example when
	 * the list is read back out of a Bundle; removing or renaming it breaks unparcelling.
	 */
	public static final Creator<CollectionCenter> CREATOR = new Creator<CollectionCenter>() {
		@Override
		public CollectionCenter createFromParcel(Parcel in) {
			return new CollectionCenter(in);
		}

		@Override
		public CollectionCenter[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the framework fills with
			// createFromParcel results.
			return new CollectionCenter[size];
		}
	};
}
