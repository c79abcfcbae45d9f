package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One athlete row of the coach/athlete list. The legacy service answers with lower-case keys
 * (fname, sname), unlike the PascalCase keys of the newer operations.
 */
public class Athletes implements IModel, Serializable {

	private String fname;

	private String sname;

	private String image;

	private String category;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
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
		return "ClassPojo [fname = " + fname + ", sname = " + sname
				+ ", image = " + image + ", category = " + category + "]";
	}
}
