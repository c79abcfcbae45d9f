/*
 * Shows a contact form whose Send button checks the fields and posts them to the server, in one of
 * three modes chosen from the fragment arguments. init() reads the arguments and, in the main-app
 * and company modes, asks ApiManager for departments. onStartLoading, onSuccess and onFail come
 * back through CommunicationListnerNew; they drive the progress dialog and store the department
 * records. Tapping the department or subject field turns those records into parallel name and id
 * arrays and opens OpenDialog, a searchable list whose pick action_dialog writes back into the
 * field. PostContactUs_Data later maps the shown names back to ids through the same arrays, so
 * they must still match the field text when Send is pressed.
 */
package com.rennonex.android.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.ContactUsParser;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MainContactUsDepartment;
import com.rennonex.android.model.MainContactUsDepartmentParser;
import com.rennonex.android.model.Subjects;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

/**
 * Acts as the click listener for the form's buttons and two picker fields, and as the listener for
 * the results of both web requests.
 */
public class Activity_ContactUs_Fragment extends Fragment implements OnClickListener, CommunicationListnerNew {

	/**
	 * The one instance handed out by newInstance; onDestroy clears it so a later call builds a
	 * fresh fragment.
	 */
	public static Activity_ContactUs_Fragment fragment;
	Bundle bundle;
	private Context mContext;
	private Button btn_contactus_telephone, btn_contactus_gpslocation, btn_contactus_walking, btn_contactus_car, btn_contactus_send;
	private EditText edt_constactus_department, edt_constactus_subject, edt_constactus_name, edt_constactus_telephone,
			edt_constactus_email, edt_constactus_message;
	private View rootView;
	/**
	 * Company data from the "companydata" argument, read by its "Title" and "Title2" keys; it is
	 * set only in the agent and company modes.
	 */
	private HashMap<String, String> Hashmap;
	private LinearLayout lay_contactus_options;
	private TextView txt_contactus_title;
	private String contactusForWhat;
	private String apiCallForWhat;
	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	public TextView txt_title;
	/**
	 * Created and shown in onViewCreated before init runs, so the screen shows loading until the
	 * department reply arrives, or until init closes it in agent mode.
	 */
	private ProgressDialog pd;
	private static boolean isFirsttimeloded;
	/**
	 * Department records from the last 1005 reply. It stays null until that reply arrives, and
	 * while it is null a tap on the department field falls into its catch, which calls init again.
	 */
	private List<MainContactUsDepartment> list_NewParserGlobal_department;
	private String strUrl;

