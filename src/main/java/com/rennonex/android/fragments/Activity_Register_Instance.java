/*
 * Hosts a registration form for a new customer or agent inside a parent login/register fragment.
 * The country, state and city pickers each send a lookup request through ApiManager, and the reply
 * comes back to onSuccess. parse_State_response turns that reply into a model list plus a parallel
 * string array, OpenDialog shows the array with a search box, and action_dialog writes the chosen
 * entry back into the form. The forWhat field ties these steps together: each lookup or local
 * picker sets it first, and parsing, dialog labels and selection handling all branch on it. On
 * Register the fields are checked in a fixed order and sent; a successful reply stores the profile
 * in preferences and sends a password update, and a later status-1125 reply shows the saved
 * message and moves on.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mukesh.OtpView;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NameTitle;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.ParseSearchArea;
import com.rennonex.android.model.ParseSearchCategory;
import com.rennonex.android.model.ParseSearchCity;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ParseSearchServiceType;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.model.ParseSearchSubCategory;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.model.TagNgHearAboutUsItem;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for the form fields and as the network callback for every request it
 * sends, so lookup and registration replies all arrive in the same onSuccess and are told apart by
 * model type, status code and forWhat.
 */
public class Activity_Register_Instance extends Fragment implements  View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {
    /**
     * Request code for the gallery picker; the picker is started from the host activity, so the
     * result is delivered to the activity's onActivityResult rather than this fragment's.
     */
    private static final int SELECT_PHOTO = 100;
    private static final int CAPTURE_PHOTO = 200;
    private static final String DATEPICKER_TAG = "datepicker";
    /**
     * Request code for the master PIN screen; onActivityResult reacts to this code whatever the
     * result code is.
     */
    private static final int SET_MASTER_PIN = 300;
    private String strLoginData;
    /**
     * Gson JSON of the registered profile, token included, written under two preference keys after
     * a successful registration.
     */
    String jsonProfileFinalRes;
    private boolean isLocationUnable;
    /**
     * Key of the current lookup or picker ("countryforset", "country", "state", "city", "gender",
     * "age"). It is set before each request or dialog and read when the reply arrives or an item
     * is chosen, so only the most recent setting decides how a reply is parsed.
     */
    private String forWhat;

    /**
     * Photo file under the external storage root; MakeOrGetCapturedFile and isFileExist both build
     * it from the same string resource, and setFileNull clears it.
     */
    File file_customer_register_pic;
    /**
     * Cached Uri of that file; once it is set, MakeOrGetCapturedFile returns it without building
     * the file again.
     */
    private Uri uri_captureimage;

    /**
     * Display strings for the list dialogs, filled index for index from the matching model lists,
     * so a dialog position can be used directly as a model list index.
     */
    String[] arr_list_ParseNameTitle, arr_list_ParseSearchCountry, arr_list_ParseSearchState, arr_list_ParseSearchCity,
            arr_list_ParseSearchArea, arr_list_ParseSearchCategory, arr_list_ParseSearchSubCategory,
            arr_list_ParseSearchServiceType, arr_list_ParseReference, arr_list_Gender, arr_list_AgeGroup;
    public List<NameTitle> list_ParseNameTitle;
    public List<ParseSearchCategory> list_ParseSearchCategory;
    public List<ParseSearchSubCategory> list_ParseSearchSubCategory;
    public List<String> list_ParseGender, list_ParseAgeGroup;
    private String strUrl;
    private int intRegisterLocalUsertypePosition = 0;
    /**
     * Profile from the last successful registration reply. The dialog shown for the status-1125
     * reply reads it, so that reply has to come after a successful registration reply.
     */
    private CustomerInfo customerInfoRegistration;
    //Model classes
    private ParseSearchCountry parseSearchCountry;
    /**
     * Last chosen state; the city picker needs it and stops with a message while it is null.
     */
    private ParseSearchState parseSearchState;
    private ParseSearchCity parseSearchCity;
    public List<TagNgHearAboutUsItem> list_ParseReference;
    public List<ParseSearchCountry> list_ParseSearchCountry;
    public List<ParseSearchState> list_ParseSearchState;
    public List<ParseSearchCity> list_ParseSearchCity;
    public List<ParseSearchArea> list_ParseSearchArea;
    public List<ParseSearchServiceType> list_ParseSearchServiceType;
    private Dialog dialog_pictureselection;
    //for Dialog
    private int ad_selectionfrom_dialog;
    /**
     * Text of the dialog's top row, set per forWhat in OpenDialog and overwritten with the picked
     * item's text after each selection.
     */
    private String str_ad_selectionfrom_dialog;
    /**
     * Of these, only indexcountry is used: the position of the country text in
     * arr_list_ParseSearchCountry, or -1 when that text is not in the array.
     */
    private int index, indexcountry, indexstate, indexcity, indexarea;
    /**
     * Set from the ProfileType argument: "loginCustomer" for customers and "loginAgent" for any
     * other type.
     */
    private String strUrlLogin;
    /**
     * Message from the successful registration reply, kept until the status-1125 reply shows it.
     */
    private String registrationSuccessMessage;

    private Animation blinkAnimation;
    MyDialog dialog;

    /**
     * UI composition
     */

    private View rootView;
    private TextView btn_register,btn_go_login;
    private EditText edt_register_gender, edt_register_firstname, edt_register_lastname, edt_register_email, edt_register_repeatemail,
            edt_register_phone, edt_register_phone2, edt_register_address,
            edt_register_city_other,
            edt_register_dob, edt_register_country, edt_register_state, edt_register_city, edt_register_selectphoto,
            edt_register_servicetype, edt_register_servicenumber, edt_register_hearaboutus;
    private View view_edt_register_city_other, view_edt_register_area_other, view_edt_register_address, view_edt_register_area,
            view_edt_register_city, view_edt_register_state, view_edt_register_servicetype, view_edt_register_servicenumber;

    private ImageView img_password_visibility, img_repeatpassword_visibility,img_login_logo;
    private ProgressBar progress;
    private Calendar calendar;
    String city, country;
    /**
     * Password and repeat use OtpView fields; their text is length-checked and compared like plain
     * text.
     */
    private OtpView edt_register_password ,edt_register_repeatpassword;
    /**
     * Profile type from the ProfileType argument. It decides the login name, the stored profile
     * type and whether the master PIN screen follows registration.
     */
    private String strUserTypeLocal;

    /**
     * Country name and ID handled as a special case: this country shows the state and city rows,
     * and its ID is used directly without a list lookup.
     */
    private String strCountryStatic = "Nigeria", strCountryIDStatic = "156";

    /**
     * Host activity, assigned in onCreateView. Dialogs, resources and connectivity checks use it,
     * so methods that touch it need the view to have been created.
     */
    private Context mCon;

