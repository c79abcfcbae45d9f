/*
 * Fragment with a contact form for the QR owner record passed in the "object" argument; it sends
 * name, email, phone, country and note to the server. onCreateView wires the views, loads the
 * stored customer profile and preselects one built-in country. Tapping the country field calls
 * getCountry, whose reply arrives in onSuccess and opens a searchable list dialog built on
 * MyCustomAdapter. A pick in that dialog goes through action_dialog into the country field, keyed
 * by the shared forWhat string and the parallel country list and name array. Submitting validates
 * the form and posts it, and a ValidQrContactMe reply shows its message and goes back on OK.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.NoccCuntryParser;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ValidQrContactMe;
import com.rennonex.android.model.ValidQrOwnerDetail;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

/**
 * Handles clicks on its own views and is passed as the listener for every ApiManager request it
 * makes, so progress, results and failures come back through the interface methods at the bottom.
 */
public class Activity_Scan_ContactMe extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

	private EditText edt_scan_contactme_name;
	private EditText edt_scan_contactme_email;
	private EditText edt_scan_contactme_phone;

	private TextView edt_scan_contactme_country;
	private EditText edt_scan_contactme_note;
	private Button btn_contactme_submit;

	public TextView txt_clist_nodata;

	private View rootView;
	private Context mCon;
    public CustomerInfo customerInfo;
	/**
	 * Selects the dialog mode. getCountry sets it to "country" before the request, and it is read
	 * both when the dialog is built and when a pick is applied, so it must be set before
	 * OpenDialog runs.
	 */
	private String forWhat;
	private ProgressBar progress;

	/**
	 * Parallel to list_ParseSearchCountry: entry i is the title of country i, which lets a dialog
	 * index be used directly on the list.
	 */
	String[] arr_list_ParseSearchCountry;
	public List<ParseSearchCountry> list_ParseSearchCountry;
	/**
	 * Read from the fragment arguments in onCreateView; its QR id goes into every submit.
	 */
	private ValidQrOwnerDetail tagOwner;

	/**
	 * Last dialog choice. An index of -1 means the dialog was closed through the back arrow or the
	 * top row, and action_dialog ignores it.
	 */
	private String str_ad_selectionfrom_dialog;
	private int ad_selectionfrom_dialog;
	
	
	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	public TextView txt_title;
	/**
	 * Country shown before any server list is fetched; its id is written into every id field of
	 * the placeholder entry.
	 */
	private String strCountryStatic="Nigeria";
	private String strCountryIDStatic="160";

	/**
	 * Public empty constructor, which the fragment framework needs to recreate the fragment; data
	 * arrives only through getArguments.
	 */
	public Activity_Scan_ContactMe() {
	}


	/**
	 * Guarded because progress is bound in onCreateView, and a callback arriving before then, or
	 * after a failed lookup there, would otherwise throw.
	 */
	private void changeProgress(boolean visible) {
		if (progress == null)
			return;

		if (visible) {
			progress.setVisibility(View.VISIBLE);
		} else {
			progress.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the spinner and shows the localized message in txt_clist_nodata.
	 */
	private void setNoDataFound() {
		changeProgress(false);
		txt_clist_nodata.setText(LocalizedStrings.getString("15"));
		txt_clist_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns quietly when Logger.isConnected reports no connection; otherwise it hands the built
	 * parameter string to ApiManager with this fragment as listener.
	 */
	private void submitContactMe(String param,RequestBody sourceUri) {
		if (!Logger.isConnected(mCon, this))
			return;

		Logger.d("Api data", "Apidata : " + param);
		ApiManager apiManager = new ApiManager(getActivity());
		apiManager. getNocc_ScanCodeContactme(param, this);
	}
	/**
	 * Builds a full-screen themed list dialog from list_type2 on each call. The optional top row
	 * and its label depend on forWhat: country shows the ad_Other string, while state, reference
	 * and the name, gender and age modes hide it. The back arrow and that row both report -1 and
	 * close; a list tap reports the item's index in the unfiltered array.
	 */
	public void OpenDialog(final Context mCon, String[] list_type2) {
		final Dialog dialog = new Dialog(mCon, R.style.DialogTheme1);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialog.setContentView(R.layout.advance_search_dialog_state);

		TextView txt_dialog_all = (TextView) dialog
				.findViewById(R.id.txt_dialog_all);

		if (forWhat.equals("country")) {
			str_ad_selectionfrom_dialog = mCon.getResources().getString(
					R.string.ad_Other);

		} else if (forWhat.equals("state")) {
			str_ad_selectionfrom_dialog = mCon.getResources().getString(
					R.string.ad_Other);
			txt_dialog_all.setVisibility(View.GONE);

		} else if (forWhat.equals("city")) {
			str_ad_selectionfrom_dialog = mCon.getResources().getString(
					R.string.ad_Other_city);

		} else if (forWhat.equals("area")) {
			str_ad_selectionfrom_dialog = mCon.getResources().getString(
					R.string.ad_Other_area);

		} else if (forWhat.equals("servicetype")) {
			str_ad_selectionfrom_dialog = mCon.getResources().getString(
					R.string.ad_Other_service);

		}else if(forWhat.equals("reference")){
			str_ad_selectionfrom_dialog = "reference";
			txt_dialog_all.setVisibility(View.GONE);

		}
		else if(forWhat.equals("nametitle") || forWhat.equals("gender") || forWhat.equals("age")){
			txt_dialog_all.setVisibility(View.GONE);
		}


		txt_dialog_all.setText(str_ad_selectionfrom_dialog);
		txt_dialog_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// -1 signals no concrete choice; action_dialog applies only indexes of zero or
				// more.
				ad_selectionfrom_dialog = -1;
				action_dialog(ad_selectionfrom_dialog);
				dialog.dismiss();
			}
		});

		ImageView img_btn_ictoggle = (ImageView) dialog
				.findViewById(R.id.img_btn_ictoggle);
		ImageView img_btn_icicon = (ImageView) dialog
				.findViewById(R.id.img_btn_icicon);
		ImageView img_btn_icsetting = (ImageView) dialog
				.findViewById(R.id.img_btn_icsetting);

		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		txt_title.setText(mCon.getResources().getString(R.string.app_name));

		img_btn_ictoggle.setImageResource(R.drawable.back);
		img_btn_ictoggle.setVisibility(View.VISIBLE);

		img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad_selectionfrom_dialog = -1;
				action_dialog(ad_selectionfrom_dialog);
				dialog.dismiss();
			}
		});

		ListView lst = (ListView) dialog.findViewById(R.id.list_advancesearch);

		final MyCustomAdapter adapter = new MyCustomAdapter(mCon,
				R.layout.spinner_font_single, list_type2);
		lst.setAdapter(adapter);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postn,
									long arg3) {
				try {

					// postn counts rows of the filtered array, so the name is mapped back to its
					// index in the full array. Example: with [Ab, Bc, Cd] and search "c", the
					// shown rows are [Bc, Cd]; tapping row 1 gives Cd, whose full index 2 is
					// passed on. Duplicate names map to the first match.
					String unverisityName = adapter.typeface_name[postn];
					ad_selectionfrom_dialog = adapter
							.indexOf(unverisityName);

					str_ad_selectionfrom_dialog = adapter.typeface_name[postn];
					action_dialog(ad_selectionfrom_dialog);
					dialog.dismiss();

				} catch (Exception e) {
					Logger.printStackTrace(e);
				}

			}
		});

		EditText re_clist_search = (EditText) dialog
				.findViewById(R.id.edt_clist_search);

		View rl_dialog_search = dialog
				.findViewById(R.id.rl_dialog_search);

		rl_dialog_search.setVisibility(View.VISIBLE);

		re_clist_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String value = s.toString();
				if (value != null) {
					// Runs on every keystroke; an empty string restores the full list.
					adapter.filter(value);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		dialog.show();

	}
	/**
	 * Applies a dialog pick to the form, and only the country mode does anything. A non-negative
	 * index is read from list_ParseSearchCountry, which is in the same order as the names given to
	 * the dialog. Its title then fills the field with a trailing arrow icon. Other modes and -1
	 * are ignored.
	 */
	public void action_dialog(int clickPosition) {

		if (forWhat.equals("country")) {
			if (clickPosition >= 0) {
				String strCountry=list_ParseSearchCountry.get(clickPosition)
						.getCountry_title();

				edt_scan_contactme_country.setText(strCountry);
				edt_scan_contactme_country.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.right_dark,
						0);
			}
		}
	}

	/**
	 * When offline it returns before changing anything; otherwise forWhat is set before the
	 * request so that the later dialog and pick run in country mode.
	 */
	public void getCountry() {
		if (!Logger.isConnected(mCon, this)) {
			return;
		}

		forWhat="country";
		String param = CustomRequestBodyBuilder.getRequestBody_GetCountry_Nocc();
		Logger.d("Api data", "Apidata : " + param);
		ApiManager apiManager = new ApiManager(getActivity());
		apiManager. getNocc_Country(param, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_btn_ictoggle:
			// Toggles the drawer and keeps smplFrag.isDrawerOpen in step with it; closing also
			// restores the drawer icon.
			try {

				((BaseActivity) getActivity()).toggle();

				if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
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
			try {
				// Builds the shared popup held in SampleListFragment and shows it below the tapped
				// icon, shifted 5 pixels left.
				SampleListFragment.popupWindowforCompany();
				SampleListFragment.popupWindowDogs = SampleListFragment
						.popupWindowDogs(getActivity());
				SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			break;
		case R.id.btn_contactme_submit:
			try {
				String strName=edt_scan_contactme_name.getText().toString();
				String strEmail=edt_scan_contactme_email.getText().toString();
				String strPhone=edt_scan_contactme_phone.getText().toString();
				String strCoutry=edt_scan_contactme_country.getText().toString();
				String strNote=edt_scan_contactme_note.getText().toString();

				// Name, phone and note are required and checked in that order, stopping at the
				// first empty one with a short message; email and country may be empty.
				if(TextUtils.isEmpty(strName)){
					Logger.makeText(mCon,"Enter name");
					return;
				}
				if(TextUtils.isEmpty(strPhone)){
					Logger.makeText(mCon,"Enter phone");
					return;
				}
				if(TextUtils.isEmpty(strNote)){
					Logger.makeText(mCon,"Enter note");
					return;
				}
				// Without a stored profile, the customer id is sent as an empty string.
				String cust_id="",cust_accountid="";
				if(customerInfo!=null){ cust_id = customerInfo.getCust_id();
					cust_accountid = customerInfo.getCust_accountid();
				}
				// The country is sent as its shown text, either the default or the title picked in
				// the dialog, not as an id.
				String param = CustomRequestBodyBuilder.getTAGNG_RequestBody_SetContactMe(cust_id,strName,strEmail,strPhone,strCoutry,strNote,tagOwner.getCustsell_qrid());
				submitContactMe(param, null);

			}
			catch(Exception e){
				Logger.printStackTrace(e);
			}


			break;

		// Fetches the list afresh on each tap; the dialog opens from onSuccess once the reply
		// arrives.
		case R.id.edt_scan_contactme_country:
			try{
				getCountry();

			}
			catch(Exception e){
				Logger.printStackTrace(e);
			}

		}

	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_scan_contactme, null);
		mCon = getActivity();
		// All setup runs in one try, so a failure at any step is logged, the later steps are
		// skipped and the view is still returned.
		try{
			list_ParseSearchCountry = new ArrayList<>();
			edt_scan_contactme_name =(EditText)rootView.findViewById(R.id.edt_scan_contactme_name);
			edt_scan_contactme_email =(EditText)rootView.findViewById(R.id.edt_scan_contactme_email);
			edt_scan_contactme_phone =(EditText)rootView.findViewById(R.id.edt_scan_contactme_phone);

			edt_scan_contactme_country =(TextView) rootView.findViewById(R.id.edt_scan_contactme_country);
			edt_scan_contactme_country.setOnClickListener(this);
			edt_scan_contactme_note =(EditText)rootView.findViewById(R.id.edt_scan_contactme_note);
			btn_contactme_submit =(Button)rootView.findViewById(R.id.btn_contactme_submit);
			btn_contactme_submit.setOnClickListener(this);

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
			// A view keeps a single click listener, so this replaces the fragment listener set
			// above, and the back arrow goes back instead of reaching the toggle case in onClick.
			img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});

            progress = (ProgressBar) rootView.findViewById(R.id.progress);

            // Tints the spinner with the app's progress color by multiplying it over the drawable.
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);


			// The profile is stored as JSON under PROVEAM_PROFILE and parsed with Gson; an empty
			// value leaves customerInfo null.
			String strCustomerInfo = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
			if (strCustomerInfo != null && !TextUtils.isEmpty(strCustomerInfo)) {
				Logger.d("Profile : ", "Profile : " + strCustomerInfo);
				Gson gson = new Gson();
				customerInfo = gson.fromJson(strCustomerInfo, CustomerInfo.class);
			}

			// Seeds the list and the name array with one default entry, so the field shows a
			// country before any network call.
			arr_list_ParseSearchCountry = new String[] { strCountryStatic };

			list_ParseSearchCountry = new ArrayList<>();
			ParseSearchCountry obj = new ParseSearchCountry();
			obj.setCountry(strCountryStatic);
			obj.setCountryId(strCountryIDStatic);
			obj.setCountry_id(strCountryIDStatic);
			obj.setId(strCountryIDStatic);
			list_ParseSearchCountry.add(obj);
			edt_scan_contactme_country.setText(list_ParseSearchCountry.get(0).getCountry());

			// The caller must put a ValidQrOwnerDetail under "object"; if arguments are missing,
			// the exception is caught below and tagOwner stays null.
			Bundle mBundle = getArguments();
			tagOwner= (ValidQrOwnerDetail) mBundle.getSerializable("object");
			Logger.d("ValidQrOwnerDetail",tagOwner.toString());

		}catch(Exception e)
		{
			Logger.printStackTrace(e);
		}
		return rootView;
	}

	/**
	 * ArrayAdapter over names that keeps two arrays: typeface_name is what is shown, and
	 * typeface_name_filter is the full copy taken at construction. getCount and getItem read the
	 * shown array, so filtering changes the rows even though the superclass still holds the array
	 * it was given.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		LayoutInflater inflater;
		private Context context;
		private String[] typeface_name;
		private String[] typeface_name_filter;

		public MyCustomAdapter(Context context, int textViewResourceId,
							   String[] typeface_name) {
			super(context, textViewResourceId, typeface_name);

			this.context = context;
			this.typeface_name = typeface_name;
			typeface_name_filter = Arrays.copyOf(typeface_name,
					typeface_name.length);

		}

		/**
		 * Does a case-insensitive substring match in the default locale against the full copy,
		 * skipping empty names, and an empty text restores the full copy. Example: "IG" is lowered
		 * to "ig" and keeps every name containing it. notifyDataSetChanged then redraws the list.
		 */
		public void filter(String filterText) {
			try {
				if (filterText == null) {
					return;
				}
				filterText = filterText.toLowerCase(Locale.getDefault());

				List<String> temp_name = new ArrayList<String>();
				if (filterText.length() == 0) {
					typeface_name = Arrays.copyOf(typeface_name_filter,
							typeface_name_filter.length);

				} else {
					for (int i = 0; i < typeface_name_filter.length; i++) {
						String name = typeface_name_filter[i];
						if (!TextUtils.isEmpty(name)) {
							if (name.toLowerCase(Locale.getDefault())
									.contains(filterText)) {
								temp_name.add(name);
							}
						}
					}

					String[] array_name = new String[temp_name.size()];
					typeface_name = temp_name.toArray(array_name);

				}
				notifyDataSetChanged();

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}

		@Override
		public int getCount() {
			return typeface_name.length;
		};

		@Override
		public String getItem(int position) {
			return typeface_name[position];
		};

		/**
		 * Searches the full array, not the filtered one, so the result indexes the original order.
		 */
		public int indexOf(String name) {
			return Arrays.asList(typeface_name_filter).indexOf(name);
		};

		/**
		 * Inflates a new row on each call without reusing convertView, and sets its text from the
		 * shown array.
		 */
		public View getCustomView(int position, View convertView,
								  ViewGroup parent) {

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.spinner_font_single, parent,
					false);

			TextView txt_spinnerfont = (TextView) view
					.findViewById(R.id.txt_spinnerfont);
			try {

				txt_spinnerfont.setText(typeface_name[position]);

			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			return view;
		}

		/**
		 * List rows and drop-down rows use the same single-text row.
		 */
		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
	}

	@Override
	public void onStartLoading() {
		// The spinner stays visible until onSuccess or onFail hides it.
		changeProgress(true);

	}

	@Override
	public void onSuccess(IModel model, int requestCode) {
		// Hides the spinner first, then checks each reply type in its own if.
		changeProgress(false);

		//get country api...
		if((model instanceof NoccCuntryParser) && requestCode==1107){
			NoccCuntryParser noccCountryParser=	(NoccCuntryParser)model;
			ParseSearchCountry[] arrParseSearchCountry = noccCountryParser.getParseSearchCountry();

			// Rebuilds the list and the name array together, so index i refers to the same country
			// in both, which action_dialog relies on.
			list_ParseSearchCountry = new ArrayList<>();
			this.arr_list_ParseSearchCountry = new String[arrParseSearchCountry.length];

			for (int i = 0; i < arrParseSearchCountry.length; i++) {

				ParseSearchCountry eachCountry = arrParseSearchCountry[i];
				list_ParseSearchCountry .add(eachCountry);

				this.arr_list_ParseSearchCountry[i] = eachCountry
						.getCountry_title();
			}

			// An empty reply still opens the dialog with one placeholder row, while the country
			// list stays empty.
			if (this.arr_list_ParseSearchCountry.length <= 0) {
				this.arr_list_ParseSearchCountry = new String[1];
				this.arr_list_ParseSearchCountry[0] = "No item found";
			}

			this.OpenDialog(mCon, this.arr_list_ParseSearchCountry);

		}
		// The reply to request code 1141 is only logged.
		if((model instanceof NoParsing) && requestCode == 1141){
			NoParsing parser = (NoParsing) model;
			Logger.d("NIASIA","Submit to cms : "+parser.getResponse());

		}
		// A contact-me reply shows its message; OK closes the shared Logger dialog and leaves this
		// screen.
		if(model instanceof ValidQrContactMe){
			ValidQrContactMe obj=(ValidQrContactMe) model;
			Logger.makeText(mCon, obj.getMsg(),new MyDialogListener() {
				@Override
				public void onOkSelected(String value) {
					try{
						Logger.dialog.dismiss();
						getActivity().onBackPressed();

					}
					catch(Exception e){
						Logger.printStackTrace(e);
					}

				}
				@Override
				public void onCancelSelected(String value) {}
				@Override
				public void onQRCodeScanSelected() {}
			});
		}

	}

	/**
	 * Only hides the spinner; no message is shown here and forWhat stays set.
	 */
	@Override
	public void onFail(WebServiceError error) {
		changeProgress(false);
	}

	/**
	 * Nothing happens on either retry button, so the user must repeat the tap.
	 */
	@Override
	public void OnNotConnected_TryAgainClicked() {
		
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		
	}

}
