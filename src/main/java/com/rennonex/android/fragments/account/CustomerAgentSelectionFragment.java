/*
 * Screen that asks whether to continue as a customer or as an agent, for a login or a registration
 * flow chosen by the loginorregister argument. Tapping the customer option always opens the login
 * screen code with the CUSTOMER profile type. Tapping the agent option opens the login screen code
 * for "login" and the agent register code screen for any other value. Both options pass the
 * argument on as forWhat. The header icons reuse the shared settings popup and go back, and the
 * communication callbacks are empty because this screen starts no requests.
 */
package com.rennonex.android.fragments.account;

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

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

public class CustomerAgentSelectionFragment extends Fragment implements View.OnClickListener,CommunicationManagerNew.CommunicationListnerNew{
	
	private TextView guestCustomerText,guestAgentText,titleValueText;
	private View rootView;
	private Context context;
	private ProgressBar progressBar;
	public  TextView titleText;
	private ImageView toggleIcon,iconImage,settingsIcon;
	@Override
	public void onClick(final View view) {
		try {
		switch (view.getId()) {
		
		case R.id.img_btn_icsetting:
			try {
				// Creating the PopupWindow
				SampleListFragment.popupWindowforCompany();
				
				// Stores the new popup in SampleListFragment's static field, which other screens
				// also use, before anchoring it below the tapped icon 5 pixels to the left.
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
			// The activity's toggle runs first, then the shared flag is flipped; only the
			// open-to-closed path sets the drawer icon.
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
		rootView = infalInflater.inflate(R.layout.activity_customer_agent_selection, null);
		context = getActivity();
		try {
			// Captured by both option listeners and the title check below; if the fragment has no
			// arguments bundle this line throws, and the catch skips all the remaining setup.
			final String loginOrRegister=getArguments().getString("loginorregister");
			guestCustomerText=(TextView)rootView.findViewById(R.id.txt_guest_customer);
			guestCustomerText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The customer path goes to the login screen code for both flows; only the
					// forWhat value tells a login from a registration.
					bundle.putString("ProfileType", BaseActivity.UserType.CUSTOMER.toString());
					bundle.putString("forWhat", loginOrRegister);
					((SlidingContent) CustomerAgentSelectionFragment.this.getActivity()).OpenCompanyListing(bundle,	SlidingContent.FRAGMENT_CODE_LOGIN);
					
					
					
				}
			});
			guestAgentText=(TextView)rootView.findViewById(R.id.txt_guest_agent);
			guestAgentText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("ProfileType", BaseActivity.UserType.AGENT.toString());
					bundle.putString("forWhat", loginOrRegister);
					// Exact, case-sensitive match: "login" opens the login screen code, while
					// "register" or any other string opens the agent register code screen.
					if(loginOrRegister.equals("login")){
					((SlidingContent) CustomerAgentSelectionFragment.this.getActivity()).OpenCompanyListing(bundle,	SlidingContent.FRAGMENT_CODE_LOGIN);
					}else{
						((SlidingContent) CustomerAgentSelectionFragment.this.getActivity()).OpenCompanyListing(bundle,
								SlidingContent.FRAGMENT_AGENT_REGISTER_CODE);
					}
					
					
				}
			});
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
			// Replaces the listener set just above, so a tap on this icon calls onBackPressed
			// rather than reaching onClick.
			toggleIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					

					getActivity().onBackPressed();
				}
			});
			
			progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
			// Multiplies the app's progress colour into the spinner drawable.
			progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),PorterDuff.Mode.MULTIPLY);
			String profileJson = PreferenceConnector.readString(context,"PROVEAM_PROFILE", "");
				if (profileJson != null&& profileJson.isEmpty() == false) {
				Gson gson = new Gson();
				Logger.d("Profile : ", "Profile : " + profileJson);
				CustomerInfo profileSignin = gson.fromJson(profileJson,CustomerInfo.class);
			}
				titleValueText=(TextView)rootView.findViewById(R.id.txttitlevalue);
				
				// Uses the same "login" test as the agent option, so the heading and the agent
				// destination always match.
				if(loginOrRegister.equals("login")){
				titleValueText.setText("Select an Account for Login:");	
				}else{
					titleValueText.setText("Select an Account for Registration:");	
				}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return rootView;
	}
	/**
	 * Left empty like the other callbacks, since nothing on this screen starts a request with this
	 * listener.
	 */
	@Override
	public void onFail(WebServiceError arg0) {
		
		
	}
	@Override
	public void onStartLoading() {
		
		
	}
	@Override
	public void OnNotConnected_TryAgainClicked() {
		
		
	}
	@Override
	public void OnServerError_TryAgainClicked() {
		
		
	}
	@Override
	public void onSuccess(IModel model, int requestCode) {
		
		
	}
}
