package com.rennonex.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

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
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