	/**
	 * True only in agent mode. Send then skips the department and subject checks, and
	 * PostContactUs_Data sends empty ids.
	 */
	private boolean isForAgentContactUs = false;
	/**
	 * While an instance is alive it is returned as is, so the bundle is applied only when a new
	 * fragment is created; arguments passed in the meantime are ignored.
	 */
	public static Activity_ContactUs_Fragment newInstance(Bundle bundle) {

		if (fragment == null) {
			fragment = new Activity_ContactUs_Fragment();
			if (bundle != null) {
				fragment.setArguments(bundle);
			}
		}
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps this instance when the activity is re-created, so fields such as the department
		// arrays survive.
		setRetainInstance(true);

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no container supplies layout parameters for the root view.
		rootView = inflater.inflate(R.layout.activity_contactus, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		/** Other initialisation of widgets **/
		txt_contactus_title = (TextView) rootView.findViewById(R.id.txt_contactus_title);
		lay_contactus_options = (LinearLayout) rootView.findViewById(R.id.lay_contactus_options);
		btn_contactus_telephone = (Button) rootView.findViewById(R.id.btn_contactus_telephone);
		btn_contactus_gpslocation = (Button) rootView.findViewById(R.id.btn_contactus_gpslocation);
		btn_contactus_walking = (Button) rootView.findViewById(R.id.btn_contactus_walking);
		btn_contactus_car = (Button) rootView.findViewById(R.id.btn_contactus_car);

		/**
		 * Send button
		 */
		btn_contactus_send = (Button) rootView.findViewById(R.id.btn_contactus_send);

		/**
		 * edit text fields
		 */
		edt_constactus_department = (EditText) rootView.findViewById(R.id.edt_constactus_department);
		edt_constactus_subject = (EditText) rootView.findViewById(R.id.edt_constactus_subject);
		edt_constactus_name = (EditText) rootView.findViewById(R.id.edt_constactus_name);
		edt_constactus_telephone = (EditText) rootView.findViewById(R.id.edt_constactus_telephone);
		edt_constactus_email = (EditText) rootView.findViewById(R.id.edt_constactus_email);
		edt_constactus_message = (EditText) rootView.findViewById(R.id.edt_constactus_message);

		/** Tint the edit text backgrounds */
		int color = getResources().getColor(R.color.gray_light);
		edt_constactus_department.getBackground().setColorFilter(color, Mode.SRC_IN);
		edt_constactus_subject.getBackground().setColorFilter(color, Mode.SRC_IN);
		edt_constactus_name.getBackground().setColorFilter(color, Mode.SRC_IN);
		edt_constactus_telephone.getBackground().setColorFilter(color, Mode.SRC_IN);
		edt_constactus_email.getBackground().setColorFilter(color, Mode.SRC_IN);
		edt_constactus_message.getBackground().setColorFilter(color, Mode.SRC_IN);

		btn_contactus_telephone.setOnClickListener(this);
		btn_contactus_gpslocation.setOnClickListener(this);
		btn_contactus_walking.setOnClickListener(this);
		btn_contactus_car.setOnClickListener(this);
		btn_contactus_send.setOnClickListener(this);

		edt_constactus_department.setOnClickListener(this);
		edt_constactus_subject.setOnClickListener(this);

		img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);

		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);
		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.GONE);

		img_btn_icicon.setImageDrawable(getResources().getDrawable(R.drawable.back));
		img_btn_ictoggle.setImageResource(R.drawable.back);
		// Replaces the listener set to this fragment a few lines above, so the toggle only goes
		// back and never reaches onClick.
		img_btn_ictoggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});


		// Shown before init so the department request is covered; in agent mode no request is made
		// and init closes it directly.
		pd = new ProgressDialog(mContext, R.style.ProgressDialog);
		pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pd.setMessage("Loading.");
		pd.show();

		init();
		
		try {
			Logger.hideSoftKeyboard(getActivity());
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Button Press actions
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		/** Send */
		case R.id.btn_contactus_send:
			// Agent mode hides department and subject, so only name, phone, email and message are
			// required; the first empty field stops the chain with its own message.
			if(isForAgentContactUs)
			{
				if(edt_constactus_name.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Name");
				}
				else if(edt_constactus_telephone.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Phone");
				}
				else if(edt_constactus_email.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter e-mail");
				}
				else if(edt_constactus_message.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Message");
				}
				else{
					PostContactUs_Data();
				}
			}else{
				// Other modes check the fields in screen order: department, subject, name, phone,
				// email, message. Only an exactly empty string fails, so a field holding spaces
				// passes.
				if(edt_constactus_department.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter department");
				}else if(edt_constactus_subject.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Subject");
				}
				else if(edt_constactus_name.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Name");
				}
				
				else if(edt_constactus_telephone.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Phone");
				}
				else if(edt_constactus_email.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter e-mail");
				}
				else if(edt_constactus_message.getText().toString().equals(""))
				{
					Logger.makeText(mContext, "Enter Message");
				}
				else{
					PostContactUs_Data();
				}
			}

			break;

		/** Department */
		case R.id.edt_constactus_department:
			try {
				// Rebuilt on every tap as parallel arrays: departments[i] is the localized title
				// shown in the dialog and departmentsID[i] the id sent later. If the records have
				// not arrived yet the list is null, the size call throws, and the catch calls init
				// to request them again.
				departments = new String[list_NewParserGlobal_department.size()];
				departmentsID = new String[list_NewParserGlobal_department.size()];
				for (int i = 0; i < list_NewParserGlobal_department.size(); i++) {
					departments[i] = LocalizedStrings.localized(list_NewParserGlobal_department.get(i).getTitle(),
							list_NewParserGlobal_department.get(i).getTitle2());
					departmentsID[i] = list_NewParserGlobal_department.get(i).getDepartmentId();
				}
				OpenDialog(getActivity(), departments, "department");
			} catch (Exception e) {
				Logger.printStackTrace(e);
				init();
			}
			break;

		/** Subject */
		case R.id.edt_constactus_subject:
			try {

				// The "all" text is what the dialog's all row and back button write into the
				// field; with it, or with nothing, no subject list is offered.
				String srt_all = mContext.getResources().getString(R.string.ad_all);
				String srt_select = edt_constactus_department.getText().toString();
				
				if(TextUtils.isEmpty(srt_select) || srt_select.equals(srt_all) )
				{
					Logger.makeText(mContext, "Select other department");
					return;
				}else{
					if (departments == null || departments.length == 0) {
						Logger.makeText(mContext, "Select department");
						return;
					}
				}
				
				
				// Looks the department up by its shown text, the same localized string stored in
				// departments, so the index lines up with list_NewParserGlobal_department. Text
				// matching no entry gives -1, the get call throws, and the catch blocks only log
				// it.
				int index = Arrays.asList(departments).indexOf(srt_select);
				
				Subjects[] subjects = list_NewParserGlobal_department.get(index).getSubjects();

				// Same parallel layout as the department arrays: subject[i] is shown and
				// subjectID[i] is sent.
				subject = new String[subjects.length];
				subjectID = new String[subjects.length];
				for (int i = 0; i < subjects.length; i++) {
					subject[i] = LocalizedStrings.localized(subjects[i].getSubject(),
							subjects[i].getSubject2());
					subjectID[i] = subjects[i].getSubjectId();
				}
				OpenDialog(getActivity(), subject, "subject");
			} catch (ArrayIndexOutOfBoundsException e) {
				Logger.printStackTrace(e);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			break;
		

		case R.id.img_btn_icicon:
			getActivity().onBackPressed();

			break;

		default:
			break;
		}
	}
	String[] departments;
	String[] departmentsID;
	private int ad_selectionfrom_dialog;
	private String str_ad_selectionfrom_dialog;
	MyDialog dialog;

	/**
	 * Holds two arrays: typeface_name is what the list shows and typeface_name_filter the full
	 * list. getCount and getItem read the shown array, so filtering changes the rows while the
	 * array passed in is left as it is.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		private String[] typeface_name;
		private Context context;
		LayoutInflater inflater;

		private String[] typeface_name_filter;

		public MyCustomAdapter(Context mContext, int view_id, String[] values) {
			super(mContext, view_id, values);
			context = mContext;
			typeface_name = values;
			// Copy taken before any filtering, so each filter runs against the full list and
			// indexOf can give positions in it.
			typeface_name_filter = Arrays.copyOf(typeface_name, typeface_name.length);
		}

		/**
		 * Lower-cases both sides with the default locale and keeps names that contain the query
		 * anywhere. Example: the full list Sales, Support, Billing with query "SU" keeps only
		 * Support, and an empty query restores all three; notifyDataSetChanged then redraws the
		 * list.
		 */
		public void filter(String query) {
			query = query.toLowerCase(Locale.getDefault());
			List<String> content = new ArrayList<String>();

			if (query.length() == 0) {
				typeface_name = Arrays.copyOf(typeface_name_filter, typeface_name_filter.length);
			} else {
				for (String name : typeface_name_filter) {
					if (name.toLowerCase(Locale.getDefault()).contains(query)) {
						content.add(name);
					}
				}
				typeface_name = content.toArray(new String[content.size()]);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return typeface_name.length;
		}

		@Override
		public String getItem(int i) {
			return typeface_name[i];
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);

		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			return getCustomView(pos, convertView, parent);
		}

		/**
		 * Inflates a new row on every call rather than reusing the view passed in. A position
		 * outside the shown array is only logged, leaving the row text unset.
		 */
		public View getCustomView(int pos, View child, ViewGroup parent) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View mView = child;

			mView = inflater.inflate(R.layout.spinner_font_single, parent, false);
			TextView textView = (TextView) mView.findViewById(R.id.txt_spinnerfont);
			try {
				textView.setText(typeface_name[pos]);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}

			return mView;
		}

		/**
		 * Searches the full list, not the filtered one, so a row picked from a filtered view still
		 * maps to its place in the original array. With only Support shown at position 0,
		 * indexOf("Support") returns 1. Equal names resolve to the first match.
		 */
		public int indexOf(String str) {
			int index = Arrays.asList(typeface_name_filter).indexOf(str);
			return index;
		}

	}

	/**
	 * Opens a searchable selection dialog for departments or subjects
	 */
	public void OpenDialog(Context context, String[] item, final String action_type) {

		// action_type picks the field the dialog writes to: "department" means the department
		// field, and any other value means the subject field.
		final Dialog dialog = new Dialog(context, R.style.DialogTheme1);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(R.layout.advance_search_dialog_state);

		TextView btn_ad_all = (TextView) dialog.findViewById(R.id.txt_dialog_all);
		btn_ad_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The all row writes the shared "all" text and -1 without calling action_dialog.
				// Unlike a list pick on a department, it leaves the subject field's text as it
				// was.
				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);

				if (action_type.equals("department")) {
					edt_constactus_department.setText(str_ad_selectionfrom_dialog);
				} else {
					edt_constactus_subject.setText(str_ad_selectionfrom_dialog);
				}

				dialog.dismiss();
			}
		});

		ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
		img_btn_ictoggle = (ImageView) dialog.findViewById(R.id.img_btn_ictoggle);
		img_btn_icicon = (ImageView) dialog.findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) dialog.findViewById(R.id.img_btn_icsetting);

		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		txt_title.setText(context.getResources().getString(R.string.app_name));

		img_btn_ictoggle.setImageResource(R.drawable.back);
		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_ictoggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog's back button does the same as the all row, so leaving the dialog
				// also replaces the field text with the "all" text.
				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
				if (action_type.equals("department")) {
					edt_constactus_department.setText(str_ad_selectionfrom_dialog);
				} else {
					edt_constactus_subject.setText(str_ad_selectionfrom_dialog);
				}

				dialog.dismiss();
			}
		});

		final MyCustomAdapter adapter = new MyCustomAdapter(context, R.layout.spinner_font_single, item);

		ListView list = (ListView) dialog.findViewById(R.id.list_advancesearch);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					// position counts only the filtered rows, so the name is looked up again in
					// the full list. action_dialog then indexes departments or subject, which were
					// built in the same order as the adapter's items.
					String spc_name = adapter.getItem(position);
					ad_selectionfrom_dialog = adapter.indexOf(spc_name);
					str_ad_selectionfrom_dialog = adapter.getItem(position);
					action_dialog(ad_selectionfrom_dialog, action_type);

					dialog.dismiss();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			}
		});

		EditText edt_mode_search = null;
		edt_mode_search = (EditText) dialog.findViewById(R.id.edt_clist_search);

		View rl_dialog_search = dialog.findViewById(R.id.rl_dialog_search);
		rl_dialog_search.setVisibility(View.VISIBLE);

		// Filter enabled on edittext change
		edt_mode_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty query restores the full list
				adapter.filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		dialog.show();
	}

	/**
	 * Initialisation part
	 */
	private void init() {
		
		// A missing arguments bundle or "forWhat" key makes the first equals call throw. Then no
		// branch runs, the catch only logs it, and the progress dialog shown before init stays up.
		try {
			bundle = getArguments();		
			
			if (bundle.getString("forWhat").equals("mainapp")) {
				lay_contactus_options.setVisibility(View.GONE);
				contactusForWhat = "mainapp";
				apiCallForWhat = "department";
				getDepartmentSubject("mainapp");
			} else if (bundle.getString("isForAgentContact") != null && bundle.getString("isForAgentContact").equals("true")) {
				lay_contactus_options.setVisibility(View.GONE);
				contactusForWhat = "Agent";
				Hashmap = (HashMap<String, String>) bundle.getSerializable("companydata");
				// companyName starts empty, so the title always comes from the localized
				// Title/Title2 pair of the company data.
				String companyName = "";
				if (!TextUtils.isEmpty(companyName)) {
					
				} else
				{
					companyName = LocalizedStrings.localized(Hashmap.get("Title"), Hashmap.get("Title2"));
				}
				txt_title.setText(companyName);

				edt_constactus_department.setVisibility(View.GONE);
				edt_constactus_subject.setVisibility(View.GONE);
				isForAgentContactUs =true;
				// No request is made in this mode, so the progress dialog from onViewCreated is
				// closed here.
				if (pd.isShowing()) {
					pd.dismiss();
				}
			} else {
				lay_contactus_options.setVisibility(View.VISIBLE);
				contactusForWhat = "company";
				apiCallForWhat = "department";
				Hashmap = (HashMap<String, String>) bundle.getSerializable("companydata");

				getDepartmentSubject("company");
				// Unlike agent mode, the title uses only the "Title" entry, not the localized
				// pair.
				txt_title.setText(Hashmap.get("Title"));
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}

	}

	/***
	 * Shows the item picked in the selection dialog in the matching field
	 * 
	 * @param indexSelected
	 * @param action_type
	 */
	private void action_dialog(int indexSelected, String action_type) {
		// indexSelected is a position in the full departments or subject array, as returned by
		// MyCustomAdapter.indexOf. Picking a department clears the subject, because the subject
		// list depends on the department.
		if (action_type.equals("department")) {
			edt_constactus_department.setText(departments[indexSelected]);
			edt_constactus_subject.setText("");
		} else
			edt_constactus_subject.setText(subject[indexSelected]);
	}

	/**
	 * To show/hide the pd
	 * 
	 * @param isOn
	 */

	private void changeProgress(boolean isOn) {
		// Builds a dialog on first use if none exists, and that dialog is shown at once, so a call
		// with false then shows and dismisses it in the same pass.
		if (pd == null) {
			pd = new ProgressDialog(mContext);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setMessage("Loading.");
			pd.show();
		}
		if (isOn)
			pd.show();
		else
			pd.dismiss();
	}

	String[] subject;
	String[] subjectID;
	
	/**
	 * Reads the bundle field that init fills, so init must run first. The reply reaches onSuccess,
	 * which fills list_NewParserGlobal_department.
	 */
	private void getDepartmentSubject(String key){
		ApiManager apiManager = new ApiManager(getActivity());
		// Every key, "company" included, sends the request, using "MenuId" from the arguments.
		RequestBody requestBody_AppContactUs_Department = CustomRequestBodyBuilder.getRequestBody_AppContactUs_Department(bundle.getString("MenuId"));
		apiManager.getMainContactUsDepartment(requestBody_AppContactUs_Department, this);
	}

	/**
	 * Builds a geo URI that centres on the point and labels it with the company name; the query
	 * part is encoded by Uri.encode. Example: lat 25.2, lng 55.3 and name Shop give
	 * geo:25.2,55.3?q=25.2%2C55.3(Shop)&z=16. If no activity handles it, the same intent is
	 * started once more before the install message is shown.
	 */
	public void Action_GPS(Context mContext, String comName, String strLat, String strLongt) {

		String address = "geo:" + strLat + "," + strLongt;
		String uriString = "";
		uriString = address + "?q=" + Uri.encode(strLat + "," + strLongt + "(" + comName + ")") + "&z=16";

		Uri geoLocation = Uri.parse(uriString);
		Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);

		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, geoLocation));
			} catch (ActivityNotFoundException e1) {
				Logger.makeText(mContext, "Please install a maps application");
			}
		}

	}

	/**
	 * Navigate directly to intended application for latitude, longitude values
	 * given
	 * 
	 * @param mContext
	 * @param strLat
	 * @param strLongt
	 * @param strLatTo
	 * @param strLongtTo
	 * @param walking_type
	 */
	public void OpenMap_Walking(Context mContext, String strLat, String strLongt, String strLatTo, String strLongtTo,
			String walking_type) {
		// Joins start, destination and travel mode into a maps URL without encoding. Example:
		// start 1,2, destination 3,4 and mode walking give the query
		// saddr=1,2&daddr=3,4&mode=walking.
		String uriString = "http://maps.google.com/maps?saddr=" + strLat + "," + strLongt + "&daddr=" + strLatTo + ","
				+ strLongtTo + "&mode=" + walking_type;

		Uri geoLocation = Uri.parse(uriString);
		Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);

		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, geoLocation));
			} catch (ActivityNotFoundException e1) {
				Logger.makeText(mContext, "Please install a maps application");
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static reference lets newInstance build a new fragment and apply new
		// arguments next time.
		fragment = null;
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {

	}

	@Override
	public void OnServerError_TryAgainClicked() {

	}

	@Override
	public void onSuccess(IModel model, int requestCode) {
		// Hides the progress dialog first, whatever the result type or request code.
		changeProgress(false);

		if (model != null) {
			try {

				// Request code 1005 carries department records; they are copied into a new list
				// that replaces any earlier set.
				if (model instanceof MainContactUsDepartmentParser && requestCode == 1005) {
					MainContactUsDepartmentParser parserObj = (MainContactUsDepartmentParser) model;
					MainContactUsDepartment[] parserList = parserObj.getRecords();

					list_NewParserGlobal_department = new ArrayList<MainContactUsDepartment>();
					for (int i = 0; i < parserList.length; i++) {

						list_NewParserGlobal_department.add(parserList[i]);
					}
				}else if (model instanceof ContactUsParser && requestCode == 1006){
					final ContactUsParser parserObj = (ContactUsParser) model;
					// Success requires the status to be exactly the string "true"; any other
					// status shows the server's message.
					if(parserObj!= null && parserObj.getStatus().equals("true"))
					{
						// OK on this message closes the Logger dialog and goes back, so the form
						// is left after a successful send.
						Logger.makeText(mContext, parserObj.getMessage(), new MyDialogListener() {
							
							@Override
							public void onOkSelected(String tag) {
								
								try{
									Logger.dialog.dismiss();
									getActivity().onBackPressed();
								}catch(Exception e){
									
									Logger.printStackTrace(e);
								}
								
								
							}
							
							@Override
							public void onCancelSelected(String tag) {
								
							}

							@Override
							public void onQRCodeScanSelected() {

							}

						});

					} else if (parserObj != null) {
						Logger.makeText(mContext, parserObj.getMessage());
					}
					

				}
			} catch (Exception e) {
				// A null status makes the equals call throw; that and any other failure while
				// reading the reply is only printed.
				e.printStackTrace();
			}

		}
		
	}

	@Override
	public void onFail(WebServiceError error) {
		// Only hides progress; no message is shown and the department list stays as it was, so if
		// it was never filled the next department tap calls init again.
		changeProgress(false);
		
	}

	@Override
	public void onStartLoading() {

		// Shows the shared progress dialog, creating it first if needed.
		changeProgress(true);
		
	}
	
	/**
	 * Maps the picked names back to ids through the parallel arrays, then checks name, email and
	 * message again before sending; phone is checked only in onClick.
	 */
	private void PostContactUs_Data(){

		Logger.hideSoftKeyboard(getActivity());
		
		apiCallForWhat = "send";
		
		// Both ids stay empty in agent mode, and also when a name lookup fails. An unknown name
		// gives -1, the array access throws, and the catch keeps whatever id was already set; for
		// example, a found department with an unknown subject sends the department id and an empty
		// subject id.
		String departmentId = "", subjectId = "";
		
		if(!isForAgentContactUs)
		{
			try {
				String departmentName = edt_constactus_department.getText().toString();
				int index = Arrays.asList(departments).indexOf(departmentName);
				departmentId = departmentsID[index];
				String subjectText = edt_constactus_subject.getText().toString();
				int indexSubject = Arrays.asList(subject).indexOf(subjectText);
				subjectId = subjectID[indexSubject];
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
		
		
		
		//Validation
					String name = edt_constactus_name.getText().toString();
					String email = edt_constactus_email.getText().toString();
					String phone = edt_constactus_telephone.getText().toString();
					String message = edt_constactus_message.getText().toString();
					// Each of the three empty cases shows the same shared empty-field message and
					// returns before any request is built.
					if(TextUtils.isEmpty(name))
					{
						Logger.makeText(mContext, mContext.getResources().getString(R.string.str_empty_message));
						return;
					}
					else if(TextUtils.isEmpty(email))
					{
						Logger.makeText(mContext, mContext.getResources().getString(R.string.str_empty_message));
						return;
					}
					else if(TextUtils.isEmpty(message)){
						Logger.makeText(mContext, mContext.getResources().getString(R.string.str_empty_message));
						return;
					}
				
		
		
		RequestBody requestBody_AppContactUs = CustomRequestBodyBuilder.getRequestBody_AppContactUs(name, email, phone, departmentId, subjectId, message);
		
		ApiManager apiManager = new ApiManager(getActivity());
		
		// Sent with this fragment as listener, so the reply is handled in onSuccess's
		// ContactUsParser branch.
		apiManager.getMainContactUs(requestBody_AppContactUs, this);
		
		// Shows the progress dialog for the send; onSuccess and onFail hide it again.
		if (pd != null) {
			pd.show();
		}
		
	}

}
