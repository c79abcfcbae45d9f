/*
 * Shows a report form for a profile: it loads report categories from the server, lists them as
 * checkboxes that allow a single choice, and posts the chosen category together with a note and
 * contact fields. onCreateView binds the views, shows the title from the arguments and starts the
 * category request. The load and the submit both call back into onSuccess, where responseCode 1011
 * selects parsing of the category list and any other code is read as the submit result. The chosen
 * category is kept in selected_checkbox: the adapter's row listeners write it and
 * submitReportCategories reads it. A successful submit removes this fragment.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.ParseReportProfile;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.NonScrollListView;
import com.twentyplov.markets.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ReportProfile extends Fragment implements CommunicationManagerNew.CommunicationListnerNew, View.OnClickListener 
{
    private View rootView;
    public TextView txt_title;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    private Context mCon;
    private Button btn_reportprofile_submit;
    private EditText edt_reportprofile_note, edt_reportprofile_name, edt_reportprofile_email, edt_reportprofile_phone;
    private NonScrollListView list_report_profile;
    private ReportAdapter adapter;
    /**
     * Filled from the 1011 response as a fixed-size list from Arrays.asList.
     */
    private List<ParseReportProfile> reports;
    private ProgressBar progress;
    private TextView txt_badprofile_title;
    private ScrollView scrollview;
    /**
     * selected_checkbox holds the chosen category id as a string, or null. Keeping a single value
     * here is what makes the list single-choice.
     */
    private String selected_checkbox, strUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.activity_report_profile, null);
        mCon = getActivity();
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
        txt_title.setText(mCon.getResources().getString(R.string.str_report_profile));
        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });

        edt_reportprofile_note = (EditText) rootView.findViewById(R.id.edt_reportprofile_note);
        edt_reportprofile_name = (EditText) rootView.findViewById(R.id.edt_reportprofile_name);
        edt_reportprofile_email = (EditText) rootView.findViewById(R.id.edt_reportprofile_email);
        edt_reportprofile_phone = (EditText) rootView.findViewById(R.id.edt_reportprofile_phone);
        txt_badprofile_title = (TextView) rootView.findViewById(R.id.txt_badprofile_title);
        list_report_profile = (NonScrollListView) rootView.findViewById(R.id.list_report_profile);
        scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);
        btn_reportprofile_submit = (Button) rootView.findViewById(R.id.btn_reportprofile_submit);
        btn_reportprofile_submit.setOnClickListener(this);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

        // The arguments must carry "title", and "ProfileId" for submitting; a fragment created
        // without arguments throws here.
        txt_badprofile_title.setText(getArguments().getString("title"));

        // request data from server
        getReportCategories();

        return rootView;
    }

    // request from server
    private void getReportCategories()
    {
        // The answer arrives asynchronously in onSuccess with code 1011, and the spinner stays
        // visible until the adapter is built.
        RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_GetProfileReportCategory();
        new ApiManager(getActivity()).getProfileReportCategory(requestBody, this);
        showProgress(true);
    }

    @Override
    public void onStartLoading()
    {
    }

    @Override
    public void onFail(WebServiceError error)
    {
    }

    @Override
    public void onSuccess(IModel response, int responseCode)
    {
        // Both requests answer here with a NoParsing raw string, and responseCode decides how it
        // is read.
        if (response != null)
        {
            if (response == null)
            {
                return;
            }
            try
            {
                NoParsing noParsingResponse = (NoParsing) response;
                // 1011 marks the category list; any other code is treated as the submit result.
                if (responseCode == 1011)
                {
                    JSONObject jsonObj = new JSONObject(noParsingResponse.getResponse());
                    JSONArray jsonArray = jsonObj.getJSONArray("Records");
                    InputStream in = null;
                    // Both branches encode the array text as UTF-8 bytes; they differ only in how
                    // the charset is named.
                    if (Logger.isAboveKitkat())
                    {
                        in = new ByteArrayInputStream(jsonArray.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    else
                    {
                        in = new ByteArrayInputStream(jsonArray.toString().getBytes("UTF-8"));
                    }
                    InputStreamReader rd = new InputStreamReader(in);
                    GsonBuilder g = new GsonBuilder();
                    g.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = g.create();
                    reports = new ArrayList<ParseReportProfile>();
                    // Gson reads the array straight into ParseReportProfile[], and Arrays.asList
                    // wraps it in a fixed-size list that replaces the empty list made above.
                    reports = Arrays.asList(gson.fromJson(rd, ParseReportProfile[].class));
                    in.close();
                    makeSingleChoiceAdapter();
                }
                else
                {
                    JSONObject jsonObj = new JSONObject(noParsingResponse.getResponse());
                    // When Status is true and a Message is present, the message is toasted, the
                    // spinner is hidden and this fragment is removed from the activity's manager,
                    // which closes the form. When Status is true without a Message, the method
                    // returns with no UI change. When Status is false, a fixed text is shown. A
                    // response without Status falls through silently.
                    if (jsonObj.has("Status"))
                    {
                        if (jsonObj.getBoolean("Status"))
                        {
                            if (jsonObj.has("Message"))
                            {
                                Logger.makeText(mCon, jsonObj.getString("Message"));
                                showProgress(false);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.remove(Activity_ReportProfile.this);
                                transaction.commit();
                            }
                            return;
                        }
                        else
                        {
                            Logger.makeText(mCon, "No result found");
                            return;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Malformed JSON, a missing Records key, or a response that is not a NoParsing all
                // end here and are only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early if the list view is not bound. Otherwise it binds reports and hides the
     * spinner, which ends the load started in getReportCategories.
     */
    private void makeSingleChoiceAdapter()
    {
        if (list_report_profile == null)
        {
            return;
        }
        // The text view id is used only by ArrayAdapter's own getView, which ReportAdapter
        // overrides.
        adapter = new ReportAdapter(getActivity(), R.id.txt_setting_item_text, reports);
        list_report_profile.setAdapter(adapter);
        showProgress(false);
    }

    /**
     * The null guard lets this run before the bar is bound.
     */
    private void showProgress(boolean show)
    {
        if (progress == null)
        {
            return;
        }
        if (show)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_reportprofile_submit:
                submitReportCategories();
                // The keyboard is hidden after the request is sent, and also after the
                // missing-selection toast.
                Logger.hideSoftKeyboard(getActivity());
                break;
            case R.id.img_btn_ictoggle:
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    // This is the Adapter being used to display the list's data
    public class ReportAdapter extends ArrayAdapter<ParseReportProfile>
    {
        /**
         * mList is the same list handed to the superclass and is read directly by position.
         */
        private LayoutInflater inflater;
        private List<ParseReportProfile> mList;

        public ReportAdapter(Context context, int textViewResourceId, List<ParseReportProfile> list)
        {
            super(context, textViewResourceId, list);
            // Cache the LayoutInflate to avoid asking for a new one each time.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mList = list;
        }

        private void notifiyAdapter()
        {
            notifyDataSetChanged();
        }

        /**
         * Rows are recycled and the holder stored with setTag is reused, so the listener and the
         * checked state are reset on every bind, not only when a row is inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Check if an existing view is being reused, otherwise inflate a new
            // view from the custom row layout
            if (convertView == null)
            {
                // initialize view
                convertView = inflater.inflate(R.layout.list_item_reportprofile, null);
                final ViewHolder viewHolder = new ViewHolder();

                viewHolder.txt_listitem_reportprofile = (TextView) convertView.findViewById(R.id.txt_listitem_reportprofile);
                // The checkbox is found by the appcompat library's checkbox id, so the row layout
                // must use that id.
                viewHolder.checkbox = (CheckBox) convertView.findViewById(androidx.appcompat.R.id.checkbox);

                convertView.setTag(viewHolder);
            }

            // display values to view
            ViewHolder tag = (ViewHolder) convertView.getTag();

            tag.txt_listitem_reportprofile.setText(LocalizedStrings.pickLocalized(mList.get(position).getTitle(), mList.get(position).getTitle2()));

            // A new listener is set on each bind so that it captures the current position. Tapping
            // the selected row clears selected_checkbox; tapping any other row makes it the
            // selection, and notifiyAdapter redraws all rows so the previous one unchecks. For
            // example, with "2" selected, tapping the row whose id is "5" sets the selection to
            // "5", and row 2 then renders unchecked.
            tag.checkbox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    CheckBox chk = (CheckBox) v;

                    if (mList.get(position).getRCategoryId().toString().equals(selected_checkbox))
                    {
                        chk.setChecked(false);
                        selected_checkbox = null;
                    }
                    else
                    {
                        chk.setChecked(true);
                        selected_checkbox = mList.get(position).getRCategoryId().toString();
                    }

                    notifiyAdapter();
                }
            });

            // Reapplied on every bind because a recycled view still carries the checked state of
            // the row it showed last.
            if (mList.get(position).getRCategoryId().equals(selected_checkbox))
                tag.checkbox.setChecked(true);
            else
                tag.checkbox.setChecked(false);

            return convertView;
        }

        // This is part of the "ViewHolder" pattern.
        // This placeholder class caches the view items of a row.
        public class ViewHolder
        {
            TextView txt_listitem_reportprofile;
            CheckBox checkbox;
        }
    }

    /**
     * Only a category is required; note, name, email and phone may be empty and are sent as typed.
     */
    private void submitReportCategories()
    {
        String note = edt_reportprofile_note.getText().toString();
        String name = edt_reportprofile_name.getText().toString();
        String email = edt_reportprofile_email.getText().toString();
        String phone = edt_reportprofile_phone.getText().toString();

        String rcategoryID = selected_checkbox;

        // Null (nothing chosen, or the choice cleared) and empty both stop here with a toast.
        if (TextUtils.isEmpty(rcategoryID))
        {
            Logger.makeText(mCon, "Select reason for report profile.");
            return;
        }

        Logger.d("NIASIA", "Sending items >> " + "note >> " + note + "\n" + "rcategoryID >> " + rcategoryID + "\n" + "name >> " + name + "\n" + "email >> " + email + "\n"
                + "phone >> " + phone + "\n");

        strUrl = "https://www.vendor.example/shop/iResponse.php";

        // The profile to report comes from the fragment arguments, and the result comes back in
        // onSuccess under a code other than 1011.
        String profileID = getArguments().getString("ProfileId");

        RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_SubmitProfileReportCategory(profileID, rcategoryID, note, name, email, phone);
        new ApiManager(getActivity()).submitProfileReportCategory(requestBody, this);
        showProgress(true);
    }

    /**
     * A retry after a connectivity error reloads only the category list; a submit that failed this
     * way is not resent.
     */
    @Override
    public void OnNotConnected_TryAgainClicked()
    {
        getReportCategories();
    }

    @Override
    public void OnServerError_TryAgainClicked()
    {
    }

}
