/*
 * Backs a list view whose rows each show a coach or an athlete taken from one mixed list, with a
 * search by name. Two lists are kept: mList holds what the rows display, and mList_filter holds
 * every entry. filter rebuilds mList from mList_filter, while notifiyAdapter and
 * notifiyClearAdapter change both lists and then refresh the view. The constructor keeps the
 * caller's list itself as mList, so until filter first runs, appends and clears also change that
 * caller's list.
 */
package com.rennonex.android.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.model.Athletes;
import com.rennonex.android.model.Coaches;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoachAthletsAdapter extends BaseAdapter {

	private ArrayList<Object> mList;
	private LayoutInflater inflater;
	private Context mContext;
	private int widht;
	private ArrayList<Object> mList_filter = new ArrayList<Object>();

	public CoachAthletsAdapter(Context context, ArrayList<Object> mlist) {
		super();
		this.mContext = context;
		this.mList = mlist;
		// A separate copy is kept so that filter always searches every entry, whatever mList
		// currently shows.
		mList_filter.addAll(mlist);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		widht = Activity_Splash.width(mContext) / 2;
	}

	// Filters the entries by first name or surname
	public void filter(String charText) {
		try {
			// The query and each name are lowercased with the default locale, so matching ignores
			// case. For example, "Ann" becomes "ann" and matches the surname "Hannah".
			charText = charText.toLowerCase(Locale.getDefault());
			ArrayList<Object> lst_contacts_temp = new ArrayList<Object>();
			if (charText.length() == 0) {
				// An empty query restores every entry as a fresh copy, so mList and mList_filter
				// stay separate lists.
				lst_contacts_temp = new ArrayList<Object>(mList_filter);
			} else {
				// Order is kept as in mList_filter. Objects that are neither Coaches nor Athletes
				// are dropped while a query is active.
				for (int i = 0; i < mList_filter.size(); i++) {
					Object object = mList_filter.get(i);
					if (object instanceof Coaches) {
						Coaches coaches = (Coaches) object;
						if (coaches.getFirstname()
								.toLowerCase(Locale.getDefault())
								.contains(charText)
								|| coaches.getSurname()
										.toLowerCase(Locale.getDefault())
										.contains(charText)) {
							lst_contacts_temp.add(coaches);
						}
					} else if (object instanceof Athletes) {
						Athletes athlets = (Athletes) object;
						if (athlets.getFname()
								.toLowerCase(Locale.getDefault())
								.contains(charText)
								|| athlets.getSname()
										.toLowerCase(Locale.getDefault())
										.contains(charText)) {
							lst_contacts_temp.add(athlets);
						}
					}
				}
			}
			mList = lst_contacts_temp;
			notifyDataSetChanged();
		} catch (Exception e) {
			// If anything throws, such as a null query or a null name, the exception is logged and
			// mList keeps its previous contents, because the new list is assigned only at the end.
			Logger.printStackTrace(e);
		}
	}

	@Override
	public int getCount() {
		// Both branches of the conditional yield mList.size().
		return mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		// A new Holder is made on every call and is not stored on the view, so the three views are
		// looked up again even for a recycled row.
		Holder holder = new Holder();
		View rowview = convertview;

		if (rowview == null) {
			rowview = inflater.inflate(R.layout.coachathlets_listmenu_item_new,
					null);
		}

		if (mList == null) {
			return rowview;
		}

		holder.tv_clist_title = (TextView) rowview
				.findViewById(R.id.tv_clist_title);
		holder.tv_clist_address = (TextView) rowview
				.findViewById(R.id.tv_clist_address);
		holder.iv_clist = (ImageView) rowview.findViewById(R.id.iv_clist);

		// The position indexes mList, which is the filtered list while a query is active.
		Object mObject = mList.get(position);

		// This stays empty for an object of any other type, so that row gets the placeholder
		// image.
		String image = "";

		if (mObject instanceof Coaches) {
			Coaches coaches = (Coaches) mObject;
			holder.tv_clist_title.setText(Html.fromHtml(coaches.getFirstname()
					+ " " + coaches.getSurname()));
			image = coaches.getImage();
			// Category text is set when non-null; otherwise it is cleared so a recycled row does
			// not keep its earlier text.
			if (coaches.getCategory() != null) {
				holder.tv_clist_address.setText(Html.fromHtml(coaches
						.getCategory()));
			} else {
				holder.tv_clist_address.setText("");
			}
		} else if (mObject instanceof Athletes) {
			Athletes athlets = (Athletes) mObject;
			// The names pass through Html.fromHtml, so markup or entities in them show as
			// formatted text.
			holder.tv_clist_title.setText(Html.fromHtml(athlets.getFname() + ""
					+ " " + athlets.getSname()));
			image = athlets.getImage();
			if (athlets.getCategory() != null) {
				holder.tv_clist_address.setText(Html.fromHtml(athlets
						.getCategory()));
			} else {
				holder.tv_clist_address.setText("");
			}
		}
		// A null or empty image shows the ic_empty drawable instead of a loaded image.
		if (!TextUtils.isEmpty(image)) {
			ImageUtils.setImage(mContext, image, holder.iv_clist,
					R.drawable.ic_empty);
		} else {
			ImageUtils.setImage(mContext, R.drawable.ic_empty, holder.iv_clist,
					R.drawable.ic_empty);
		}
		return rowview;
	}

	public class Holder {
		TextView tv_clist_title, tv_clist_address;
		ImageView iv_clist;
	}

	/**
	 * The new entries go into both lists, so they show at once, even under an active query, and
	 * are kept after the query is reset.
	 */
	public void notifiyAdapter(List<Object> mList1) {
		mList.addAll(mList1);
		mList_filter.addAll(mList1);
		notifyDataSetChanged();
	}

	public void notifiyClearAdapter() {
		mList.clear();
		mList_filter.clear();
		notifyDataSetChanged();
	}
}
