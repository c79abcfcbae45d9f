package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One subject of a contact-us department (m-contact-us-department-list):
 * {"SubjectId","Subject","Subject2"}. Subject2 is the second-language text.
 */
public class Subjects implements IModel, Serializable {

	private String SubjectId;

	private String Subject;

	private String Subject2;

	public String getSubject() {
		return Subject;
	}

	public String getSubject2() {
		return Subject2;
	}

	public String getSubjectId() {
		return SubjectId;
	}
}
