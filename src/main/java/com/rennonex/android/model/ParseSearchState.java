package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One state of loc-state-list: {"StateId","State","IsServiceAvailable"}. Also stored in table
 * states (the name in column title).
 */
@Entity(tableName = "states")
public class ParseSearchState implements IModel, Serializable {

	@ColumnInfo(name = "title")
	private String State;

	@NonNull
	@PrimaryKey
	@ColumnInfo(name = "stateId")
	private String StateId = "";

	/**
	 * False when the key is absent.
	 */
	@Ignore
	private boolean IsServiceAvailable;

	public ParseSearchState() {
	}

	@Ignore
	public ParseSearchState(String state, String stateId) {
		State = state;
		StateId = stateId;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public boolean isServiceAvailable() {
		return IsServiceAvailable;
	}
}
