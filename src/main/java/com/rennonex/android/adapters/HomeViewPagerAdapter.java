/*
 * Pages through banner images, one page per BannerItem, each sized to the screen width and a third
 * of it in height. Each page loads its image with a progress spinner and shows an error image if
 * loading fails. A tap first checks for a connection. It then opens the banner's external URL with
 * ACTION_VIEW, or, when there is no URL, passes the banner's ids to the hosting SlidingContent.
 * setMainListing only stores a copy of a record list.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.BannerItem;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private Context context;
	private int width , height;
	private BannerItem[] bannerItems;
    private List<Records> mList;
	public HomeViewPagerAdapter(Context context,BannerItem[] bannerItems) {
		this.context = context;
		this.bannerItems = bannerItems;
		width = Activity_Splash.width(context);
		// For example, a 1080 px wide screen gives banners of 1080 x 360.
		height = width / 3;
		
	}

	/**
	 * The page root from homeviewpager_item_new is cast to RelativeLayout both here and in
	 * isViewFromObject. Any other root type throws ClassCastException.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
		
	}

	@Override
	public int getCount() {
		// The page count is the array length, so bannerItems must not be null.
		return bannerItems.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated unattached and then added to the container at the end, as a
		// PagerAdapter must add its page view and return the object that identifies it.
		View rowview = inflater.inflate(R.layout.homeviewpager_item_new, container, false);

		final ImageView imageview = (ImageView) rowview.findViewById(R.id.img_banner);
		final ProgressBar progress = (ProgressBar) rowview.findViewById(R.id.progress);

        try {
            // The spinner drawable is tinted with the progress colour, using MULTIPLY.
            progress.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
			final BannerItem item = bannerItems[position];

			String filename = item.getBannerFileName();
			// Without a file name, the empty placeholder is shown instead of loading an image.
			if(!TextUtils.isEmpty(filename)) {
				ImageUtils.setImage_CallBack(context,
						filename, imageview, width,
						height, new ImageUtils.GlideListener()
                        {

                            @Override
                            public void onException() {
                                imageview.setImageResource(R.drawable.ic_error);
                            }

                            @Override
                            public void onResourceReady() {
                                progress.setVisibility(View.GONE);
                            }
                        });
			}else{
				imageview.setImageResource(R.drawable.ic_empty);
			}

			rowview.findViewById(R.id.rl_bannerlist_item).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Connectivity is checked at tap time. Without a connection, the tap shows a
					// no-connection message and does nothing else.
					if(Logger.isConnected(context)) {
						String mURL = item.getExternalURL();
						// With no external URL, the banner's five ids are passed along with empty
						// strings for the remaining fields. This cast requires the context to be a
						// SlidingContent.
						if (TextUtils.isEmpty(mURL)) {
							String selectedID = item.getCategoryId();
							String selectedAlbumId = item.getArticleId();
							String selectedMenuId = item.getMenuId();
							String selectedPAlbumId = item.getPAlbumId();
							String selectedVAlbumId = item.getVAlbumId();
							String filename = "";
							String others = "";
							String lattitude = "";
							String longitude = "";
							String creationdate = "";
							String description = "";
							String amount = "";
							String title = "";
							String title2 = "";
							((SlidingContent) context).manageCommonBannerAndNotificationItemClick(selectedID,selectedAlbumId,selectedMenuId,selectedPAlbumId,selectedVAlbumId,filename,others,lattitude,longitude,creationdate,description,amount,title,title2);
						
						} else {
							try {
								// If no app can handle the URL, startActivity throws, and the
								// exception is logged instead of crashing.
								Intent intent0 = new Intent(Intent.ACTION_VIEW);
								intent0.setData(Uri.parse(mURL));
								context.startActivity(intent0);
                            // opens the external URL in the browser

							} catch (Exception e) {
								Logger.printStackTrace(e);
							}
						}
					}else{
						Logger.makeText(context, context.getResources().getString(R.string.str_nodataconnection_alert));
					}
				}
			});
		}catch(Exception e){
			// Any failure while setting up the page shows the error image, but the page is still
			// added and returned.
			imageview.setImageResource(R.drawable.ic_error);
		}
		
		((ViewPager) container).addView(rowview);
		return rowview;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, since the object returned from instantiateItem is the
		// view itself.
		return view == (RelativeLayout) object;
	}

	public void setMainListing(List<Records> mList) {
		// A copy is stored, so later changes to the caller's list do not reach it.
		this.mList = new ArrayList<>(mList);
	}
}
