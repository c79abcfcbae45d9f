/*
 * Activity that either sets a master PIN entered in five single-digit boxes or checks a PIN
 * change, chosen by whether the "MaterPin_Change" extra is present. The cached profile JSON from
 * preferences is parsed into customerInfo for the old-PIN check. In set mode, filling a box moves
 * focus to the next one. Submitting with all five boxes filled and a connection builds a request
 * from agnt_id and the digits and sends it through ApiManager, which reports back through
 * onStartLoading, onSuccess and onFail. The response's "msg" is shown in a dialog whose OK closes
 * the activity, and the back button returns RESULT_OK carrying the AccountUsedFor_Register_Login
 * extra.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import org.json.JSONObject;

public class Activity_MasterPin extends Activity implements android.view.View.OnClickListener,CommunicationManagerNew.CommunicationListnerNew {
	private Context mCon;

	private ProgressBar progress;

	private LinearLayout ll_changemaster_pin,ll_setmaster_pin;

	private EditText edt_change_master_pin_old,edt_change_master_pin_new,edt_master_pin;
	/**
	 * Holds the AccountUsedFor_Register_Login extra so the back button can hand it back in the
	 * result.
	 */
	String masterpinuse;
	private Button btn_masterpin_submit,btn_change_masterpin_submit;

	private String strUrl;
	private ImageView img_btn_ictoggle,img_btn_icicon,img_btn_icsetting;
	public TextView txt_title;
	EditText edt_pin_1,edt_pin_2,edt_pin_3,edt_pin_4,edt_pin_5;

	/**
	 * Stays null when no profile is stored, which skips the old-PIN match in change mode.
	 */
	public CustomerInfo customerInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_masterpin);
		mCon=this;

		progress = (ProgressBar) findViewById(R.id.progress);
		// Tints the spinner with the primary colour using multiply blending.
		progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY );

		edt_pin_1=(EditText)findViewById(R.id.edt_pin_1);
		edt_pin_2=(EditText)findViewById(R.id.edt_pin_2);
		edt_pin_3=(EditText)findViewById(R.id.edt_pin_3);
		edt_pin_4=(EditText)findViewById(R.id.edt_pin_4);
		edt_pin_5=(EditText)findViewById(R.id.edt_pin_5);


		// Any non-empty content moves focus on, including a change that still leaves text in the
		// box. Example: typing "3" in box 1 gives length 1, so box 2 takes focus.
		edt_pin_1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int count_addartist=edt_pin_1.getText().toString().length();
				
				if (count_addartist>0) {
					
					edt_pin_2.requestFocus();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pin_2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int count_addartist=edt_pin_2.getText().toString().length();
				
				if (count_addartist>0) {
					
					edt_pin_3.requestFocus();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pin_3.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int count_addartist=edt_pin_3.getText().toString().length();
				
				if (count_addartist>0) {
					
					edt_pin_4.requestFocus();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pin_4.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				int count_addartist=edt_pin_4.getText().toString().length();
				
				if (count_addartist>0) {
					
					edt_pin_5.requestFocus();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pin_5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The last box has no next field, so filling it does nothing.
				int count_addartist=edt_pin_5.getText().toString().length();
				
				if (count_addartist>0) {
					
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// May be null; kept final so the submit listener can read agnt_id later.
		final Bundle extras=getIntent().getExtras();

		try {
			
			ll_changemaster_pin=(LinearLayout)findViewById(R.id.ll_changemaster_pin);
			ll_setmaster_pin=(LinearLayout)findViewById(R.id.ll_setmaster_pin);
			edt_change_master_pin_old=(EditText)findViewById(R.id.edt_change_master_pin_old);
			edt_change_master_pin_new=(EditText)findViewById(R.id.edt_change_master_pin_new);
			btn_change_masterpin_submit=(Button)findViewById(R.id.btn_change_masterpin_submit);

			// Profile JSON is stored under "PROVEAM_PROFILE"; the empty default means no parse and
			// customerInfo stays null.
			String str_customerInfo = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
			if (str_customerInfo != null && !TextUtils.isEmpty(str_customerInfo)) {

				Logger.d("Profile : ", "Profile : loaded");
				customerInfo = new Gson().fromJson(str_customerInfo, CustomerInfo.class);
			}

			// Only the key's presence selects change mode; its value is never read.
			if(extras!=null && extras.containsKey("MaterPin_Change"))
			{
				
				ll_changemaster_pin.setVisibility(View.VISIBLE);
				ll_setmaster_pin.setVisibility(View.GONE);
				btn_change_masterpin_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String old_pin=edt_change_master_pin_old.getText().toString();
						String new_pin=edt_change_master_pin_new.getText().toString();
						// Checks run in order and only the first failing one shows a message; the
						// old PIN must equal the stored master PIN exactly as a string.
						if (TextUtils.isEmpty(old_pin)) {
							Logger.makeText(mCon, "Enter Old Master PIN");
						}
						else if (TextUtils.isEmpty(new_pin)) {
							Logger.makeText(mCon, "Enter New Master PIN");
						}
	                      else if ((customerInfo!=null)&&(!customerInfo.getMasterPin().equals(old_pin))) {
							Logger.makeText(mCon, "Enter Correct Old Master PIN");
						}

					}
				});

			}
			else{
				
				// Set-new-PIN mode from here on; the header and submit button are wired only on
				// this path.
				masterpinuse=extras.getString("AccountUsedFor_Register_Login");

				img_btn_ictoggle=(ImageView)findViewById(R.id.img_btn_ictoggle);
				img_btn_icicon=(ImageView)findViewById(R.id.img_btn_icicon);
				img_btn_icsetting=(ImageView)findViewById(R.id.img_btn_icsetting);
				txt_title=(TextView)findViewById(R.id.txt_title);

				txt_title.setVisibility(View.VISIBLE);

				img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						// Finishes with RESULT_OK and returns masterpinuse unchanged, whether or
						// not a PIN was submitted.
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("AccountUsedFor_Register_Login", masterpinuse);
						resultIntent.putExtras(bundle);
						setResult(Activity.RESULT_OK, resultIntent);
						finish();


					}
				});
				// These two buttons go to this activity's onClick, which has an empty body.
				img_btn_icicon.setOnClickListener(this);
				img_btn_icsetting.setOnClickListener(this);

				img_btn_ictoggle.setVisibility(View.VISIBLE);
				img_btn_ictoggle.setImageResource(R.drawable.back);
				img_btn_icicon.setVisibility(View.GONE);
				img_btn_icsetting.setVisibility(View.GONE);

				txt_title.setText("Master Pin");

				btn_masterpin_submit=(Button)findViewById(R.id.btn_masterpin_submit);
				btn_masterpin_submit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String str_edt_pin_1=edt_pin_1.getText().toString();
						String str_edt_pin_2=edt_pin_2.getText().toString();
						String str_edt_pin_3=edt_pin_3.getText().toString();
						String str_edt_pin_4=edt_pin_4.getText().toString();
						String str_edt_pin_5=edt_pin_5.getText().toString();

						// Each box is checked in order and any empty one gives the same "Enter
						// Pin" message.
						if (TextUtils.isEmpty(str_edt_pin_1)) {
							Logger.makeText(mCon, "Enter Pin");
						}
						else if (TextUtils.isEmpty(str_edt_pin_2)) {
							Logger.makeText(mCon, "Enter Pin");
						}	
						else if (TextUtils.isEmpty(str_edt_pin_3)) {
							Logger.makeText(mCon, "Enter Pin");
						}
						else if (TextUtils.isEmpty(str_edt_pin_4)) {
							Logger.makeText(mCon, "Enter Pin");
						}
						else if (TextUtils.isEmpty(str_edt_pin_5)) {
							Logger.makeText(mCon, "Enter Pin");
						}
						else{

							// Stops here when Logger.isConnected returns false, before any request
							// is built.
							if(!Logger.isConnected(mCon, Activity_MasterPin.this))return;

							//APi calling for MAster Pin
							String strUrl = CustomRequestBodyBuilder.getTAGNG_RequestBody_SetMasterPin(
								extras.getString("agnt_id"),
								 str_edt_pin_1,
								 str_edt_pin_2,
								 str_edt_pin_3,
								 str_edt_pin_4,
								 str_edt_pin_5);

							Logger.d("APi data", "API data : prepared");

							ApiManager mApiManager = new ApiManager(Activity_MasterPin.this);
							mApiManager.getNocc_SetMasterPin(strUrl,Activity_MasterPin.this);
							// Shows the spinner after the request is handed off; onStartLoading
							// also shows it, so both paths end visible.
							ChangeProgressVisibility(true);
						}
					}
				});
			}
			
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	@Override
	public void onStartLoading() {
		ChangeProgressVisibility(true);
	}

	@Override
	public void onSuccess(IModel modelBase, int enum_request_type) {
		// Hides the spinner first; a null model ends the callback with nothing else shown.
		ChangeProgressVisibility(false);

		if(modelBase==null) {
			return;
		}
		else {
			// Reads the raw response text as JSON. A missing "msg" gives "" through optString, and
			// a failed cast or parse is logged so no dialog appears.
			NoParsing nopars = (NoParsing)modelBase;
			try {
				JSONObject jo = new JSONObject(nopars.getResponse());
				String msg = jo.optString("msg");

				Logger.makeText(mCon, msg, new MyDialogListener() {
					
					@Override
					public void onQRCodeScanSelected() {
						
					}
					
				
					
					
					@Override
					public void onOkSelected(String name) {
						try {
							// Dismisses the shared dialog first; a failed dismiss is logged and
							// the activity still finishes.
							Logger.dialog.dismiss();
						} catch (Exception e) {
							Logger.printStackTrace(e);
						}
						Activity_MasterPin.this.finish();
					}
							@Override
					public void onCancelSelected(String name) {

					}
				});
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
	}

	@Override
	public void onFail(WebServiceError wbError) {
		// A failure only hides the spinner; nothing is shown to the user here.
		ChangeProgressVisibility(false);
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {
		
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		
	}

	private void ChangeProgressVisibility(boolean isVisible) {
		// Guards calls made before onCreate has found the spinner view.
		if(progress==null) return;
		if(isVisible) {
			progress.setVisibility(View.VISIBLE);
		}
		else {
			progress.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {

	}

}
