/*
 * Turns a list of string maps into the pages of a photo pager, one zoomable image view per map.
 * instantiateItem builds a fresh view for each position, fills it from the map's "thumb" entry
 * with the launcher icon as placeholder, adds it to the container and returns that view as the
 * page key; isViewFromObject and destroyItem both rely on that key being the view itself.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rennonex.android.activity.Activity_TouchImageView;

import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.TouchImageView;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages of the full-screen photo viewer: one zoomable image per map, loaded from its "thumb"
 * entry (a URL or a local file path).
 */
public class ViewPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<HashMap<String, String>> list;

	public ViewPagerAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages rather than failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		TouchImageView imageView = new TouchImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ImageUtils.setImage(context, list.get(position).get("thumb"), imageView, R.mipmap.ic_launcher);
		// A tap opens the full-size image ("original") in the zoom viewer.
		final String original = list.get(position).get("original");
		// A missing or empty "original" falls back to "thumb", so the viewer opens the image
		// already shown on the page.
		imageView.setOnClickListener(v -> context.startActivity(new Intent(context, Activity_TouchImageView.class)
				.putExtra("url", TextUtils.isEmpty(original) ? list.get(position).get("thumb") : original)));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The object is the view returned by instantiateItem, so it can be cast and removed
		// directly.
		container.removeView((View) object);
	}
}
