package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One coach row of the coach/athlete list. The legacy service answers with lower-case keys
 * (firstname, surname), unlike the PascalCase keys of the newer operations.
 */
public class Coaches implements IModel, Serializable {

	private String firstname;

	private String surname;

	private String image;

	private String category;

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	/**
	 * Image URL; may be null or empty.
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return "ClassPojo [firstname = " + firstname + ", surname = " + surname
				+ ", image = " + image + ", category = " + category + "]";
	}
}
