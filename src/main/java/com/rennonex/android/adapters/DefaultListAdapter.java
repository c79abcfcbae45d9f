/*
 * Shows DemoItems as image cells and lets the user tap one to open a full-screen swipeable viewer.
 * Each cell's thumbnail is the "thumb" value of the map at the same index. OpenFullImageDialog
 * builds a dialog holding a ViewPager over that same map list, plus a row of dots that marks the
 * current page. The pager, its adapter and the dots are kept in fields, which are reassigned each
 * time a dialog is opened.
 */
package com.rennonex.android.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.utils.DemoItem;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Thumbnails come from the parallel list of maps, indexed by the same position as the DemoItem.
 * Positions past the end of that list show the placeholder image and open no dialog.
 */
public class DefaultListAdapter extends ArrayAdapter<DemoItem> implements DemoAdapter {
    private Context mCon;
    /**
     * Maps are indexed in step with the items. The whole list is also handed to the full-image
     * pager.
     */
    private ArrayList<HashMap<String, String>> list;


    /**
     * This constructor starts with an empty thumbnail list, so every row shows the placeholder.
     */
    public DefaultListAdapter(Context context) {
        super(context, 0);
        layoutInflater = LayoutInflater.from(context);
        mCon = context;
        this.list = new ArrayList<HashMap<String, String>>();
        // Thumbnails are requested as a width-by-width square, a third of the screen width. For
        // example, a 1080 px screen gives 360 x 360.
        this.width = (Activity_Splash.width(context) / 3);
    }

    /**
     * The constructor keeps the caller's map list itself, and it must line up by index with items.
     */
    public DefaultListAdapter(Context context, List<DemoItem> items,ArrayList<HashMap<String, String>> list) {
        super(context, 0, items);
        layoutInflater = LayoutInflater.from(context);
        mCon = context;
        this.list = list;
        int cwidth = Activity_Splash.width(context);
        this.width = (cwidth / 3);
    }

    @Override
    public void setItems(List<DemoItem> items) {
        // clear() empties the adapter first, so the given items replace the old ones. appendItems
        // then notifies the view.
        clear();
        appendItems(items);
    }

    @Override
    public void appendItems(List<DemoItem> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return (2);
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 1 and odd positions get type 0: position 4 maps to 1 and
        // position 5 maps to 0. Because getViewTypeCount returns 2, a recycled view is only handed
        // back for a position of the same type.
        return (position % 2 == 0 ? 1 : 0);
        // I AM ALTERNATING BETWEEN TWO VIEW TYPES HERE
    }

    private int width;
    private final LayoutInflater layoutInflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DemoItem item = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            // This case has no break, so execution continues into case 1.
            case 0:
                // both view types use the same cell layout

            case 1:

                if (convertView == null) {
                    // The cell is inflated against the parent without attaching it, so the
                    // parent's layout params apply, and a recycled view is reused as given.
                    convertView = layoutInflater.inflate(R.layout.dialog_listmenu_item, parent, false);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_dialog);
                // Before the first layout pass, these sizes can be 0.
                Logger.d("NIASIA","Height and width : "+imageView.getHeight()+" :: Width  :: "+imageView.getWidth());
                if (position < list.size()) {
                    ImageUtils.setImage(mCon, list.get(position).get("thumb"), imageView, R.mipmap.ic_launcher, width, width);
                    // The listener opens the viewer at this cell's index in the map list.
                    final int position1 = position;
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OpenFullImageDialog(mCon, list, position1);
                        }
                    });
                } else {
                    imageView.setImageResource(R.mipmap.ic_launcher);
                    // Clearing the listener stops a recycled cell from opening the viewer for the
                    // position it held before.
                    imageView.setOnClickListener(null);
                }

                break;
        }

        return convertView;
    }


    /**
     * pos must be below the pager adapter's count, because dots has exactly that many slots and
     * dots[pos] is read directly.
     */
    public void OpenFullImageDialog(final Context context, final ArrayList<HashMap<String, String>> list,final int pos){
		final Dialog mdialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Android requires window features to be requested before content is set, so this call
		// must come before setContentView.
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mdialog.setContentView(R.layout.detail_page_assymmetricgrid_single);

        pager = (ViewPager) mdialog.findViewById(R.id.pager);
        padapter = new ViewPagerAdapter(context, list);

        LinearLayout pager_indicator = (LinearLayout) mdialog.findViewById(R.id.viewPagerCountDots);

        dotsCount = padapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, so each dot has 4 px of space on its left and right.
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);

        }

        // The start dot is highlighted by hand, because the page listener is attached only after
        // setCurrentItem.
        dots[pos].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));

        pager.setAdapter(padapter);
        pager.setCurrentItem(pos);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // All dots are reset first and then the selected one is marked, so exactly one dot
                // is highlighted.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }

                dots[position].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        ImageView btn_cancel = (ImageView) mdialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });

		mdialog.show();

	}
    private ViewPager pager;
    private int dotsCount;
    private ImageView[] dots;
    private ViewPagerAdapter padapter;

    private void setUiPageViewController() {
    }
}
