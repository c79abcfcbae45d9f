package com.rennonex.android.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls requestNewPage() when a vertical list is scrolled down to within a few rows of its end. The
 * screen decides whether another page is due (loading flag, last page size).
 */
public class EndlessPaginationScrollListener extends RecyclerView.OnScrollListener {

	private static final int VISIBLE_THRESHOLD = 3;

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int total = layoutManager.getItemCount();
		int lastVisible = layoutManager.findLastVisibleItemPosition();
		if (total > 0 && lastVisible + VISIBLE_THRESHOLD >= total - 1) {
			requestNewPage();
		}
	}

	/** Asks the screen for the next page; screens override it. */
	public void requestNewPage() {
	}
}
