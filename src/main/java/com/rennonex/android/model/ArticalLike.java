package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Like state of one item (article, album or comment). Both the like-status call and the
 * like/dislike submit answer in this shape, carrying the new count and state.
 */
public class ArticalLike implements IModel, Serializable {

	private boolean Status;

	/**
	 * Kept as a String: callers pass it straight to TextView.setText, where an int would be read
	 * as a resource id.
	 */
	private String TotalLikes;

	private boolean LikedByYou;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public String getTotalLikes() {
		return TotalLikes;
	}

	public void setTotalLikes(String totalLikes) {
		TotalLikes = totalLikes;
	}

	public boolean getLikedByYou() {
		return LikedByYou;
	}

	public void setLikedByYou(boolean likedByYou) {
		LikedByYou = likedByYou;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status
				+ ", TotalLikes = " + TotalLikes + ", LikedByYou = " + LikedByYou + "]";
	}
}
