/*
 * Screen fragment that shows a header bar with a back button and a settings button above an empty
 * title, plus a tinted progress spinner. Views are looked up once in onCreateView. Web-service
 * callbacks show or hide the spinner through changeProgress. Header taps either go back or open
 * the settings drop-down kept in SampleListFragment. An exception during view setup is logged, and
 * the partly wired view is still returned.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.twentyplov.markets.R;

public class Activity_Test extends Fragment implements View.OnClickListener,
		CommunicationManagerNew.CommunicationListnerNew{

	public TextView txt_title,txt_clist_nodata ;
	private ImageView  img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	private Context mCon;
	private ProgressBar progress;
	private TextView txtScreenTitle;
	public CustomerInfo customerInfo;
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent, so layout parameters on the root of activity_test
		// are not applied against container.
		rootView = inflater.inflate(R.layout.activity_test, null);
		mCon = getActivity();

		try {

			img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
			img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
			img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

			txt_title = (TextView) rootView.findViewById(R.id.txt_title);
			txt_title.setVisibility(View.VISIBLE);

			txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

			img_btn_ictoggle.setOnClickListener(this);
			img_btn_icicon.setOnClickListener(this);
			img_btn_icsetting.setOnClickListener(this);

			img_btn_ictoggle.setVisibility(View.VISIBLE);
			img_btn_icicon.setVisibility(View.GONE);
			img_btn_icsetting.setVisibility(View.VISIBLE);

			txt_title.setText("");

			img_btn_ictoggle.setImageResource(R.drawable.back);

			// This listener replaces the fragment-wide one set above, so taps on the toggle button
			// call the host activity's onBackPressed.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

			progress = (ProgressBar)rootView. findViewById(R.id.progress);
			// Multiplies the progress colour into the spinner's indeterminate drawable, which
			// keeps the drawable's own shading.
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),
					android.graphics.PorterDuff.Mode.MULTIPLY);

			txtScreenTitle = (TextView)rootView. findViewById(R.id.txtScreenTitle);
			// The host activity must be a SlidingContent; otherwise the cast throws, the catch
			// below logs it, and customerInfo stays null.
			customerInfo = ((SlidingContent) getActivity()).getCustomerInfo();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}

	/**
	 * Returns quietly when the bar was not found during setup, so callbacks that arrive before the
	 * view exists change nothing.
	 */
	private void changeProgress(boolean isShow) {
		if (progress == null) {
			return;
		}
		if (isShow){
			progress.setVisibility(View.VISIBLE);
		}else{
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStartLoading() {
		changeProgress(true);
	}

	@Override
	public void onSuccess(IModel response, int taskId) {
		changeProgress(false);

	}

	@Override
	public void onFail(WebServiceError error) {

	}

	private void setNoDataFound() {

		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_ictoggle:
			try {
				((BaseActivity) getActivity()).toggle();
				// Flips the shared isDrawerOpen flag on the activity's smplFrag after toggle();
				// only the change from open to closed resets the icon to the drawer image.
				if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen == true) {
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
					img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
				} else {
					((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			break;
		case R.id.img_btn_icsetting:
			try{
			// Calls popupWindowforCompany first, then builds a new drop-down for this activity and
			// stores it in the static popupWindowDogs field. It then shows it under the tapped
			// view, shifted 5 pixels left.
			SampleListFragment.popupWindowforCompany();
			SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
			SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
			}catch(Exception e){
				Logger.printStackTrace(e);
			}

			break;
		}

	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}  
}
