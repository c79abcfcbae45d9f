/*
 * Carries one company menu entry as strings. Values go in through the setters, but only Act and
 * Title have getters, so FileName, UnreadArticleCount, RegisterFlag and MenuId are written and
 * never read back here.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One company menu entry, rebuilt by Activity_CompanySubMenuNew from the "CompanyMenuHashmap"
 * bundle (keys Act, FileName, UnreadArticleCount, RegisterFlag, MenuId, Title).
 */
public class ParseCompanyMenu implements IModel, Serializable {

	private String Act;

	private String FileName;

	/**
	 * A count kept as text, so any arithmetic needs parsing first.
	 */
	private String UnreadArticleCount;

	private String RegisterFlag;

	private String MenuId;

	private String Title;

	public String getAct() {
		return Act;
	}

	public String getTitle() {
		return Title;
	}

	public void setAct(String act) {
		Act = act;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setRegisterFlag(String registerFlag) {
		RegisterFlag = registerFlag;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUnreadArticleCount(String unreadArticleCount) {
		UnreadArticleCount = unreadArticleCount;
	}
}
