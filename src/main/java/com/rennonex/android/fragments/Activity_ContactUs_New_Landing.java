/*
 * Shows a contact-us landing screen with a back button, a settings popup and two contact options,
 * and sends taps on those options to screens hosted by the SlidingContent activity. onCreateView
 * inflates the layout, looks up the views and wires their click listeners. onClick reads the
 * activity's customer profile on each tap and either opens the chosen screen or, when no profile
 * is present, shows a login prompt whose OK button dismisses the dialog and updates the activity's
 * login view. The host activity must be both a SlidingContent and a BaseActivity, because the
 * handlers cast getActivity() to each.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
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
import com.rennonex.android.utils.MyDialogListener;
import com.twentyplov.markets.R;

public class Activity_ContactUs_New_Landing extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
	public CustomerInfo customerInfo;
	private View rootView;

	private ImageView img_btn_ictoggle, img_btn_icsetting, img_btn_icicon;

	public TextView txt_title;
	private ProgressBar progress;
	public TextView txt_clist_nodata;
	private Context mCon;
	private TextView txtContactUsGeneral, txtContactUsNigerian;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here; the fragment host attaches
		// the returned view.
		rootView = inflater.inflate(R.layout.activity_contactus_new_landing, null);
		mCon = getActivity();
		// Any exception during view setup is logged, and the partly wired rootView is still
		// returned.
		try {

			// ============================== Initialization Resource values from xml ====================================================================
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
			// A view holds one click listener, so this replaces the fragment listener set above:
			// tapping the toggle icon goes back instead of reaching the img_btn_ictoggle case in
			// onClick.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			progress = (ProgressBar) rootView.findViewById(R.id.progress);
			// Tints the spinner's indeterminate drawable by multiplying it with the progress
			// colour resource.
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

			txtContactUsGeneral = (TextView) rootView.findViewById(R.id.txtContactUsGeneral);
			txtContactUsNigerian = (TextView) rootView.findViewById(R.id.txtContactUsNigerian);
			txtContactUsNigerian.setOnClickListener(this);
			txtContactUsGeneral.setOnClickListener(this);


		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}


	private void changeProgress(boolean show) {
		// Covers the case where onCreateView threw before progress was looked up.
		if (progress == null) return;
		if (show)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}

	/**
	 * Hides the spinner and shows the localized empty-state text in txt_clist_nodata.
	 */
	private void setNoDataFound() {
		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}


	// =========================================== onClick Function used to get selected UI view object ===========================================================
	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {

			// A null profile means no logged-in customer, which sends both contact options to the
			// login prompt instead of opening a screen.
			final CustomerInfo mProfile = ((SlidingContent) getActivity()).getCustomerInfo();
			switch (id) {
				case R.id.img_btn_icsetting:
					// Prepares the shared popup, stores the new window in SampleListFragment's
					// static field and shows it below the settings icon, shifted 5 pixels left.
					SampleListFragment.popupWindowforCompany();
					SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
					SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
					break;

				case R.id.img_btn_ictoggle:
					((BaseActivity) getActivity()).toggle();
					// After toggling, the shared isDrawerOpen flag is flipped; only the
					// open-to-closed path swaps the icon to the drawer image.
					if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
						img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
					} else {
						((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
					}
					break;

				case R.id.txtContactUsGeneral:
					// The general option opens the add-message screen with no arguments.
					if (mProfile != null) {
						((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ADD_MESSAGE);
					} else {
						// OK dismisses Logger's shared dialog, catching any error so
						// updateLoginToBottomView still runs; cancel and QR-scan do nothing.
						Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation),
								new MyDialogListener() {
									@Override
									public void onOkSelected(String st) {
										try {
											Logger.dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}

										((SlidingContent) mCon).updateLoginToBottomView();

									}

									@Override
									public void onCancelSelected(String st) {

									}

									@Override
									public void onQRCodeScanSelected() {

									}
								});
					}

					break;

				case R.id.txtContactUsNigerian:
					// The Nigerian option opens the company listing with the app name as title and
					// forWhat set to companylist.
					if (mProfile != null) {
						Bundle b = new Bundle();
						b.putString("title", mCon.getResources().getString(R.string.app_name));
						b.putString("forWhat", "companylist");
						((SlidingContent) getActivity()).OpenCompanyListing(b, SlidingContent.FRAGMENT_COMPANY_LISTING);
					} else {
						// Same login prompt as the general option.
						Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation),
								new MyDialogListener() {
									@Override
									public void onOkSelected(String st) {
										try {
											Logger.dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}

										((SlidingContent) mCon).updateLoginToBottomView();

									}

									@Override
									public void onCancelSelected(String st) {

									}

									@Override
									public void onQRCodeScanSelected() {

									}
								});
					}

					break;
				default:
					break;
			}

		} catch (Exception e) {
			// Also catches a ClassCastException from the casts above when the host is not a
			// SlidingContent or BaseActivity.
			Logger.printStackTrace(e);
		}
	}

	/**
	 * The communication callbacks have empty bodies, so any response routed to this fragment is
	 * ignored.
	 */
	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onStartLoading() {

	}

	@Override
	public void onSuccess(IModel response, int requestCode) {


	}

	@Override
	public void onFail(WebServiceError error) {

	}


}
