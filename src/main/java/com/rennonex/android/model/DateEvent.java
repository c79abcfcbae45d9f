package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One event of an event menu, shown in the calendar and its detail screen. Serializable because
 * the detail screen receives it as a fragment argument. Built by Gson online, or field by field
 * from downloaded content offline (then EventId and the credit stay null).
 */
public class DateEvent implements IModel, Serializable {

	private String EventId;

	private String Title;

	private String Content;

	/**
	 * "yyyy-MM-dd HH:mm:ss".
	 */
	private String EntryDateTime;

	/**
	 * "yyyy-MM-dd"; the calendar sorts and matches on it.
	 */
	private String StartDate;

	private String EndDate;

	/**
	 * Decimal degrees as text; "0" or "" when the event has no place.
	 */
	private String Latitude;

	private String Longitude;

	private String CreditTitle;

	private String CreditURL;

	private NewParserGlobal_Photos[] Photos;

	public String getEventId() {
		return EventId;
	}

	public void setEventId(String eventId) {
		EventId = eventId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getCreditTitle() {
		return CreditTitle;
	}

	public void setCreditTitle(String creditTitle) {
		CreditTitle = creditTitle;
	}

	public String getCreditURL() {
		return CreditURL;
	}

	public void setCreditURL(String creditURL) {
		CreditURL = creditURL;
	}

	public NewParserGlobal_Photos[] getPhotos() {
		return Photos;
	}

	public void setPhotos(NewParserGlobal_Photos[] photos) {
		Photos = photos;
	}

	@Override
	public String toString() {
		// Photos prints as the array's type and hash, not its elements.
		return "ClassPojo [EventId = " + EventId + ", Title = " + Title
				+ ", Content = " + Content + ", EntryDateTime = " + EntryDateTime
				+ ", StartDate = " + StartDate + ", EndDate = " + EndDate
				+ ", Latitude = " + Latitude + ", Longitude = " + Longitude
				+ ", CreditTitle = " + CreditTitle + ", CreditURL = " + CreditURL
				+ ", Photos = " + Photos + "]";
	}
}
