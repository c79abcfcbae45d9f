package com.rennonex.android.adapters;

import com.rennonex.android.utils.DemoItem;

import java.util.List;

/**
 * A list adapter over photo-grid cells (DemoItem) for AsymmetricGridView.
 */
public interface DemoAdapter extends android.widget.ListAdapter {

	/** Replaces all cells. */
	void setItems(List<DemoItem> items);

	/** Adds cells after the present ones. */
	void appendItems(List<DemoItem> items);
}
