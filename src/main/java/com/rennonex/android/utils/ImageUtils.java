package com.rennonex.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide. A URL or a local file path loads the same way; the placeholder is
 * shown while loading and on error. A load for a destroyed activity is logged and skipped.
 */
public class ImageUtils {

	/** Told whether a setImage_CallBack load failed or finished. */
	public interface GlideListener {
		void onException();

		void onResourceReady();
	}

	public static void setImage(Context context, String url, ImageView imageView, int placeholder) {
		load(context, url, imageView, placeholder, 0, 0, false, null);
	}

	public static void setImage(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
		load(context, url, imageView, placeholder, width, height, false, null);
	}

	public static void setImage(Context context, int resId, ImageView imageView, int placeholder) {
		load(context, resId, imageView, placeholder, 0, 0, false, null);
	}

	public static void setImage(Context context, int resId, ImageView imageView, int placeholder, int width, int height) {
		load(context, resId, imageView, placeholder, width, height, false, null);
	}

	/** Loads the image cropped to a circle (profile pictures). */
	public static void setImage_Round(Context context, String url, ImageView imageView, int placeholder) {
		load(context, url, imageView, placeholder, 0, 0, true, null);
	}

	public static void setImage_Round(Context context, int resId, ImageView imageView, int placeholder) {
		load(context, resId, imageView, placeholder, 0, 0, true, null);
	}

	/** Like setImage, and tells the listener when the load failed or the image is ready. */
	public static void setImage_CallBack(Context context, String url, ImageView imageView, int width, int height, GlideListener listener) {
		load(context, url, imageView, 0, width, height, false, listener);
	}

	private static void load(Context context, Object model, ImageView imageView, int placeholder, int width, int height,
							 boolean round, final GlideListener listener) {
		if (context == null || imageView == null)
			return;
		try {
			RequestOptions options = new RequestOptions();
			if (placeholder != 0)
				options = options.placeholder(placeholder).error(placeholder);
			if (width > 0 && height > 0)
				options = options.override(width, height).centerCrop();
			if (round)
				options = options.circleCrop();

			RequestBuilder<Drawable> request = (model instanceof Integer
					? Glide.with(context).load((Integer) model)
					: Glide.with(context).load(model)).apply(options);
			if (listener != null) {
				request = request.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
						listener.onException();
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						listener.onResourceReady();
						return false;
					}
				});
			}
			request.into(imageView);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}
}
