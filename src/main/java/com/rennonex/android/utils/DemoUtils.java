package com.rennonex.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the cell layout of a photo grid. Callers show the grid with 3 columns when there are at
 * least 3 photos, else with one column per photo.
 */
public class DemoUtils {

	public DemoUtils() {
	}

	/**
	 * qty cells, one per photo, at positions 0..qty-1. With 3 or more photos every sixth cell, starting with the
	 * first, is a 2x2 feature cell and the rest are 1x1; fewer photos are all 1x1, since the grid
	 * then has only as many columns as photos.
	 */
	public List<DemoItem> moarItems(int qty) {
		List<DemoItem> items = new ArrayList<>();
		for (int i = 0; i < qty; i++) {
			int span = (qty >= 3 && i % 6 == 0) ? 2 : 1;
			items.add(new DemoItem(span, span, i));
		}
		return items;
	}
}
