package com.rennonex.android.widgets;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom navigation setup shared by the screens that show one.
 */
public class BottomNavigationViewHelper {

	/**
	 * Turns off "shifting" mode: every item keeps its label and its place, also with more than
	 * three items.
	 */
	public static void disableShiftMode(BottomNavigationView view) {
		if (view == null)
			return;
		view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
		view.setItemHorizontalTranslationEnabled(false);
	}
}
