package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One department of the contact-us form, with the subjects a message to it can have. Title and
 * Title2 are its name in the two app languages.
 */
public class MainContactUsDepartment implements IModel, Serializable {

	private String DepartmentId;

	private String Title;

	private String Title2;

	private Subjects[] Subjects;

	public String getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	public Subjects[] getSubjects() {
		return Subjects;
	}

	public void setSubjects(Subjects[] subjects) {
		Subjects = subjects;
	}

	@Override
	public String toString() {
		return "ClassPojo [DepartmentId = " + DepartmentId + ", Title = " + Title
				+ ", Title2 = " + Title2 + ", Subjects = " + Subjects + "]";
	}
}
