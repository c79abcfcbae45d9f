/*
 * Runs a password change form. onCreateView rebuilds CustomerInfo from the PROVEAM_PROFILE JSON in
 * preferences and wires the submit button. The button checks the three inputs locally before
 * calling updatePassword. updatePassword sends the customer's token, the device token, both
 * passwords and the activity's user type through ApiManager, with this fragment as the listener.
 * Replies come back to onStartLoading, onSuccess and onFail, which drive the spinner, show the
 * server's message and clear the inputs.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * updatePassword casts the host activity to BaseActivity to read strUserType, so the fragment must
 * be hosted by one.
 */
public class Activity_Profile_Tab_Password extends Fragment implements View.OnClickListener,CommunicationManagerNew.CommunicationListnerNew{

	private TextView txt_pro_oldpass,txt_pro_newpass, txt_pro_repeat_newpass;
	private EditText txt_pro_oldpass_v,txt_pro_newpass_v, txt_pro_repeat_newpass_v;

	public TextView txt_title;
	public TextView txt_clist_nodata;

	/**
	 * Deserialized from the stored profile JSON in onCreateView. It stays null when that
	 * preference is empty, and updatePassword reads its token without checking.
	 */
	public CustomerInfo customerInfo;

	private ImageView  img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	private Button btn_submit;

	private Context mCon;
	private View rootView;
	private ProgressBar progress;

	/**
	 * The null check covers callbacks that arrive before the bar has been looked up, or after that
	 * lookup failed inside the try block.
	 */
	private void changeProgress(boolean isProgress) {
		
		if (progress == null) {
			return;
		}
		if (isProgress)
			progress.setVisibility(View.VISIBLE);
		else
			progress.setVisibility(View.GONE);
	}

	public Activity_Profile_Tab_Password() {
	}

	public static Activity_Profile_Tab_Password newInstance() {
		return new Activity_Profile_Tab_Password();
	}

	/**
	 * Precondition: customerInfo must already be loaded. The server reply reaches onStartLoading,
	 * onSuccess or onFail on this fragment.
	 */
	private void updatePassword(String oldpass, String newpass){

		RequestBody requestBody=CustomRequestBodyBuilder.getString_UpdatePassword(customerInfo.getToken(), Utils.getDeviceToken(mCon),oldpass,newpass,((BaseActivity)getActivity()).strUserType);
		new ApiManager(getActivity()).getNocc_ChangePassword_Body(requestBody,this);
		Common.hideKeyboard(getActivity());
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_profile_tab_password, null);

		mCon = getActivity();
		img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.VISIBLE);
		txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);


		// The later back-navigation listener replaces this one on img_btn_ictoggle, because a view
		// keeps only its last click listener.
		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);

		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.VISIBLE);

		txt_title.setText("");
		img_btn_ictoggle.setImageResource(R.drawable.back);
		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		try {

			progress = (ProgressBar) rootView.findViewById(R.id.progress);
			progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

			// The stored JSON is read with an empty default, and the null and empty checks mean
			// Gson only runs when there is text to parse.
			String strCustomerDetail = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");

			if (strCustomerDetail != null && !TextUtils.isEmpty(strCustomerDetail)) {
				Gson gson = new Gson();
				customerInfo = gson.fromJson(strCustomerDetail, CustomerInfo.class);
			}

				txt_pro_oldpass=(TextView) rootView.findViewById(R.id.txt_pro_oldpass);
				txt_pro_newpass=(TextView) rootView.findViewById(R.id.txt_pro_newpass);
				txt_pro_repeat_newpass=(TextView) rootView.findViewById(R.id.txt_pro_repeat_newpass);
				txt_pro_oldpass_v=(EditText) rootView.findViewById(R.id.txt_pro_oldpass_v);
				txt_pro_newpass_v=(EditText) rootView.findViewById(R.id.txt_pro_newpass_v);
				txt_pro_repeat_newpass_v=(EditText) rootView.findViewById(R.id.txt_pro_repeat_newpass_v);

				txt_pro_oldpass.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_pass_old)), (mCon.getResources().getString(R.string.str_profile_pass_old_kh))));
				txt_pro_newpass.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_pass)), (mCon.getResources().getString(R.string.str_profile_pass_kh))));
				txt_pro_repeat_newpass.setText(LocalizedStrings.pick((mCon.getResources().getString(R.string.str_profile_repeat_pass)), (mCon.getResources().getString(R.string.str_profile_repeat_pass_kh))));

				btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
			// The checks run in order, and only the first failure is reported. With old "abc" and
			// new "12345", the length is 5, which is under 6, so the minimum-length message shows.
			// With new "123456" and repeat "123465", the mismatch message shows.
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String oldpass=txt_pro_oldpass_v.getText().toString();
					String newpass=txt_pro_newpass_v.getText().toString();
					String repeatpass=txt_pro_repeat_newpass_v.getText().toString();

					if (TextUtils.isEmpty(oldpass)) {
						Logger.makeText(getActivity(), "Enter password");

					} else if (newpass.length()<6) {
						Logger.makeText(getActivity(),getActivity().getResources().getString(R.string.err_msg_minimum_password));

					} else {
						// An empty repeat field is rejected even if the new password is valid,
						// because the request is sent only when both entries are present and
						// equal.
						if (!TextUtils.isEmpty(repeatpass) && newpass.equals(repeatpass)) {
							updatePassword(oldpass,newpass);
						} else {
							Logger.makeText(getActivity(), "Please correct your Password");
						}
					}
				}
			});

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}

	/**
	 * Hides the spinner, then clears all three inputs so every password has to be typed again.
	 */
	@Override
	public void onFail(WebServiceError he) {

		changeProgress(false);
		txt_pro_oldpass_v.setText("");
		txt_pro_newpass_v.setText("");
		txt_pro_repeat_newpass_v.setText("");
	}

	@Override
	public void onStartLoading() {

		changeProgress(true);

	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onSuccess(IModel modelResponse, int type) {
		changeProgress(false);
		if (modelResponse != null) {
			// Only a NoParsing response is read, as raw JSON text. A parse failure is logged and
			// no dialog opens.
			if (modelResponse instanceof NoParsing) {
				NoParsing raw=(NoParsing) modelResponse;
				String strResp = raw.getResponse();

				try {

					Logger.d("NIASIA","Change Pass : "+strResp);
					JSONObject job=new JSONObject(strResp);

					// optString does not throw when the Message key is absent, so the dialog still
					// opens.
					String msg=job.optString("Message");

					Logger.makeText(mCon, msg, new MyDialogListener() {
						@Override
						public void onOkSelected(String message) {
							try {
								Logger.dialog.dismiss();
							} catch (Exception e) { }
							// OK dismisses the shared dialog, ignoring any error from that, then
							// leaves this screen through the activity's back handling.
							getActivity().onBackPressed();
						}

						@Override
						public void onCancelSelected(String message) {
						}

						@Override
						public void onQRCodeScanSelected() {

						}
					});
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			}
		}
		// The inputs are cleared on every success callback, whether or not the reply parsed.
		txt_pro_oldpass_v.setText("");
		txt_pro_newpass_v.setText("");
		txt_pro_repeat_newpass_v.setText("");

	}
}