    /**
     * Builds the file reference only on the first call and caches its Uri. Later calls return the
     * cached Uri even after setFileNull has cleared the file field.
     */
    private Uri MakeOrGetCapturedFile() {
        if (uri_captureimage == null) {
            file_customer_register_pic = new File(Environment.getExternalStorageDirectory() + "/"
                    + getActivity().getResources().getString(R.string.proveam_user_registration_photoname));
            uri_captureimage = Uri.fromFile(file_customer_register_pic);
        }

        return uri_captureimage;
    }

    /**
     * Builds the file reference again on every call, replacing the field, and reports whether a
     * file with that name exists at that moment.
     */
    private boolean isFileExist() {
        file_customer_register_pic = new File(Environment.getExternalStorageDirectory() + "/"
                + getActivity().getResources().getString(R.string.proveam_user_registration_photoname));
        if (!file_customer_register_pic.exists()) {
            return false;
        }
        return true;
    }

    /**
     * The dialog cannot be dismissed by back or by outside taps. Its only wired button is the
     * gallery button, whose click goes to onClick, and onClick dismisses the dialog after starting
     * the picker. A failure while building the dialog is logged and no dialog is shown.
     */
    private void openPictureSlectionDialog() {
        try {
            dialog_pictureselection = new Dialog(getActivity());
            dialog_pictureselection.setCancelable(false);
            dialog_pictureselection.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_pictureselection.setContentView(R.layout.dialog_picture_selection);
            TextView btn_dialog_gallery = (TextView) dialog_pictureselection.findViewById(R.id.btn_dialog_gallery);
            btn_dialog_gallery.setOnClickListener(this);

            dialog_pictureselection.show();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("NIASIA", "Exception Dialog : " + e.getMessage());
        }
    }

    /**
     * Turns the "Records" array of a lookup reply into a model list and a parallel string array
     * for the branch named by forWhat. The array is re-encoded as UTF-8 bytes so that Gson can
     * read it through a stream. Any failure, such as a missing Records key, is printed and not
     * reported to the user.
     */
    private void parse_State_response(String strRespones, String forWhat) {
        try {
            JSONObject obj = new JSONObject(strRespones);
            JSONArray arr = obj.getJSONArray("Records");
            InputStream is = null;

            // Both paths encode the array as UTF-8; the check only picks between the charset
            // constant and the charset name.
            if (Logger.isAboveKitkat()) {
                if (Build.VERSION.SDK_INT >= 19) {
                    is = new ByteArrayInputStream(arr.toString().getBytes(StandardCharsets.UTF_8));
                }

            } else {
                is = new ByteArrayInputStream(arr.toString().getBytes("UTF-8"));
            }

            InputStreamReader reader = new InputStreamReader(is);
            GsonBuilder builder = new GsonBuilder();
            // Date pattern Gson applies to any Date fields in the lookup models.
            builder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = builder.create();
            // The progress bar is hidden before parsing, so it disappears even if the branch below
            // then fails.
            ChangeProgressVisibility(false);
            // Silent country load: it fills the lists without opening a dialog. It puts
            // strCountryStatic into the country field only if that name appears in the reply, so
            // Register and the city picker can later find country IDs by text.
            if (forWhat.equals("countryforset")) {
                list_ParseSearchCountry = new ArrayList<ParseSearchCountry>();
                list_ParseSearchCountry = Arrays.asList(gson.fromJson(reader, ParseSearchCountry[].class));

                // Position i in this array is the same country as position i in the model list.
                arr_list_ParseSearchCountry = new String[list_ParseSearchCountry.size()];

                for (int i = 0; i <= list_ParseSearchCountry.size() - 1; i++) {
                    arr_list_ParseSearchCountry[i] = list_ParseSearchCountry.get(i).getCountry();
                }

                // Stops at the first entry whose name equals strCountryStatic exactly; if no entry
                // matches, the field keeps its text.
                for (int i = 0; i <= list_ParseSearchCountry.size() - 1; i++) {
                    String p = list_ParseSearchCountry.get(i).getCountry();
                    if (strCountryStatic.equals(p)) {
                        edt_register_country.setText(p);
                        break;
                    }
                }

            }


            // This is a plain if rather than an else-if, but forWhat holds a single value, so at
            // most one of the two country branches runs.
            if (forWhat.equals("country")) {
                list_ParseSearchCountry = new ArrayList<ParseSearchCountry>();
                list_ParseSearchCountry = Arrays.asList(gson.fromJson(reader, ParseSearchCountry[].class));

                arr_list_ParseSearchCountry = new String[list_ParseSearchCountry.size()];

                for (int i = 0; i <= list_ParseSearchCountry.size() - 1; i++) {
                    arr_list_ParseSearchCountry[i] = list_ParseSearchCountry.get(i).getCountry();
                }

                // An empty reply still opens a dialog, with one "No item found" row in place of
                // entries.
                if (arr_list_ParseSearchCountry.length <= 0) {
                    arr_list_ParseSearchCountry = new String[1];
                    arr_list_ParseSearchCountry[0] = "No item found";
                }
                OpenDialog(mCon, arr_list_ParseSearchCountry);

            }
            else if (forWhat.equals("state")) {
                // Arrays.asList wraps the parsed array, so the resulting list has a fixed size and
                // cannot be added to.
                list_ParseSearchState = new ArrayList<ParseSearchState>();
                list_ParseSearchState = Arrays.asList(gson.fromJson(reader, ParseSearchState[].class));

                arr_list_ParseSearchState = new String[list_ParseSearchState.size()];

                for (int i = 0; i <= list_ParseSearchState.size() - 1; i++) {
                    arr_list_ParseSearchState[i] = list_ParseSearchState.get(i).getState();
                }

                if (arr_list_ParseSearchState.length <= 0) {
                    arr_list_ParseSearchState = new String[1];
                    arr_list_ParseSearchState[0] = "No item found";
                }

                OpenDialog(mCon, arr_list_ParseSearchState);

            }

            else if (forWhat.equals("city")) {
                // City rows come from getCity; action_dialog later checks each picked name for
                // "Other".
                list_ParseSearchCity = new ArrayList<ParseSearchCity>();
                list_ParseSearchCity = Arrays.asList(gson.fromJson(reader, ParseSearchCity[].class));

                arr_list_ParseSearchCity = new String[list_ParseSearchCity.size()];

                for (int i = 0; i <= list_ParseSearchCity.size() - 1; i++) {
                    arr_list_ParseSearchCity[i] = list_ParseSearchCity.get(i).getCity();
                }

                if (arr_list_ParseSearchCity.length <= 0) {
                    arr_list_ParseSearchCity = new String[1];
                    arr_list_ParseSearchCity[0] = "No item found";
                }

                OpenDialog(mCon, arr_list_ParseSearchCity);

            }

            else if (forWhat.equals("area")) {
                list_ParseSearchArea = new ArrayList<ParseSearchArea>();
                list_ParseSearchArea = Arrays.asList(gson.fromJson(reader, ParseSearchArea[].class));

                arr_list_ParseSearchArea = new String[list_ParseSearchArea.size()];

                for (int i = 0; i <= list_ParseSearchArea.size() - 1; i++) {
                    arr_list_ParseSearchArea[i] = list_ParseSearchArea.get(i).getArea();
                }

                if (arr_list_ParseSearchArea.length <= 0) {
                    arr_list_ParseSearchArea = new String[1];
                    arr_list_ParseSearchArea[0] = "No item found";
                }

                OpenDialog(mCon, arr_list_ParseSearchArea);
            }


            else if (forWhat.equals("cat")) {
                // Category and subcategory lists display each entry's title.
                list_ParseSearchCategory = new ArrayList<ParseSearchCategory>();
                list_ParseSearchCategory = Arrays.asList(gson.fromJson(reader, ParseSearchCategory[].class));

                arr_list_ParseSearchCategory = new String[list_ParseSearchCategory.size()];

                for (int i = 0; i <= list_ParseSearchCategory.size() - 1; i++) {
                    arr_list_ParseSearchCategory[i] = list_ParseSearchCategory.get(i).getTitle();
                }

                if (arr_list_ParseSearchCategory.length <= 0) {
                    arr_list_ParseSearchCategory = new String[1];
                    arr_list_ParseSearchCategory[0] = "No item found";
                }

                OpenDialog(mCon, arr_list_ParseSearchCategory);
            }

            else if (forWhat.equals("subcat")) {
                list_ParseSearchSubCategory = new ArrayList<ParseSearchSubCategory>();
                list_ParseSearchSubCategory = Arrays.asList(gson.fromJson(reader, ParseSearchSubCategory[].class));

                arr_list_ParseSearchSubCategory = new String[list_ParseSearchSubCategory.size()];

                for (int i = 0; i <= list_ParseSearchSubCategory.size() - 1; i++) {
                    arr_list_ParseSearchSubCategory[i] = list_ParseSearchSubCategory.get(i).getTitle();
                }

                if (arr_list_ParseSearchSubCategory.length <= 0) {
                    arr_list_ParseSearchSubCategory = new String[1];
                    arr_list_ParseSearchSubCategory[0] = "No item found";
                }

                OpenDialog(mCon, arr_list_ParseSearchSubCategory);
            }
            // Closes the byte stream once the branch has run.
            is.close();
        } catch (Exception e) {
e.printStackTrace();
        }
    }

