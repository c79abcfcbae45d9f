/*
 * Wraps the departments array of a contact-us department answer, with a getter and a setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Answer of m-contact-us-department-list: the departments of the contact-us form.
 */
public class MainContactUsDepartmentParser implements IModel, Serializable {

	/**
	 * Stays null until set, so check it before iterating.
	 */
	private MainContactUsDepartment[] Records;

	public MainContactUsDepartment[] getRecords() {
		return Records;
	}

	public void setRecords(MainContactUsDepartment[] records) {
		Records = records;
	}

	@Override
	public String toString() {
		// The array prints as its type and hash.
		return "ClassPojo [Records = " + Records + "]";
	}
}
