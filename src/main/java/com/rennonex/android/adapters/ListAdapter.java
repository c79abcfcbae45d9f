/*
 * Renders Records as either grid cells or list rows, depending on a flag fixed at construction.
 * Every row inflates a layout that holds both a grid half and a list half. getView fills both
 * title views and then shows only the half that matches the flag, loading that half's image.
 * getItem returns the position, not the record.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private Context mCon;
    private List<Records> list;
    private boolean isGridorNot;
    private int intCurrentSelected;
    private LayoutInflater inflater;
    private int gridSize, swidth, padding;

    public ListAdapter(Context context, List<Records> list, boolean isGridorNot, int intCurrentSelected) {
        this.mCon = context;
        this.list = list;
        this.isGridorNot = isGridorNot;
        this.intCurrentSelected = intCurrentSelected;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridSize = Activity_Splash.gridsize(mCon);
        swidth = Activity_Splash.width(mCon);
        // swidth ends up as a third of the screen width and is used as the grid cell width.
        swidth = swidth / 3;
        padding = mCon.getResources().getDimensionPixelOffset(R.dimen.normalgridmargin);
        // Padding becomes two-thirds of the normalgridmargin dimension, using integer division.
        // For example, 30 px gives 20 and 14 px gives 9.
        padding = (padding * 2) / 3;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // This returns the position itself as an Integer, so callers must read list directly to
        // get the record.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
	public View getView(int position, View convertview, ViewGroup parent) {
        // A fresh row is inflated on every call and convertview is ignored, so no state carries
        // over from recycled rows.
        View rowview = inflater.inflate(R.layout.listmenu_item, null);
        Holder holder = new Holder();
        holder.iv_listitem_text = (TextView) rowview.findViewById(R.id.tv_listitem_text);
        holder.iv_griditem_text = (TextView) rowview.findViewById(R.id.tv_griditem_text);
        holder.iv_griditem_image = (ImageView) rowview.findViewById(R.id.iv_griditem_image);
        holder.iv_listitem_image = (ImageView) rowview.findViewById(R.id.iv_listitem_image);
        holder.lin_grid = (LinearLayout) rowview.findViewById(R.id.lin_grid);
        holder.lin_list = (LinearLayout) rowview.findViewById(R.id.lin_list);
        holder.iv_list_view = rowview.findViewById(R.id.iv_list_view);

        // The errorfailed drawable is the image used when a record has no file name.
        int[] mimage = {R.drawable.errorfailed};
        Records records  = list.get(position);

        String albumName = records.getTitle();
        String albumName2 = records.getTitle2();
        // Both title views receive the same combined text, because only one half of the row is
        // visible.
        albumName = LocalizedStrings.combine(albumName, albumName2);
        holder.iv_listitem_text.setText(albumName);
        holder.iv_griditem_text.setText(albumName);

        holder.iv_listitem_text.setTag(10000);
        if (isGridorNot) {
            holder.lin_list.setVisibility(View.GONE);
            holder.lin_grid.setVisibility(View.VISIBLE);
            // Each grid cell is swidth wide and swidth minus padding tall. For example, a 1080 px
            // screen with a padding of 20 gives 360 x 340.
            holder.lin_grid.getLayoutParams().height = swidth - padding;
            holder.lin_grid.getLayoutParams().width = swidth;

            String fileName =  records.getFileName();
			if(TextUtils.isEmpty(fileName)) {
				// The image is requested as a gridSize square, with the launcher icon as
				// placeholder.
				ImageUtils.setImage(mCon, mimage[0], holder.iv_griditem_image, R.mipmap.ic_launcher, gridSize, gridSize);
			}else{
				ImageUtils.setImage(mCon, fileName, holder.iv_griditem_image, R.mipmap.ic_launcher, gridSize, gridSize);
			}
            Logger.setTypeface(mCon, holder.iv_griditem_text);
        } else {
            holder.lin_list.setVisibility(View.VISIBLE);
            Logger.setTypeface(mCon, holder.iv_listitem_text);

            String fileName = records.getFileName();
			if(TextUtils.isEmpty(fileName)) {
				ImageUtils.setImage(mCon, mimage[0], holder.iv_listitem_image, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));
			}else {
				ImageUtils.setImage(mCon, fileName, holder.iv_listitem_image, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));
			}
            holder.lin_grid.setVisibility(View.GONE);
            // INVISIBLE keeps this view's space in the row while hiding it, unlike GONE.
            holder.iv_list_view.setVisibility(View.INVISIBLE);
        }

        return rowview;
    }

    public class Holder {
        ImageView iv_griditem_image, iv_listitem_image;
        TextView iv_griditem_text, iv_listitem_text;
        View iv_list_view;
        LinearLayout lin_grid, lin_list;
    }
}