    /**
     * GONE takes the bar out of the layout so it uses no space while hidden; onStartLoading and
     * every reply path call this.
     */
    public void ChangeProgressVisibility(boolean isShow) {
        if (isShow) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a list of the given strings with a search box. The top row is an "other"/"all" choice
     * that, like the back button, calls action_dialog with -1. Choosing an item calls
     * action_dialog with that item's position in the original array. Every path dismisses the
     * dialog after acting.
     */
    public void OpenDialog(Context ac, final String[] list) {
        final Dialog d = new Dialog(ac, R.style.DialogTheme1);

        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        d.setContentView(R.layout.advance_search_dialog_state);
        TextView txt_dialog_all = (TextView) d.findViewById(R.id.txt_dialog_all);

        // Chooses the top row's label by forWhat. For state, reference, name title, gender and age
        // the row is hidden, so for those lists only the back button yields -1.
        if (forWhat.equals("country")) {
            str_ad_selectionfrom_dialog = ac.getResources().getString(R.string.ad_Other);
        } else if (forWhat.equals("state")) {
            str_ad_selectionfrom_dialog = ac.getResources().getString(R.string.ad_Other);
            txt_dialog_all.setVisibility(View.GONE);
        } else if (forWhat.equals("city")) {
            str_ad_selectionfrom_dialog = ac.getResources().getString(R.string.ad_Other_city);
        } else if (forWhat.equals("area")) {
            str_ad_selectionfrom_dialog = ac.getResources().getString(R.string.ad_Other_area);
        } else if (forWhat.equals("servicetype")) {
            str_ad_selectionfrom_dialog = ac.getResources().getString(R.string.ad_Other_service);
        } else if (forWhat.equals("reference")) {
            str_ad_selectionfrom_dialog = "reference";
            txt_dialog_all.setVisibility(View.GONE);
        } else if (forWhat.equals("nametitle") || forWhat.equals("gender") || forWhat.equals("age")) {
            txt_dialog_all.setVisibility(View.GONE);
        }

        // Text is set even on a hidden row; for the keys with no label above, it is whatever the
        // previous dialog left in str_ad_selectionfrom_dialog.
        txt_dialog_all.setText(str_ad_selectionfrom_dialog);
        txt_dialog_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_selectionfrom_dialog = -1;
                action_dialog(ad_selectionfrom_dialog);
                d.dismiss();
            }
        });

        ImageView img_btn_ictoggle = (ImageView) d.findViewById(R.id.img_btn_ictoggle);
        ImageView img_btn_icicon = (ImageView) d.findViewById(R.id.img_btn_icicon);
        ImageView img_btn_icsetting = (ImageView) d.findViewById(R.id.img_btn_icsetting);
        TextView txt_Title = (TextView) d.findViewById(R.id.txt_title);
        txt_Title.setText(ac.getResources().getString(R.string.app_name));

        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setVisibility(View.VISIBLE);
        // Back behaves like the top row, so backing out of the country dialog hides the state and
        // city rows just as choosing "other" does.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_selectionfrom_dialog = -1;
                action_dialog(ad_selectionfrom_dialog);
                d.dismiss();
            }
        });

        final ListView lv_spinner = (ListView) d.findViewById(R.id.list_advancesearch);
        // A new adapter is made for each dialog and keeps its own full copy of the list for
        // filtering.
        MyCustomAdapter adapter = new MyCustomAdapter(ac, R.layout.spinner_font_single, list);
        lv_spinner.setAdapter(adapter);

        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position is in the filtered view, so it is mapped back through indexOf
                    // against the full list. Example: with A, B, C filtered by "c", only C shows,
                    // at position 0; indexOf("C") returns 2, and action_dialog uses 2 against the
                    // model list. For duplicate texts indexOf returns the first one.
                    String strTypeface = adapter.getItem(position);
                    ad_selectionfrom_dialog = adapter.indexOf(strTypeface);
                    str_ad_selectionfrom_dialog = adapter.getItem(position);
                    action_dialog(ad_selectionfrom_dialog);
                    d.dismiss();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });
        EditText edtsearch = (EditText) d.findViewById(R.id.edt_clist_search);
        // The search row is shown in every dialog this method opens.
        final View rl_dialog_search = d.findViewById(R.id.rl_dialog_search);
        rl_dialog_search.setVisibility(View.VISIBLE);
        // Empty text also reaches filter, which then restores the full list.
        edtsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the full list again, not the previous result.
                if (s != null) {
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        d.show();
    }

    /**
     * Writes a dialog choice into the form according to forWhat, where -1 means back or the top
     * row. Keys without a branch here change nothing.
     */
    public void action_dialog(int ad_selectionfrom_dialog) {
        if (forWhat.equals("country")) {
            if (ad_selectionfrom_dialog > -1) {
                parseSearchCountry = list_ParseSearchCountry.get(ad_selectionfrom_dialog);
                String strCountry = list_ParseSearchCountry.get(ad_selectionfrom_dialog).getCountry();
                // The right-arrow drawable marks the field as filled.
                edt_register_country.setText(strCountry);
                edt_register_country.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_dark, 0);
                // Both phone fields start with the country's phone code, so they stay equal, as
                // Register requires, until the user edits one of them.
                edt_register_phone.setText(parseSearchCountry.getPhoneCode());
                edt_register_phone2.setText(parseSearchCountry.getPhoneCode());

                // Only strCountryStatic shows the state and city rows. For it, parseSearchCountry
                // is rebuilt from the fixed name and ID, so later state lookups send that ID
                // whatever the reply held.
                if (strCountry.equals(strCountryStatic)) {
                    edt_register_state.setVisibility(View.VISIBLE);
                    edt_register_city.setVisibility(View.VISIBLE);
                    view_edt_register_state.setVisibility(View.VISIBLE);
                    view_edt_register_city.setVisibility(View.VISIBLE);

                    parseSearchCountry = new ParseSearchCountry(strCountryStatic, strCountryIDStatic);
                } else {
                    edt_register_state.setVisibility(View.GONE);
                    edt_register_city.setVisibility(View.GONE);
                    view_edt_register_state.setVisibility(View.GONE);
                    view_edt_register_city.setVisibility(View.GONE);
                    view_edt_register_city_other.setVisibility(View.GONE);

                }
            } else {
                // Backing out or choosing the top row hides the state, city and other-city rows,
                // the same as picking any country other than strCountryStatic.
                edt_register_state.setVisibility(View.GONE);
                edt_register_city.setVisibility(View.GONE);
                view_edt_register_state.setVisibility(View.GONE);
                view_edt_register_city.setVisibility(View.GONE);
                view_edt_register_city_other.setVisibility(View.GONE);
            }

        } else if (forWhat.equals("state")) {
            if (ad_selectionfrom_dialog > -1) {
                // The null and empty checks make a pick do nothing when no state list has been
                // loaded.
                if (list_ParseSearchState == null) {
                    return;
                }

                if (list_ParseSearchState.size() > 0) {
                    parseSearchState = list_ParseSearchState.get(ad_selectionfrom_dialog);
                    edt_register_state.setText(list_ParseSearchState.get(ad_selectionfrom_dialog).getState());
                    edt_register_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_dark, 0);
                }
            }


        } else if (forWhat.equals("city")) {
            String cityName;
            // With an empty city list nothing changes. onViewCreated creates this list empty, so
            // the check is reached even before any city lookup.
            if (list_ParseSearchCity.size() > 0) {
                if (ad_selectionfrom_dialog > -1) {
                    parseSearchCity = list_ParseSearchCity.get(ad_selectionfrom_dialog);
                    cityName = list_ParseSearchCity.get(ad_selectionfrom_dialog).getCity();
                    // Only the exact spellings "Other" and "other" count. The field then shows the
                    // localized other-city label, and the free-text city field appears.
                    if (cityName.equals("Other") || cityName.equals("other")) {
                        edt_register_city.setText(mCon.getResources().getString(R.string.ad_Other_city));
                        edt_register_city_other.setVisibility(View.VISIBLE);
                        view_edt_register_city_other.setVisibility(View.VISIBLE);
                    } else {
                        edt_register_city.setText(cityName);
                        edt_register_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_dark, 0);
                        edt_register_city_other.setVisibility(View.GONE);
                        // Picking a named city also hides the other-area row.
                        view_edt_register_area_other.setVisibility(View.GONE);
                        view_edt_register_city_other.setVisibility(View.GONE);
                    }
                } else {
                    // Back or the top row also switches to the free-text city field.
                    edt_register_city.setText(mCon.getResources().getString(R.string.ad_Other_city));
                    edt_register_city_other.setVisibility(View.VISIBLE);
                    view_edt_register_city_other.setVisibility(View.VISIBLE);
                }
            }
        } else if (forWhat.equals("gender")) {
            // Gender and age use the local lists built in onClick, which are in the same order as
            // the dialog arrays.
            if (ad_selectionfrom_dialog >= 0) {
                edt_register_gender.setText(list_ParseGender.get(ad_selectionfrom_dialog));
                edt_register_gender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_dark, 0);
                edt_register_gender.setVisibility(View.VISIBLE);
            }
        } else if (forWhat.equals("age")) {
            if (ad_selectionfrom_dialog >= 0) {
                // The age range text goes into the date-of-birth field; Register later maps it
                // back to a number.
                edt_register_dob.setText(list_ParseAgeGroup.get(ad_selectionfrom_dialog));
                edt_register_dob.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_dark, 0);
                edt_register_dob.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the stream into memory in 1 KB chunks until read returns -1. The stream is left open
     * for the caller to close.
     */
    public byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
        int buffSize = 1024;
        byte[] buff = new byte[buffSize];
        int len = 0;
        while ((len = is.read(buff)) != -1) {
            byteBuff.write(buff, 0, len);
        }
        return byteBuff.toByteArray();
    }

    /**
     * Each lookup sets forWhat before sending, so the reply is parsed into the matching list. When
     * the connectivity check fails, nothing is sent and forWhat keeps its old value.
     */
    public void getCity(String strCountryID, String strStateID) {
        if (!Logger.isConnected(mCon, this))
            return;

        forWhat = "city";
        RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_GetCity(strCountryID, strStateID);
        new ApiManager(getActivity()).getCountryStateCityAreaList(reqbody, this);
    }

    /**
     * Country lookup whose reply opens the country dialog.
     */
    public void getCountry() {
        if (!Logger.isConnected(mCon, this))
            return;

        forWhat = "country";
        RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_GetCountry();
        new ApiManager(getActivity()).getCountryStateCityAreaList(reqbody, this);
    }

    /**
     * Sends the same request as getCountry, but the reply fills the lists without opening a
     * dialog.
     */
    public void getCountryForSet() {
        if (!Logger.isConnected(mCon, this))
            return;

        forWhat = "countryforset";
        RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_GetCountry();
        new ApiManager(getActivity()).getCountryStateCityAreaList(reqbody, this);
    }

    /**
     * State lookup keyed by the country ID that the caller resolves.
     */
    public void getState(String strCountryID) {
        if (!Logger.isConnected(mCon, this))
            return;

        forWhat = "state";
        RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_GetState(strCountryID);
        new ApiManager(getActivity()).getCountryStateCityAreaList(reqbody, this);
    }


    /**
     * Exact, case-sensitive comparison of the view's text with the localized "all" label; the
     * String overload below ignores case.
     */
    public boolean isText_value_isAll(TextView edt_text_value) {
        String strALL = mCon.getResources().getString(R.string.ad_all);
        String currentValue = edt_text_value.getText().toString();

        if (currentValue.equals(strALL)) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Accepts 9 to 16 characters that fully match the platform phone pattern. Example:
     * "08012345678" has 11 characters and goes on to the pattern, while "0801234" has 7 and fails
     * before the pattern runs; null fails at once.
     */
    public boolean isValidPhoneNumber(CharSequence target) {
        if (target == null || target.length() < 9 || target.length() > 16) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the master PIN screen, accepted or cancelled, clears the fragment stack
        // back to home; the cast needs the host to be SlidingContent.
        if (requestCode == SET_MASTER_PIN) {
            ((SlidingContent) getActivity()).popAllFragmentAndSetHome();
        }

    }

    /**
     * Routes clicks by view ID. The connectivity check runs first, so when it fails even the local
     * gender and age pickers do nothing. Fields that have a click listener but no case here only
     * run that check.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        String country_value;
        if (!Logger.isConnected(mCon, this))
            return;
        switch (vId) {
            // Opens an image picker through a chooser, with the capture Uri passed as
            // EXTRA_OUTPUT; the selection dialog is closed after the picker starts.
            case R.id.btn_dialog_gallery:
                try {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, MakeOrGetCapturedFile());
                    photoPickerIntent.setType("image/*");
                    getActivity().startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), SELECT_PHOTO);

                    if (dialog_pictureselection != null && dialog_pictureselection.isShowing())
                        dialog_pictureselection.dismiss();

                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }
                break;
            case R.id.btn_go_login:
                // Asks the parent fragment to switch to the login form; a parent of another type
                // throws, which is caught and logged.
                try {
                     ((Activity_LoginRegister) getParentFragment()).setFragment("login", "", "", null);
                } catch (Exception ex) {
                    Logger.printStackTrace(ex);
                }
                break;
            case R.id.btn_register:
                // Gender maps "Male" to "1" and any other text, including empty, to "2".
                try {
                    // Validation
                    String strGender = edt_register_gender.getText().toString().equals("Male") ? "1" : "2";
                    String strFirstName = edt_register_firstname.getText().toString();
                    String strLastName = edt_register_lastname.getText().toString();
                    String strDob = edt_register_dob.getText().toString();
                    // The age range is sent as its 1-based position: "31 - 40" is at index 2, so
                    // it becomes "3", and text not in the list gives "0". The list is null until
                    // the age picker has opened once; in that case the raw text is kept with its
                    // spaces removed.
                    if (list_ParseAgeGroup != null) {
                        strDob = String.valueOf((1 + list_ParseAgeGroup.indexOf(strDob)));
                    }
                    strDob = strDob.replace(" ", "");

                    String strAddress = edt_register_address.getText().toString();
                    String strPassword = edt_register_password.getText().toString();
                    String strRepeatpassword = edt_register_repeatpassword.getText().toString();
                    String strTelephone = edt_register_phone.getText().toString();
                    String strContactnumber = edt_register_phone2.getText().toString();
                    String cur_country = edt_register_country.getText().toString();
                    String cur_state = edt_register_state.getText().toString();
                    String cur_city = edt_register_city.getText().toString();
                    String strServicetype = edt_register_servicetype.getText().toString();
                    String strServicenumber = edt_register_servicenumber.getText().toString();

                    String strCountryID = "";
                    // Checks run in a fixed order and stop at the first failure with a short
                    // message: first name, last name, phone, phone repeat, password, password
                    // repeat, then country.
                    if (TextUtils.isEmpty(strFirstName)) {// Check if firstname is empty
                        Logger.makeText(getActivity(), "Enter firstname");
                        return;
                    }

                    if (TextUtils.isEmpty(strLastName)) {// Check if lastname is empty
                        Logger.makeText(getActivity(), "Enter lastname");
                        return;
                    }


                    if (TextUtils.isEmpty(strTelephone)) {// Check if Telephone number is empty
                        Logger.makeText(getActivity(), "Telephone is compulsory");
                        return;
                    }
                    // The first phone entry must pass isValidPhoneNumber, and the second must
                    // equal it exactly.
                    if (!isValidPhoneNumber(strTelephone)) {
                        Logger.makeText(getActivity(), "Telephone not valid");
                        return;
                    }
                    if (!strTelephone.isEmpty()) {
                        if (TextUtils.isEmpty(strContactnumber) || !strTelephone.equals(strContactnumber)) {
                            Logger.makeText(getActivity(), "Please correct your Telephone Number");
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(strPassword)) { // Check if password is empty
                        Logger.makeText(getActivity(), "Enter password");
                        return;
                    }

                    // The password needs at least 6 characters, and the repeat must equal it
                    // exactly.
                    if (strPassword.length() < 6) { // Check if password is < 6
                        Logger.makeText(getActivity(), getActivity().getResources().getString(R.string.err_msg_minimum_password));
                        return;
                    }
                    if (TextUtils.isEmpty(strRepeatpassword)) { // Check if confirm password is empty
                        Logger.makeText(getActivity(), "Enter confirm password");
                        return;
                    }
                    if (!strRepeatpassword.isEmpty()) { // Check if confirm  and password matches
                        if (TextUtils.isEmpty(strRepeatpassword) || !strPassword.equals(strRepeatpassword)) {
                            Logger.makeText(getActivity(), "Please correct your Password");
                            return;
                        }
                    }

                    // The "all" label counts as no choice, since the country picker resets the
                    // field to it.
                    if (cur_country.isEmpty() || isText_value_isAll(cur_country)) { // Check if country is empty
                        Logger.makeText(getActivity(), "Please select your country");
                        return;
                    }


                    // For strCountryStatic the country ID is the fixed ID. Otherwise it comes from
                    // the model at the text's position in the last loaded country array, and it
                    // stays empty when no array has been loaded.
                    if (!isText_value_isAll(cur_country) && (arr_list_ParseSearchCountry != null && arr_list_ParseSearchCountry.length > 0)) {
                        indexcountry = Arrays.asList(arr_list_ParseSearchCountry).indexOf(cur_country);
                        if (cur_country.equals(strCountryStatic)) {
                            strCountryID = strCountryIDStatic;
                        } else {
                            strCountryID = list_ParseSearchCountry.get(indexcountry).getCountryId();
                        }
                    } else {
                        strCountryID = "";
                    }

                    String strAll = getResources().getString(R.string.ad_all);

                    String userTypeCode = "";
                    // The user type code comes from the host activity's strUserType, not from the
                    // ProfileType argument: "3" for an agent and empty otherwise.
                    if (!TextUtils.isEmpty(((BaseActivity) getActivity()).strUserType))  {
                        if (((BaseActivity) getActivity()).strUserType.equalsIgnoreCase(BaseActivity.UserType.AGENT.toString())) {
                            userTypeCode = "3";
                        } else {
                            userTypeCode = "";
                        }
                        Logger.d("NIASIA", "UserType >>>>>>>> " + userTypeCode);
                    }



                    // register_user takes its arguments by position; with this call, strCountryID
                    // fills its cur_country parameter and the country name fills country_value.
                    register_user("", strGender, strFirstName, strLastName, strDob, strAddress, "", "", "", strPassword, strTelephone, strContactnumber, strCountryID, cur_country, "", "", "", "", userTypeCode, "", "", "", "", strServicetype, "", strServicenumber, "");
                    // The keyboard is hidden only after a request is sent; validation failures
                    // return earlier and leave it open.
                    Utils.hideSoftKeyboard(getActivity());

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            // Starts a new country lookup and resets any filled country, state or city text to the
            // "all" label, so the old choice is cleared while the new list loads.
            // parseSearchCountry and parseSearchState keep their values.
            case R.id.edt_register_country:
                try {
                    getCountry();

                    if (!TextUtils.isEmpty(edt_register_country.getText().toString()) && !isText_value_isAll(edt_register_country.getText().toString())) {
                        edt_register_country.setText(mCon.getResources().getString(R.string.ad_all));
                    }
                    if (!TextUtils.isEmpty(edt_register_state.getText().toString()) && !isText_value_isAll(edt_register_state.getText().toString())) {
                        edt_register_state.setText(mCon.getResources().getString(R.string.ad_all));
                    }
                    if (!TextUtils.isEmpty(edt_register_city.getText().toString()) && !isText_value_isAll(edt_register_city.getText().toString())) {
                        edt_register_city.setText(mCon.getResources().getString(R.string.ad_all));
                    }
                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }
                break;

            case R.id.edt_register_state:
                try {
                    // The state lookup needs a chosen country and sends it with that country's ID.
                    if (parseSearchCountry != null) {
                        if (parseSearchCountry.getCountryId().equals(strCountryStatic)) {
                            country_value = strCountryIDStatic;
                        } else {
                            country_value = parseSearchCountry.getCountryId();
                        }

                        getState(country_value);
                    } else {
                        Logger.makeText(getActivity(), "Enter Country");
                        return;
                    }
                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }
                break;

            case R.id.edt_register_city:
                try {
                    // The country ID is worked out from the field text the same way as on
                    // Register; the "all" label or a missing country array stops here with a
                    // message.
                    country = edt_register_country.getText().toString();
                    if (!isText_value_isAll(country) && (arr_list_ParseSearchCountry != null && arr_list_ParseSearchCountry.length > 0)) {
                        indexcountry = Arrays.asList(arr_list_ParseSearchCountry).indexOf(country);
                        if (country.equals(strCountryStatic)) {
                            country_value = strCountryIDStatic;
                        } else {
                            country_value = list_ParseSearchCountry.get(indexcountry).getCountryId();
                        }
                    } else {
                        Logger.makeText(getActivity(), "Enter Country");
                        return;
                    }
                    // A chosen state is also needed; its ID goes with the country ID into the city
                    // lookup.
                    if (parseSearchState != null) {
                        getCity(country_value, parseSearchState.getStateId());
                    } else {
                        Logger.makeText(getActivity(), "Enter State");
                        return;
                    }
                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }
                break;

            case R.id.edt_register_dob:
                try {
                    // The nine ranges are rebuilt each time the picker opens and no request is
                    // made; Register maps the chosen text back to its position.
                    list_ParseAgeGroup = new ArrayList<>();
                    list_ParseAgeGroup.add("16 - 20");
                    list_ParseAgeGroup.add("21 - 30");
                    list_ParseAgeGroup.add("31 - 40");
                    list_ParseAgeGroup.add("41 - 50");
                    list_ParseAgeGroup.add("51 - 60");
                    list_ParseAgeGroup.add("61 - 70");
                    list_ParseAgeGroup.add("71 - 80");
                    list_ParseAgeGroup.add("81 - 90");
                    list_ParseAgeGroup.add("91 - 100");

                    arr_list_AgeGroup = new String[list_ParseAgeGroup.size()];
                    for (int i = 0; i <= list_ParseAgeGroup.size() - 1; i++) {
                        arr_list_AgeGroup[i] = list_ParseAgeGroup.get(i);
                    }

                    forWhat = "age";
                    OpenDialog(mCon, arr_list_AgeGroup);

                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }
                break;
            case R.id.edt_register_gender:
                try {
                    // Gender choices are local, so no request is sent; their order matches the
                    // indices action_dialog receives.
                    list_ParseGender = new ArrayList<>();
                    list_ParseGender.add("Male");
                    list_ParseGender.add("Female");

                    arr_list_Gender = new String[list_ParseGender.size()];
                    for (int i = 0; i <= list_ParseGender.size() - 1; i++) {
                        arr_list_Gender[i] = list_ParseGender.get(i);
                    }
                    forWhat = "gender";
                    OpenDialog(mCon, arr_list_Gender);
                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }

                break;
            case R.id.edt_register_selectphoto:
                try {
                    // The photo field only opens the selection dialog; setPictureName writes a
                    // name into it.
                    openPictureSlectionDialog();


                } catch (Exception ex) {
                  Logger.printStackTrace(ex);
                }

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout parameters are not taken from a
        // container.
        rootView = inflater.inflate(R.layout.activity_register_instance, null);
        mCon = getActivity();


        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // Tints the progress spinner with the progress colour using multiply blending.
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);
        try {
            edt_register_gender = (EditText) rootView.findViewById(R.id.edt_register_gender);
            edt_register_firstname = (EditText) rootView.findViewById(R.id.edt_register_firstname);
            edt_register_lastname = (EditText) rootView.findViewById(R.id.edt_register_lastname);
            edt_register_email = (EditText) rootView.findViewById(R.id.edt_register_email);
            edt_register_repeatemail = (EditText) rootView.findViewById(R.id.edt_register_repeatemail);
            edt_register_password = (OtpView) rootView.findViewById(R.id.edt_register_password);
            edt_register_phone = (EditText) rootView.findViewById(R.id.edt_register_phone);
            edt_register_phone2 = (EditText) rootView.findViewById(R.id.edt_register_phone2);
            edt_register_address = (EditText) rootView.findViewById(R.id.edt_register_address);
            edt_register_dob = (EditText) rootView.findViewById(R.id.edt_register_dob);
            edt_register_country = (EditText) rootView.findViewById(R.id.edt_register_country);
            edt_register_state = (EditText) rootView.findViewById(R.id.edt_register_state);
            edt_register_city = (EditText) rootView.findViewById(R.id.edt_register_city);
            edt_register_city_other = (EditText) rootView.findViewById(R.id.edt_register_city_other);
            edt_register_selectphoto = (EditText) rootView.findViewById(R.id.edt_register_selectphoto);
            edt_register_servicetype = (EditText) rootView.findViewById(R.id.edt_register_servicetype);
            edt_register_servicenumber = (EditText) rootView.findViewById(R.id.edt_register_servicenumber);
            edt_register_hearaboutus = (EditText) rootView.findViewById(R.id.edt_register_hearaboutus);
            edt_register_hearaboutus.setOnClickListener(this);


            view_edt_register_servicetype = rootView.findViewById(R.id.view_edt_register_servicetype);
            view_edt_register_servicenumber = rootView.findViewById(R.id.view_edt_register_servicenumber);
            view_edt_register_address = rootView.findViewById(R.id.view_edt_register_address);
            view_edt_register_city_other = rootView.findViewById(R.id.view_edt_register_city_other);
            view_edt_register_area_other = rootView.findViewById(R.id.view_edt_register_area_other);
            view_edt_register_state = rootView.findViewById(R.id.view_edt_register_state);
            view_edt_register_city = rootView.findViewById(R.id.view_edt_register_city);
            view_edt_register_area = rootView.findViewById(R.id.view_edt_register_area);
            edt_register_repeatpassword = (OtpView) rootView.findViewById(R.id.edt_register_repeatpassword);
            img_password_visibility = (ImageView) rootView.findViewById(R.id.img_password_visibility);
            img_repeatpassword_visibility = (ImageView) rootView.findViewById(R.id.img_repeatpassword_visibility);
            btn_register = (TextView) rootView.findViewById(R.id.btn_register);
            btn_go_login = (TextView) rootView.findViewById(R.id.btn_go_login);
            //Assign Click listener
            edt_register_gender.setOnClickListener(this);
            edt_register_firstname.setOnClickListener(this);
            edt_register_lastname.setOnClickListener(this);
            edt_register_phone.setOnClickListener(this);
            edt_register_dob.setOnClickListener(this);
            edt_register_country.setOnClickListener(this);
            edt_register_state.setOnClickListener(this);
            edt_register_city.setOnClickListener(this);
            edt_register_selectphoto.setOnClickListener(this);
            edt_register_servicetype.setOnClickListener(this);
            edt_register_servicenumber.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            btn_go_login.setOnClickListener(this);

            calendar = Calendar.getInstance();

            // When arguments are present, they set the profile type and the login name for it.
            if (getArguments() != null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    if (bundle.containsKey("ProfileType")) {
                        strUserTypeLocal = bundle.getString("ProfileType");
                    }
                    if (strUserTypeLocal.equals(BaseActivity.UserType.CUSTOMER.toString())) {
                        strUrlLogin = "loginCustomer";
                    }
                    else {
                        strUrlLogin = "loginAgent";
                    }
                }
            }


            try {
                // A failure to load the animation is logged on its own, so view setup still
                // returns the root.
                blinkAnimation = AnimationUtils.loadAnimation(mCon, R.anim.blinking_animation);

            } catch (Exception ex) {
                Logger.printStackTrace(ex);
            }
        } catch (Exception ex) {
          Logger.printStackTrace(ex);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * A failure only hides the progress bar; no message is shown and no lookup dialog opens.
     */
    @Override
    public void onFail(WebServiceError error) {
        ChangeProgressVisibility(false);
    }


    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Every request sent with this listener shows the progress bar until onSuccess or onFail hides
     * it.
     */
    @Override
    public void onStartLoading() {
        ChangeProgressVisibility(true);
    }

    /**
     * Replies are told apart in this order: a NoParsing model with status 1125 shows the stored
     * message; a RegisterParser with status 1102 handles registration; any other NoParsing is a
     * lookup parsed by forWhat. A null model only hides the progress bar.
     */
    @Override
    public void onSuccess(IModel model, int statusCode) {
        ChangeProgressVisibility(false);

        if (model != null) {
            try {
                Logger.d("NIASIA", "Register res >>>  " + model);
                if (model instanceof NoParsing && statusCode == 1125) {
                    // registrationSuccessMessage is the one saved from the earlier registration
                    // reply.
                    Logger.makeText(mCon, registrationSuccessMessage, new MyDialogListener() {
                        @Override
                        public void onOkSelected(String dialogType) {
                            try {
                                // Closes the message dialog; a failure here is ignored so that the
                                // navigation below still runs.
                                Logger.dialog.dismiss();
                            } catch (Exception ignored) {

                            }

                           // An agent account first sets its master PIN (SET_MASTER_PIN, see
                           // onActivityResult). An empty email on the registered profile goes to
                           // uploadFragmentsAfterRegistration. Otherwise the login status is
                           // refreshed. Both paths require the host activity to be SlidingContent.
                           if (BaseActivity.UserType.AGENT.toString().equals(strUserTypeLocal)) {
                               // The registered customer ID goes to the PIN screen as the agent
                               // ID.
                               startActivityForResult(new Intent(getActivity(), Activity_MasterPin.class).putExtra("AccountUsedFor_Register_Login", "register").putExtra("agnt_id", customerInfoRegistration.getCustomerId()), SET_MASTER_PIN);
                           } else if (customerInfoRegistration.getEmail().isEmpty()) {
                              ((SlidingContent) getActivity()).uploadFragmentsAfterRegistration();
                            } else {
                               ((SlidingContent) getActivity()).updateLoginStatus();
                            }
                        }

                        // Cancel and QR choices do nothing for this message.
                        @Override
                        public void onCancelSelected(String dialogType) {

                        }

                        @Override
                        public void onQRCodeScanSelected() {

                        }
                    });
                } else {
                    // Registration response
                    if (model instanceof RegisterParser && statusCode == 1102) {
                        RegisterParser result = (RegisterParser) model;
                        // A false status shows the server message and leaves the form unchanged.
                        if (!result.getStatus()) {
                            Logger.makeText(mCon, result.getMessage());
                        } else {
                            // The reply token is copied onto the profile before serializing, so
                            // the stored JSON carries it.
                            customerInfoRegistration = result.getCustomerInfo();
                            customerInfoRegistration.setToken(result.getToken());
                            Gson gProfile = new Gson();
                            jsonProfileFinalRes = gProfile.toJson(customerInfoRegistration);

                            // Stores the photo, the profile JSON and the profile type, then the
                            // same JSON again under the location-update key.
                            PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_PHOTO", customerInfoRegistration.getPhoto());

                            PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE", jsonProfileFinalRes);
                            PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_TYPE", strUserTypeLocal);

                            PreferenceConnector.writeString(getActivity(), "PROVEAM_PROFILE_LOCATIONUPDATE", jsonProfileFinalRes);
                            registrationSuccessMessage = result.getMessage();

                            // The chosen country is stored as JSON on its own; a failure here is
                            // printed and does not stop the steps below.
                            try {
                                Gson g3 = new Gson();
                                String strCountry = g3.toJson(parseSearchCountry);
                                PreferenceConnector.writeString(getActivity(), "pref_country_current", strCountry);
                            }catch (Exception e){
                                e.printStackTrace();

                            }
                            String password,confPassword;
                            password = edt_register_password.getText().toString();
                            confPassword = edt_register_repeatpassword.getText().toString();
                            // Update password to db
                            RequestBody ChangePasswordBody = CustomRequestBodyBuilder.getString_UpdatePassword(customerInfoRegistration.getToken(), Utils.getDeviceToken(mCon), "", confPassword, ((BaseActivity) getActivity()).strUserType);
                            // Sends a password update carrying the new token, the device token, an
                            // empty old password, the repeat password and the host's user type;
                            // its reply comes back to this same onSuccess.
                            ApiManager apiManager = new ApiManager(getActivity());
                            apiManager.getNocc_ChangePassword_Body(ChangePasswordBody, this);

                            Common.hideKeyboard(getActivity());
                        }
                        // Returning here keeps a registration reply from reaching the lookup
                        // parsing below.
                        return;
                    }

                    // A NoParsing reply with status 1125 is handled above and never reaches this
                    // point.
                    if (model instanceof NoParsing) {
                        parse_State_response(((NoParsing) model).getResponse(), forWhat);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the lookup lists empty so that the size checks in action_dialog work before any
        // lookup; this runs after onCreateView. The age group list is not created here and stays
        // null until its picker opens.
        list_ParseSearchCountry = new ArrayList<>();
        list_ParseSearchState = new ArrayList<>();
        list_ParseSearchCity = new ArrayList<>();
        list_ParseSearchArea = new ArrayList<>();
        list_ParseSearchServiceType = new ArrayList<>();
        list_ParseReference = new ArrayList<>();
        list_ParseNameTitle = new ArrayList<>();
        list_ParseGender = new ArrayList<>();
    }

    /**
     * Adapter that shows a filtered view of a fixed string array while keeping the full array, so
     * positions can be mapped back to the original order.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        LayoutInflater inflater;
        private Context context;
        /**
         * typeface_name is what the list shows, and typeface_name_filter is the full copy taken at
         * construction and never changed.
         */
        private String[] typeface_name, typeface_name_filter;

        public MyCustomAdapter(Context context, int textViewResourceId,
                               String[] objects) {
            // The superclass also receives the array, but getCount and getItem read typeface_name,
            // so that field decides what is shown.
            super(context, textViewResourceId, objects);
            this.context = context;
            this.typeface_name = objects;
            this.typeface_name_filter = Arrays.copyOf(typeface_name,
                    typeface_name.length);
        }

        /**
         * Case-insensitive substring match using the default locale. Null or empty entries never
         * match. Empty input restores the full list.
         */
        public void filter(String charText) {
            // Example: with the full list "Red", "Green", "Blue", the text "E" becomes "e" and
            // keeps all three; "re" keeps "Red" and "Green" and drops "Blue".
            try {
                if (charText != null) {
                    charText = charText.toLowerCase(Locale.getDefault());
                    List<String> temp = new ArrayList<>();
                    if (charText.length() == 0) {
                        typeface_name = Arrays.copyOf(typeface_name_filter,
                                typeface_name_filter.length);
                    } else {

                        for (int i = 0; i < typeface_name_filter.length; i++) {
                            String s = typeface_name_filter[i];
                            if (!TextUtils.isEmpty(s) && s.toLowerCase(Locale.getDefault()).contains(charText)) {
                                temp.add(s);
                            }

                        }

                        // notifyDataSetChanged then redraws the list from the new array.
                        typeface_name = temp
                                .toArray(new String[temp.size()]);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
              Logger.printStackTrace(e);
            }
        }

        @Override
        public int getCount() {
            return typeface_name.length;
        }

        /**
         * Searches the full array, so the result is the position before filtering, or -1 when the
         * text is absent; for duplicates it gives the first position.
         */
        public int indexOf(String strTypeface) {
            int index = Arrays.asList(typeface_name_filter).indexOf(strTypeface);
            return index;
        }

        @Override
        public String getItem(int position) {
            return typeface_name[position];
        }



        /**
         * A new row is inflated on every call and convertView is not reused; the row text comes
         * from the filtered array.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_font_single, parent,
                    false);
            TextView tv = (TextView) convertView
                    .findViewById(R.id.txt_spinnerfont);
            try {
                tv.setText(typeface_name[position]);

            } catch (Exception e) {
              Logger.printStackTrace(e);
            }

            return convertView;

        }

        /**
         * Dropdown rows and normal rows share one layout.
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

    /**
     * No retry is performed from either of these callbacks.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Clears only the file reference; MakeOrGetCapturedFile keeps returning its cached Uri.
     */
    public void setFileNull() {
        file_customer_register_pic = null;

    }

    /**
     * Shows the given name in the photo field, so it needs the view to have been created.
     */
    public void setPictureName(String name) {
        edt_register_selectphoto.setText(name);
    }

    /**
     * Case-insensitive match of the text with the "all" label; empty text never counts as "all".
     */
    public boolean isText_value_isAll(String value) {
        return value.equalsIgnoreCase(mCon.getResources().getString(R.string.ad_all)) && !TextUtils.isEmpty(value);
    }

    /**
     * Builds the register body from the context and nine of the parameters, in the builder's
     * order: city_value, password, first_name, last_name, telephone, cur_country,
     * dealing_language, technical_reference and company_address. The other parameters are accepted
     * but not sent, and the reply reaches onSuccess.
     */
    public void register_user(String name_title, String gender, String first_name, String last_name, String dob, String address, String email, String state_value, String city_value, String password, String telephone, String contactnumber, String cur_country, String country_value, String dealing_language, String technical_reference, String reference, String contact_point, String job_title_user, String company_name, String website, String company_address, String licence_number, String service_type, String othercategory, String service_no, String pagename) {
        try {
            RequestBody reqbody = CustomRequestBodyBuilder.getRequestBody_Register(mCon, city_value, password, first_name, last_name,
                    telephone, cur_country, dealing_language, technical_reference, company_address);
            new ApiManager(getActivity()).getNocc_Register_Body(reqbody, this);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
