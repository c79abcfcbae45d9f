/*
 * A contact form screen that runs in one of three modes chosen from launch extras: "mainapp",
 * agent contact, or company, where company is any other case. In the main-app and company modes it
 * asks ApiManager for a department list and passes itself as the listener, so the replies arrive
 * in onSuccess and are stored in list_NewParserGlobal_department. Tapping the department or
 * subject field turns that list into parallel title and id arrays and opens a searchable picker
 * dialog, whose choice is written back into the field as text. On send, the fields are checked,
 * the chosen titles are mapped back to ids by array position, and the form is posted; a successful
 * reply closes the screen once its dialog is confirmed. One shared ProgressDialog, pd, is shown in
 * onCreate and then shown or dismissed by the network callbacks.
 */
package com.rennonex.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class Activity_ContactUs extends Activity implements OnClickListener,CommunicationListnerNew {

	/**
	 * List adapter for the picker dialog that can narrow its rows by a search string and still
	 * report each row's index in the full array it was built from.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		LayoutInflater inflater;
		/**
		 * typeface_name holds the rows currently shown, and typeface_name_filter keeps the full
		 * list, so filtering can always start again from every entry.
		 */
		private String[] typeface_name;
		private String[] typeface_name_filter;
		private Context context;

		/**
		 * Searches the full list, not the filtered one, so the result is the entry's original
		 * position; it returns -1 when the string is absent and the first position when titles
		 * repeat.
		 */
		public int indexOf(String str) {
			List<String> as = Arrays.asList(typeface_name_filter);
			return as.indexOf(str);
		}

		/**
		 * The full list is copied at construction, so later reassignments of typeface_name by
		 * filter never change the master list.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			typeface_name = objects;
			typeface_name_filter = Arrays.copyOf(typeface_name,
					typeface_name.length);
		}

		/**
		 * getCount and getItem read the filtered array, not ArrayAdapter's own list, which is why
		 * filter only has to replace typeface_name and notify.
		 */
		@Override
		public int getCount() {
			return typeface_name.length;
		}

		@Override
		public String getItem(int position) {
			return typeface_name[position];
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Inflates a fresh row on every call and does not reuse convertView; dropdown and normal
		 * rows share this layout.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.spinner_font_single, parent,
					false);
			TextView item_filetype = (TextView) row
					.findViewById(R.id.txt_spinnerfont);
			try {
				item_filetype.setText(typeface_name[position]);
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
			return row;
		}

		/**
		 * Matches are case-insensitive substrings in the default locale, and entries keep their
		 * original order: for the full list [Sales, Support, Billing], the query "S" becomes "s"
		 * and leaves [Sales, Support].
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			List<String> stringToRemove = new ArrayList<String>();
			// An empty query restores a full copy of the master list instead of running the loop,
			// in which every entry would match anyway.
			if (charText.length() == 0) {
				typeface_name = Arrays.copyOf(typeface_name_filter,
						typeface_name_filter.length);
			} else {
				for (int i = 0; i < typeface_name_filter.length; i++) {
					String st = typeface_name_filter[i];
					if (st.toLowerCase(Locale.getDefault()).contains(charText)) {
						stringToRemove.add(st);
					}
				}
				// The list holds the entries that matched, despite its name, and becomes the new
				// visible array.
				typeface_name = stringToRemove.toArray(new String[stringToRemove
						.size()]);
			}
			// Makes the ListView query getCount and getItem again so the narrowed rows appear.
			notifyDataSetChanged();
		}
	}

	/**
	 * Set only in init's agent branch; it selects the shorter validation in onClick and skips the
	 * department and subject id lookup when posting.
	 */
	private boolean isForAgentContactUs = false;

	private LinearLayout lay_contactus_options;
	private TextView txt_contactus_title;
	private Button btn_contactus_telephone, btn_contactus_gpslocation,
			btn_contactus_walking, btn_contactus_car, btn_contactus_send;

	private EditText edt_constactus_department, edt_constactus_subject,
			edt_constactus_name, edt_constactus_telephone,
			edt_constactus_email, edt_constactus_message;
	private Context mContext;
	/**
	 * Company data taken from the "companydata" extra; the code reads only its "Title" and
	 * "Title2" keys.
	 */
	private HashMap<String, String> Hashmap;
	/**
	 * Replaced wholesale by each department reply in onSuccess; it stays null until the first
	 * reply arrives, which the department click handler relies on to detect that nothing has
	 * loaded yet.
	 */
	private List<MainContactUsDepartment> list_NewParserGlobal_department;
	/**
	 * Created and shown in onCreate before init runs, so init and the callbacks can show or
	 * dismiss it without a null check.
	 */
	private ProgressDialog pd;
	private String apiCallForWhat;
	private String strUrl;

	private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
	public TextView txt_title;
	private String contactusForWhat;
	private int ad_selectionfrom_dialog;
	private String str_ad_selectionfrom_dialog;
	/**
	 * departments and departmentsID are parallel: the same index gives a department's display
	 * title and its id. Both are rebuilt on each department click.
	 */
	String[] departments;
	String[] departmentsID;
	/**
	 * subject and subjectID are parallel in the same way; they are rebuilt from the chosen
	 * department's subjects on each subject click.
	 */
	String[] subject;
	String[] subjectID;
	MyDialog dialog;
	Bundle bundle;
	
	/**
	 * Sends the form. The callers in onClick have already checked the fields; this method checks
	 * name, e-mail and message again and then posts. The result comes back through onSuccess with
	 * code 1006.
	 */
	private void PostContactUs_Data(){
		Logger.hideSoftKeyboard(Activity_ContactUs.this);
		apiCallForWhat = "send";
		String subjectId = "";
		String deptId = "";
		// Agent mode sends empty department and subject ids, because those fields are hidden.
		if (!isForAgentContactUs) {
			try {
				String dept = edt_constactus_department.getText().toString();
				int indexOf = Arrays.asList(departments).indexOf(dept);
				// The field text is mapped back to an id by its position in the title array. If
				// the text is the "all" string, or no department list was ever built, indexOf
				// gives -1 or the array is null; the exception is caught below and the id stays
				// empty. If only the subject lookup fails, the department id is kept and the
				// subject id stays empty.
				deptId = departmentsID[indexOf];
				String subject_title = edt_constactus_subject.getText().toString();
				 int indexOf2 = Arrays.asList(subject).indexOf(subject_title);
				subjectId = subjectID[indexOf2];
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
		String name_str = edt_constactus_name.getText().toString();
		String email_str = edt_constactus_email.getText().toString();
		String phone_str = edt_constactus_telephone.getText().toString();
		String message_str = edt_constactus_message.getText().toString();
		
		// The warning text depends on the language id: "1" selects str_empty_message, and any
		// other id selects str_empty_message_khmer. The same check repeats for e-mail and message,
		// and the method returns before anything is sent.
		if(TextUtils.isEmpty(name_str)){            	
        	Logger.makeText(mContext, LocalizedStrings.getLanguageId().equals("1") ? mContext.getResources().getString(R.string.str_empty_message): mContext.getResources().getString(R.string.str_empty_message_khmer));
        	return;
        }
        
        if(TextUtils.isEmpty(email_str)){
        	Logger.makeText(mContext, LocalizedStrings.getLanguageId().equals("1") ? mContext.getResources().getString(R.string.str_empty_message): mContext.getResources().getString(R.string.str_empty_message_khmer));
        	return;
        }
        
        if(TextUtils.isEmpty(message_str)){
        	Logger.makeText(mContext, LocalizedStrings.getLanguageId().equals("1") ? mContext.getResources().getString(R.string.str_empty_message): mContext.getResources().getString(R.string.str_empty_message_khmer));
        	return;
        }
       
        // The phone value is sent as entered; this method does not require it.
        RequestBody requestBody_AppContactUs = CustomRequestBodyBuilder.getRequestBody_AppContactUs(name_str, email_str, phone_str, deptId, subjectId, message_str);
        new ApiManager(Activity_ContactUs.this).getMainContactUs(requestBody_AppContactUs, Activity_ContactUs.this);
        // Shows the loading dialog after the request is queued; the reply's callback dismisses it
        // through changeProgress.
        if(pd!=null){
        	pd.show();
        }
		
	}
	
	/**
	 * position indexes the full departments or subject array, because the picker converts filtered
	 * rows back to original positions before calling here.
	 */
	private void action_dialog(int position,String item) {
		if (item.equals("department")) {
				edt_constactus_department.setText(departments[position]);
				// The subject is cleared whenever a department is picked, because the subject
				// choices come from the chosen department and the old subject may not belong to
				// the new one.
				edt_constactus_subject.setText("");
		} else {
			edt_constactus_subject.setText(subject[position]);
		}
	}

	/**
	 * Shared by all three network callbacks. The null branch creates and shows a dialog only if pd
	 * was never set, and the requested state is then applied.
	 */
	private void changeProgress(boolean needToProgress){
		if(pd==null){
			pd = new ProgressDialog(mContext);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pd.setMessage("Loading.");
			pd.show();
		}
		if (needToProgress) {
			pd.show();
		} else {
			pd.dismiss();
		}
	}
	
	private void getDepartmentSubject(String str){
		ApiManager apiManager = new ApiManager(Activity_ContactUs.this);
		// Every caller, "company" included, sends the department request; its answer fills the
		// department list and dismisses the loading dialog. A "MenuId" extra is required for it.
		RequestBody requestBody_AppContacttUs_dept  = CustomRequestBodyBuilder.getRequestBody_AppContactUs_Department(bundle.getString("MenuId"));
		apiManager.getMainContactUsDepartment(requestBody_AppContacttUs_dept, Activity_ContactUs.this);			
		
	}
	
	/**
	 * Reads the launch extras and sets the mode. If the "forWhat" extra is missing, getString
	 * returns null and the equals call throws; the catch only logs it, so none of the modes is
	 * applied and the dialog shown in onCreate stays up.
	 */
	private void init() {
		try {
			bundle = getIntent().getExtras();
			// Main-app mode hides the options row and only requests the department list; the title
			// is left unchanged.
			if (bundle.getString("forWhat").equals("mainapp")) {
				lay_contactus_options.setVisibility(View.GONE);
				contactusForWhat = "mainapp";
				apiCallForWhat = "department";
				getDepartmentSubject("mainapp");
			} else if ((bundle.getString("isForAgentContact") != null)
					&& bundle.getString("isForAgentContact").equals("true")) {

				// Agent mode hides the department and subject fields and uses the localized
				// company title as the screen title.
				lay_contactus_options.setVisibility(View.GONE);
				contactusForWhat = "Agent";

				Hashmap = (HashMap<String, String>) bundle
						.getSerializable("companydata");

				String str_companyname = "";
				if (TextUtils.isEmpty(str_companyname)) {
					str_companyname = LocalizedStrings.getLocalized(Hashmap.get("Title"),
							Hashmap.get("Title2"));
				}

				txt_title.setText(str_companyname);
				edt_constactus_department.setVisibility(View.GONE);
				edt_constactus_subject.setVisibility(View.GONE);
				// From here on, sending skips the department and subject checks and id lookups.
				isForAgentContactUs = true;
				// Agent mode makes no request, so no callback would dismiss the dialog shown in
				// onCreate; it is dismissed here instead.
				if(pd.isShowing()){
					pd.dismiss();
				}

			} else {
				// Company mode keeps the options row visible and requests departments like
				// main-app mode, then shows the company's "Title" value unlocalized.
				lay_contactus_options.setVisibility(View.VISIBLE);
				contactusForWhat = "company";
				apiCallForWhat = "department";
				Hashmap = (HashMap<String, String>) bundle
						.getSerializable("companydata");
				getDepartmentSubject("company");
				txt_title.setText(Hashmap.get("Title"));
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	/**
	 * Opens a map app at a point with a labelled marker; it shows a message instead when no
	 * activity can handle the intent.
	 */
	public void Action_GPS(Context context, String Title, String lat,
			String longi) {

		String format = "geo:" + lat + "," + longi;
		// Traced: lat "11.5", longi "104.9" and Title "Shop" give
		// geo:11.5,104.9?q=11.5%2C104.9(Shop)&z=16, because Uri.encode escapes the comma but
		// leaves the parentheses as they are.
		Uri uri = Uri.parse(format
				+ "?q="
				+ Uri.encode(lat + ","
						+ longi + "(" + Title + ")")
				+ "&z=16");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e1) {
				Logger.makeText(context, "Please install a maps application");
			}
		}
	}

	/**
	 * Shows a full-screen picker over result, with a search box and an "all" entry, and writes the
	 * choice into the department or subject field depending on item.
	 */
	public void OpenDialog(final Context context,
			final String[] result,final String item) {
		final Dialog dialog = new Dialog(context,
				R.style.DialogTheme1);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutParams LayoutParameters = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.setContentView(R.layout.advance_search_dialog_state);
		TextView txt_dialog_invisisble = (TextView) dialog
				.findViewById(R.id.txt_dialog_all);
		// Tapping the "all" entry writes the localized ad_all text into the field. Sending later
		// fails to find that text in the title array, and the subject picker refuses to open while
		// the department field holds it.
		txt_dialog_invisisble.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
				if (item.equals("department")) {
					edt_constactus_department
							.setText(str_ad_selectionfrom_dialog);
				} else {
					edt_constactus_subject
							.setText(str_ad_selectionfrom_dialog);
				}
				dialog.dismiss();

			}
		});
		ImageView img_btn_ictoggle = (ImageView) dialog
				.findViewById(R.id.img_btn_ictoggle);

		ImageView img_btn_icicon = (ImageView) dialog
				.findViewById(R.id.img_btn_icicon);
		ImageView img_btn_icsetting = (ImageView) dialog
				.findViewById(R.id.img_btn_icsetting);
		TextView txt_title = (TextView) dialog
				.findViewById(R.id.txt_title);
		txt_title.setText(context.getResources().getString(R.string.app_name));
		img_btn_ictoggle.setImageResource(R.drawable.back);
		img_btn_ictoggle.setVisibility(View.VISIBLE);

		// The dialog's back icon behaves exactly like choosing "all", so leaving the picker this
		// way overwrites the field's previous choice.
		img_btn_ictoggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ad_selectionfrom_dialog = -1;
				str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
				if (item.equals("department")) {
					edt_constactus_department
							.setText(str_ad_selectionfrom_dialog);
				} else {
					edt_constactus_subject
							.setText(str_ad_selectionfrom_dialog);
				}
				dialog.dismiss();

			}
		});
		
		ListView list_dialogList = (ListView) dialog
				.findViewById(R.id.list_advancesearch);

		// The adapter is built from the same array that action_dialog later indexes, which keeps
		// positions consistent between the two.
		final MyCustomAdapter currencyAdapter = new MyCustomAdapter(
				context, R.layout.spinner_font_single, result);
		list_dialogList.setAdapter(currencyAdapter);

		list_dialogList.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> myAdapter, View myView,
					int myItemInt, long mylng) {
				try {
					// Converts the tapped row of the filtered list to its index in the full list.
					// With [A, B, C] narrowed by "c" to [C], row 0 gives "C", and indexOf returns
					// 2, so departments[2] is written.
					String selectedOption = currencyAdapter.typeface_name[myItemInt];
					ad_selectionfrom_dialog = currencyAdapter
							.indexOf(selectedOption);
					str_ad_selectionfrom_dialog = currencyAdapter.typeface_name[myItemInt];
					action_dialog(ad_selectionfrom_dialog,item);
					dialog.dismiss();
				} catch (Exception e) {
					Logger.printStackTrace(e);
				}
			}
		});
		EditText edt_clist_search = (EditText) dialog
				.findViewById(R.id.edt_clist_search);
		View rl_dialog_search = dialog.findViewById(R.id.rl_dialog_search);
		rl_dialog_search.setVisibility(View.VISIBLE);
		edt_clist_search.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// an empty query restores the full list
				currencyAdapter.filter(s.toString());
			}
		});
		dialog.show();

	}

	/**
	 * Opens directions between two points using a maps URL; the travel mode string is passed
	 * through unchanged.
	 */
	public void OpenMap_Walking(Context context, String saddr, String saddr2,
			String daddr, String daddr2, String method) {

		// The coordinates are joined without encoding: saddr "1", saddr2 "2", daddr "3", daddr2
		// "4" and method "walking" give saddr=1,2&daddr=3,4&mode=walking.
		String format = "http://maps.google.com/maps?saddr=" + saddr + ","
				+ saddr2 + "&daddr=" + daddr + "," + daddr2 + "&mode=" + method;
		Uri uri = Uri.parse(format);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e1) {
				Logger.makeText(context, "Please install a maps application");
			}
		}
	}

	/**
	 * The single click handler for the form. The telephone, location, walking and car buttons are
	 * registered here but have no case, so they fall to default and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_contactus_send:
			// Agent mode checks name, phone, e-mail and message in that order, and only the first
			// empty field is reported.
			if (isForAgentContactUs) {
				if (edt_constactus_name.getText().toString().equals("")) {
					Logger.makeText(mContext, "Enter Name");
				} else if (edt_constactus_telephone.getText().toString()
						.equals("")) {
					Logger.makeText(mContext, "Enter Phone");
				} else if (edt_constactus_email.getText().toString().equals("")) {
					Logger.makeText(mContext, "Enter e-mail");
				} else if (edt_constactus_message.getText().toString()
						.equals("")) {
					Logger.makeText(mContext, "Enter Message");
				} else {
					PostContactUs_Data();
				}
			} else {
				// The other modes first require department and subject, then the same four fields
				// in the same order.
				if (edt_constactus_department.getText().toString().equals("")) {
					Logger.makeText(mContext, "Enter department");
				} else if (edt_constactus_subject.getText().toString()
						.equals("")) {
					Logger.makeText(mContext, "Enter Subject");
				} else if (edt_constactus_name.getText().toString().equals("")) {
					Logger.makeText(mContext, "Enter Name");
				} else if (edt_constactus_telephone.getText().toString()
						.equals("")) {
					Logger.makeText(mContext, "Enter Phone");
				} else if (edt_constactus_email.getText().toString().equals("")) {
					Logger.makeText(mContext, "Enter e-mail");
				} else if (edt_constactus_message.getText().toString()
						.equals("")) {
					Logger.makeText(mContext, "Enter Message");
				} else {
					PostContactUs_Data();
				}
			}

			break;

		case R.id.edt_constactus_department:
			try {
				// Builds the parallel title and id arrays from the latest department reply, with
				// titles localized through the Title and Title2 pair.
				departments = new String[list_NewParserGlobal_department.size()];
				departmentsID = new String[list_NewParserGlobal_department.size()];
				 for (int i=0; i<list_NewParserGlobal_department.size(); i++){
					 departments[i] = LocalizedStrings.getLocalized(list_NewParserGlobal_department
								.get(i).getTitle(), list_NewParserGlobal_department
								.get(i).getTitle2());	
					 departmentsID[i] = list_NewParserGlobal_department
								.get(i).getDepartmentId();
				 }
				
				 OpenDialog(Activity_ContactUs.this, departments,"department");
			} catch (Exception e) {
				Logger.printStackTrace(e);
				// If no department list has loaded yet, the null list throws here, and init runs
				// again to resend the department request.
				init();
			}
			
			break;

		case R.id.edt_constactus_subject:
			try {
				String department_all = mContext.getResources().getString(R.string.ad_all);
				String dept_value = edt_constactus_department.getText().toString();
				// A subject can only be picked after a real department has been chosen; an empty
				// field or the "all" text stops here with a message.
				if(TextUtils.isEmpty(dept_value) ||  dept_value.equals(department_all)){
					Logger.makeText(mContext, "Select other department");
					break;
				}
				// departments exists only after the department picker has been opened, so a
				// department typed or restored another way is refused here.
				if(departments==null || departments.length==0){
					Logger.makeText(mContext, "Select department");
					break;
				}
				// The department's position in the title array is used as its index into the reply
				// list; a title that is not found gives -1, the get call throws, and the catch
				// blocks only log it, so no dialog opens.
				int indexOf = Arrays.asList(departments).indexOf(dept_value);
				Subjects[] subject2 = list_NewParserGlobal_department.get(indexOf).getSubjects();			
			
				 // Subject titles and ids are rebuilt for this department alone, which keeps them
				 // aligned with what action_dialog and the send step index.
				 subject= new String[subject2.length];
				 subjectID= new String[subject2.length];
				 for (int i=0; i<subject2.length; i++){
					 subject[i] = LocalizedStrings.getLocalized(subject2[i].getSubject(), subject2[i].getSubject2());	
					 subjectID[i] = subject2[i].getSubjectId();
				 }
				
				 OpenDialog(Activity_ContactUs.this, subject,"subject");
			} catch (ArrayIndexOutOfBoundsException e2) {
				Logger.printStackTrace(e2);
			}catch (Exception e2) {
				Logger.printStackTrace(e2);
			}
			
			break;
			
		// This icon is hidden in onCreate, but a click on it would still go back.
		case R.id.img_btn_icicon:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Binds the views, tints them, wires the listeners and shows the loading dialog, then runs
	 * init.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contactus);
		
		mContext = Activity_ContactUs.this;
		txt_contactus_title = (TextView) findViewById(R.id.txt_contactus_title);
		lay_contactus_options = (LinearLayout) findViewById(R.id.lay_contactus_options);
		btn_contactus_telephone = (Button) findViewById(R.id.btn_contactus_telephone);
		btn_contactus_gpslocation = (Button) findViewById(R.id.btn_contactus_gpslocation);
		btn_contactus_walking = (Button) findViewById(R.id.btn_contactus_walking);
		btn_contactus_car = (Button) findViewById(R.id.btn_contactus_car);
		btn_contactus_send = (Button) findViewById(R.id.btn_contactus_send);
		edt_constactus_department = (EditText) findViewById(R.id.edt_constactus_department);
		edt_constactus_subject = (EditText) findViewById(R.id.edt_constactus_subject);
		edt_constactus_name = (EditText) findViewById(R.id.edt_constactus_name);
		edt_constactus_telephone = (EditText) findViewById(R.id.edt_constactus_telephone);
		edt_constactus_email = (EditText) findViewById(R.id.edt_constactus_email);
		edt_constactus_message = (EditText) findViewById(R.id.edt_constactus_message);
		
		int grayColor = getResources().getColor(R.color.gray_light);
		// SRC_IN replaces the color of each field's background drawable with the light gray while
		// keeping the drawable's shape.
		edt_constactus_department.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		edt_constactus_subject.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		edt_constactus_name.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		edt_constactus_telephone.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		edt_constactus_email.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		edt_constactus_message.getBackground().setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
		
		btn_contactus_telephone.setOnClickListener(this);
		btn_contactus_gpslocation.setOnClickListener(this);
		btn_contactus_walking.setOnClickListener(this);
		btn_contactus_car.setOnClickListener(this);
		btn_contactus_send.setOnClickListener(this);

		edt_constactus_department.setOnClickListener(this);
		edt_constactus_subject.setOnClickListener(this);

		img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);

		img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
		img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
		txt_title = (TextView) findViewById(R.id.txt_title);
		img_btn_ictoggle.setOnClickListener(this);
		img_btn_icicon.setOnClickListener(this);
		img_btn_icsetting.setOnClickListener(this);
		img_btn_ictoggle.setVisibility(View.VISIBLE);
		img_btn_icicon.setVisibility(View.GONE);
		img_btn_icsetting.setVisibility(View.GONE);

		img_btn_icicon.setImageDrawable(getResources().getDrawable(
				R.drawable.back));
		img_btn_ictoggle.setImageResource(R.drawable.back);
		// Replaces the listener set just above, so the toggle icon only goes back and never
		// reaches onClick.
		img_btn_ictoggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});
		 // The dialog must exist and be showing before init: agent mode calls pd.isShowing, and
		 // the other modes rely on the reply callback to dismiss it.
		 pd = new ProgressDialog(mContext);
		 pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 pd.setMessage("Loading.");
		 pd.show();
		init();
		try {
			Logger.hideSoftKeyboard(Activity_ContactUs.this);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	@Override
	public void onFail(WebServiceError paramWebServiceError) {
		changeProgress(false);		
	}

	@Override
	public void onStartLoading() {
		changeProgress(true);
		
	}

	/**
	 * Every reply first dismisses the loading dialog, and the model's type together with api_code
	 * then selects the branch; any other pairing is ignored.
	 */
	@Override
	public void onSuccess(IModel model, int api_code) {
		changeProgress(false);
		if (model != null) {
			try {
				// The department branch runs only for a MainContactUsDepartmentParser with code
				// 1005.
				if ((model instanceof MainContactUsDepartmentParser)
						&& (api_code == 1005)) {
					MainContactUsDepartmentParser parser = (MainContactUsDepartmentParser) model;

					MainContactUsDepartment[] records = parser.getRecords();
					
						// A new list replaces the old one, so a repeated request never duplicates
						// departments; a null records array throws and is printed by the catch
						// below.
						list_NewParserGlobal_department = new ArrayList<MainContactUsDepartment>();
						for (int i = 0; i < records.length; i++) {
							list_NewParserGlobal_department.add(records[i]);
						}
				
				}  else if ((model instanceof ContactUsParser)
						&& (api_code == 1006)) {
					ContactUsParser parser = (ContactUsParser) model;
					if (parser != null) {
						// Success is decided by comparing the status with the string "true"; any
						// other status only shows the server's message, and the screen stays open.
						if (parser.getStatus().equals("true")) {
							Logger.makeText(mContext, parser.getMessage(), new MyDialogListener() {
								
								@Override
								public void onQRCodeScanSelected() {
									
								}
								
								@Override
								public void onOkSelected(String paramString) {
									// Confirming the success dialog dismisses it and then closes
									// this screen.
									try {
										Logger.dialog.dismiss();
										Activity_ContactUs.this.finish();
									} catch (Exception e) {
										Logger.printStackTrace(e);
									}
									
								}
								
								@Override
								public void onCancelSelected(String paramString) {								
									
								}
							});
						} else {
							Logger.makeText(mContext, parser.getMessage());
						}
					}
				
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
	}

	/**
	 * The progress dialog is dismissed before the activity is destroyed so that its window is not
	 * left attached to a finished activity.
	 */
	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void OnNotConnected_TryAgainClicked() {
		
		
	}

	@Override
	public void OnServerError_TryAgainClicked() {
		
		
	}

}
