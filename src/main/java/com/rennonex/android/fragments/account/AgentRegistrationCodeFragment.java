/*
 * Screen where an agent enters a registration code before moving on to the next account screen. A
 * submit tap reads the code, refuses anything shorter than six characters with a message, and
 * otherwise sends it through ApiManager with this fragment as the listener. The listener callbacks
 * drive the progress bar, and onSuccess reads the Status flag from the raw JSON reply. When it is
 * true, the next screen opens with the AGENT profile type, the forWhat argument and the code; when
 * it is false, the server's msg text is shown. The header icons open the shared settings popup or
 * go back.
 */
package com.rennonex.android.fragments.account;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.json.JSONObject;

public class AgentRegistrationCodeFragment extends Fragment implements View.OnClickListener,CommunicationManagerNew.CommunicationListnerNew{
	private EditText edt_registration_code;
	private Button btn_submit;
	/**
	 * Set on each submit tap and read again in onSuccess, so the code passed on is the one from
	 * the last submit tap, not whatever the field holds later.
	 */
	private String agnt_regcode;
	private View rootView;
	private Context context;
	private ProgressBar progressBar;
	public  TextView titleText;
	private ImageView toggleIcon,iconImage,settingsIcon;
	/**
	 * Builds the request string from the code, logs it and starts the verify call; the reply comes
	 * back to this fragment's onStartLoading, onSuccess and onFail.
	 */
	private void verfiy_agentregisterCode(String code){
		String data=CustomRequestBodyBuilder.getString_VerifyAgentCode(code);
		 Logger.d("APi data", "API data : "+data);
	  new ApiManager(getActivity()).getNocc_VerfiyAgentRCode(data, this);
	}
	/**
	 * Returns without effect while progressBar is null, as it is before onCreateView has found the
	 * view or when that lookup threw.
	 */
	private void changeProgress(boolean isProgress) {
		if(progressBar == null)
			return;
		if(isProgress) {
			progressBar.setVisibility(View.VISIBLE);
			
		} else {
			progressBar.setVisibility(View.GONE);
			
		}
	}
	@Override
	public void onClick(View view) {
		// Each branch has its own try and this outer one catches the rest; failures are only
		// logged, so a tap never throws out of onClick.
		try {
		switch (view.getId()) {
		case R.id.btn_registercode_submit:
			
				try {
					agnt_regcode=edt_registration_code.getText().toString();
					// Only the length is checked: "12345" gets the message, while any six or more
					// characters, spaces included, go to the server.
					if(agnt_regcode.length()<6){
						Logger.makeText(context, "Please enter correct code.");
					}else{
						verfiy_agentregisterCode(agnt_regcode);
					}
					
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			
			break;
		case R.id.img_btn_icsetting:
			try {
				// Creating the PopupWindow
				SampleListFragment.popupWindowforCompany();
				
				// popupWindowDogs is a static field on SampleListFragment, so the popup built here
				// replaces any instance stored there, then is anchored below the tapped icon and
				// shifted 5 pixels left.
				SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
			
				// Displaying the popup at the specified location, + offsets.
				SampleListFragment.popupWindowDogs.showAsDropDown(view, -5, 0);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			break;
		case R.id.img_btn_ictoggle:
		try {
			((BaseActivity) getActivity()).toggle();
			// The activity's toggle runs first, then the shared isDrawerOpen flag is flipped; only
			// the open-to-closed path swaps the icon to the drawer image.
			if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
				toggleIcon.setImageResource(R.drawable.nav_drawer);
			} else {
				((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;

			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

		break;
		
		default:
			break;
		}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}
	@Override
	public View onCreateView(LayoutInflater infalInflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = infalInflater.inflate(R.layout.activity_agent_registrationcode, null);
		context = getActivity();
		try {
			edt_registration_code=(EditText)rootView.findViewById(R.id.edt_registation_code);
			btn_submit=(Button)rootView.findViewById(R.id.btn_registercode_submit);
			btn_submit.setOnClickListener(this);
			toggleIcon = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
			iconImage = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
			settingsIcon = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

			titleText = (TextView) rootView.findViewById(R.id.txt_title);
			titleText.setVisibility(View.VISIBLE);

			TextView emptyView = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

			toggleIcon.setOnClickListener(this);
			iconImage.setOnClickListener(this);
			settingsIcon.setOnClickListener(this);

			toggleIcon.setVisibility(View.VISIBLE);
			iconImage.setVisibility(View.GONE);
			settingsIcon.setVisibility(View.VISIBLE);
			titleText.setText("");
			toggleIcon.setImageResource(R.drawable.back);
			// Replaces the listener set a few lines above, so a tap on this icon calls
			// onBackPressed instead of reaching onClick.
			toggleIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					

					getActivity().onBackPressed();
				}
			});
			
			progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
			// Tints the spinner with the app's progress colour by multiplying it into the
			// drawable's pixels.
			progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),PorterDuff.Mode.MULTIPLY);
			// The stored profile JSON is parsed only when non-empty; a missing key yields the
			// empty default and parsing is skipped.
			String profileJson = PreferenceConnector.readString(context,"PROVEAM_PROFILE", "");
				if (profileJson != null&& profileJson.isEmpty() == false) {
				Gson gson = new Gson();
				Logger.d("Profile : ", "Profile : " + profileJson);
				CustomerInfo profileSignin = gson.fromJson(profileJson,CustomerInfo.class);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}
	@Override
	public void onFail(WebServiceError arg0) {
		changeProgress(false);
		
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
	public void onSuccess(IModel model, int requestCode) {
		changeProgress(false);
		// The cast requires the reply model to be NoParsing; it sits outside the try, so any other
		// type throws out of this callback.
		NoParsing noParsing=(NoParsing)model;
		try {
			JSONObject jobj=new JSONObject(noParsing.getResponse());
			// optBoolean gives false when Status is missing or not convertible, so such replies
			// take the message branch.
			boolean status=jobj.optBoolean("Status");
			if(status){
				Bundle forWhatbundle=getArguments();
				// forWhat is copied unchanged from this fragment's arguments, the same key the
				// selection screen writes into its bundle.
				String forWhat=forWhatbundle.getString("forWhat");
				Bundle bundle = new Bundle();
				bundle.putString("ProfileType", BaseActivity.UserType.AGENT.toString());
				bundle.putString("forWhat", forWhat);
				bundle.putString("agnt_regcode", agnt_regcode);
				((SlidingContent)getActivity()).OpenCompanyListing(bundle,	SlidingContent.FRAGMENT_CODE_LOGIN);
				
			}else{
				// optString gives an empty string when msg is absent, so the message shown can be
				// blank.
				Logger.makeText(context, jobj.optString("msg"));
			}
			
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		
	}
}
