/*
 * Lets a signed-in customer choose a current country, a country, a state and a city from server
 * lists, type an address, send them to the server, and then store the accepted values in
 * preferences. Tapping a location field sets forWhat and starts a lookup through ApiManager, with
 * this activity as the listener. onSuccess reads forWhat to route the raw JSON to
 * parse_State_response, which fills the matching list and name array and opens a searchable
 * picker. A pick reaches action_dialog as an index into the full list, and action_dialog updates
 * the selection and its field. The save button may first ask for confirmation, then posts the
 * selection with RxJava and, after an accepted reply, writes the profile back and closes.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.LoginInfoParser;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.ParseSearchCity;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.model.ParseSearchState;
import com.rennonex.android.model.RegisterParser;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.reportit.domain.MarketApiService;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.rennonex.android.utils.Utils;
import com.twentyplov.markets.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Add_LocationDetail extends AppCompatActivity implements OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    private TextView txtScreenTitle;
    /**
     * Label made visible only by setNoDataFound, which fills it with the LocalizedStrings entry
     * keyed "15".
     */
    public TextView txt_clist_nodata;
    private ProgressBar progress;
    private Context mCon;
    /**
     * Selection for the current-country field. It is sent as its own id in the update request and
     * saved under pref_country_current, but it is not copied into customerInfo.
     */
    private ParseSearchCountry countryCurrentLeave;
    /**
     * Selected country. It starts as the literal pair set in onCreate and is then replaced by the
     * profile's country, by a picker choice, or by null when the country field is tapped.
     */
    private ParseSearchCountry country;
    /**
     * State and city selections. Both are cleared together when the country changes; only city is
     * cleared when the state field is tapped.
     */
    private ParseSearchState state;
    private ParseSearchCity city;
    /**
     * Profile parsed from the PROVEAM_PROFILE preference. When it is null, setupData fills nothing
     * and updateUserLocation sends nothing.
     */
    public CustomerInfo customerInfo;
    private Button btnAddEmail, btnSkip;
    private EditText edt_register_country_leave, edt_register_country, edt_register_state, edt_register_city, edtAddress;
    /**
     * Records which picker tab is active: true means the service-available list. The two-list
     * dialog sets it and action_dialog reads it to decide which list an index belongs to, so the
     * two must agree.
     */
    private Boolean isServiceAvailable = true;

    /**
     * Literal country name and id pair. When the selected country's id equals strCountryStatic,
     * the state and city lookups send strCountryIDStatic in its place.
     */
    private String strCountryStatic = "Nigeria";
    private String strCountryIDStatic = "156";
    /**
     * Holds the update request's subscription so onDestroy can dispose it and its callbacks stop
     * reaching a finished activity.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Shows or hides the spinner. Request starts, replies and failures all pass through here.
     */
    private void changeProgress(boolean show) {
        // progress is assigned inside the try in onCreate, so it stays null if an earlier view
        // lookup threw there.
        if (progress == null)
            return;
        if (show)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    /**
     * Resets the dependent selections and empties their fields. Callers use it when the country
     * changes or is wiped, so a state or city picked for the old country is not kept.
     */
    private void clearStateAndCity() {
        state = null;
        city = null;
        edt_register_state.setText("");
        edt_register_city.setText("");
    }

    /**
     * Shared by the confirmation dialog and the result dialog. Their listeners read this field, so
     * dismiss acts on whichever MyDialog was assigned last.
     */
    private MyDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location_detail);
        mCon = Activity_Add_LocationDetail.this;
        // Created before any view setup, so onDestroy can always dispose it even if the try below
        // fails.
        compositeDisposable = new CompositeDisposable();

        // View setup errors are logged and not rethrown. The lists, fields and defaults after the
        // catch are still set up.
        try {
            img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);

            txt_clist_nodata = (TextView) findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.GONE);

            txt_title.setText("");

            // The toggle icon serves as a back button here. This listener replaces the
            // activity-wide listener set on it earlier.
            img_btn_ictoggle.setImageResource(R.drawable.back);
            img_btn_ictoggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            progress = (ProgressBar) findViewById(R.id.progress);
            // Tints the spinner's indeterminate drawable by multiplying it with the progress
            // colour.
            progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

            txtScreenTitle = (TextView) findViewById(R.id.txtScreenTitle);

            // Read before setupData runs. It is null when no profile JSON is stored.
            customerInfo = getCustomerInfo();

            btnAddEmail = (Button) findViewById(R.id.btnAddEmail);
            btnAddEmail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving always goes through the product check in updateUserLocationBase
                    // before any request.
                    updateUserLocationBase();
                }
            });

            btnSkip = (Button) findViewById(R.id.btnSkip);
            btnSkip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });



        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        // The lists start empty so action_dialog has non-null lists before the first lookup
        // arrives. Each lookup reply replaces the whole list.
        list_ParseSearchCountryCurrent = new ArrayList<>();
        list_ParseSearchCountry = new ArrayList<>();
        list_ParseSearchState = new ArrayList<>();
        list_ParseSearchStateServiceAvailable = new ArrayList<>();
        list_ParseSearchCity = new ArrayList<>();
        list_ParseSearchCityServiceAvailable = new ArrayList<>();

        edt_register_country_leave = (EditText) findViewById(R.id.edt_register_country_leave);
        edt_register_country = (EditText) findViewById(R.id.edt_register_country);
        edt_register_state = (EditText) findViewById(R.id.edt_register_state);
        edt_register_city = (EditText) findViewById(R.id.edt_register_city);
        edtAddress = (EditText) findViewById(R.id.edtAddress);

        // These fields open pickers on click rather than taking typed text. The activity's onClick
        // routes each tap by view id.
        edt_register_country_leave.setOnClickListener(this);
        edt_register_country.setOnClickListener(this);
        edt_register_state.setOnClickListener(this);
        edt_register_city.setOnClickListener(this);

        // Default country used when no profile is stored or the profile has no country. setupData
        // overrides it when the profile has one.
        country = new ParseSearchCountry("Nigeria","156");

        setupData();
    }


    @Override
    protected void onDestroy() {
        // Dispose happens before super, so a pending update reply can no longer reach the dialog
        // or the preference writes once the activity is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Copies the stored profile into the fields and selection objects. Country fields are filled
     * only when the profile has them, while state and city fall back to literal defaults when it
     * has none.
     */
    private void setupData() {
        if (customerInfo == null)
            return;

        if (customerInfo.getCurrentCountry() != null) {
            edt_register_country_leave.setText(customerInfo.getCurrentCountry());
            countryCurrentLeave = new ParseSearchCountry(customerInfo.getCurrentCountry(), customerInfo.getCurrentCountryId()) ;
        }

        if (customerInfo.getCountry() != null) {
            edt_register_country.setText(customerInfo.getCountry());
            country = new ParseSearchCountry(customerInfo.getCountry(), customerInfo.getCountryId()) ;
        }

        if (customerInfo.getState() != null) {
            state = new ParseSearchState(customerInfo.getState(), customerInfo.getStateId()) ;
            edt_register_state.setText(customerInfo.getState());
        } else {
            // With no saved state, a literal name and id pair is preselected. It is sent with the
            // update unless the user picks another state.
            state = new ParseSearchState("Oyo", "24") ;
            edt_register_state.setText(state.getState());
        }

        if (customerInfo.getCity() != null) {
            // Argument order here is id then name, unlike ParseSearchState's name then id. The
            // literal default in the else branch follows the same order.
            city = new ParseSearchCity(customerInfo.getCityId(), customerInfo.getCity()) ;
            edt_register_city.setText(customerInfo.getCity());
        } else {
            city = new ParseSearchCity("64", "Ibadan") ;
            edt_register_city.setText(city.getCity());
        }
    }

    /**
     * Sends the chosen ids and the address to the server and handles the reply. Each unset
     * selection goes out as an empty string: for example, with no state picked, stateID is ""
     * while the other ids are still sent.
     */
    private void updateUserLocation() {

        String currCountryID = "", countryID = "", stateID = "", cityID = "", address = "";

        if (countryCurrentLeave != null)
            currCountryID = countryCurrentLeave.getCountryId();

        if (country != null)
            countryID = country.getCountryId();

        if (state != null)
            stateID = state.getStateId();

        if (city != null)
            cityID = city.getCityId();

        address = edtAddress.getText().toString();

        // The ids are gathered first, but nothing is sent without a profile, because the request
        // uses the profile's token.
        if (customerInfo == null)
            return;

        changeProgress(true);

        // A new service proxy is built for each call from ApiClient, using this activity as
        // context.
        MarketApiService apiService = ApiClient.Companion.getClient(this).create(MarketApiService.class);

        // The first argument is a fixed action string. The call runs on the io scheduler and its
        // reply is delivered on the main thread, so the dialog and views can be touched. Adding it
        // to compositeDisposable ties it to the activity's lifetime.
        compositeDisposable.add(apiService.updateCustomerLocationDetails("customer-update-co-st-ct-ar",countryID, stateID, cityID,customerInfo.getToken(), Utils.getDeviceToken(this),currCountryID,address).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginInfoParser>() {
            @Override
            public void accept(final LoginInfoParser loginInfo) throws Exception {
                // The reply's message is shown whatever its status. Only an OK tap on a reply
                // whose status is true saves anything.
                changeProgress(false);
                dialog = new MyDialog(mCon, new MyDialogListener() {
                    @Override
                    public void onOkSelected(String data) {
                        dialog.dismiss();
                        // On a false status the dialog just closes and the activity stays open for
                        // another try.
                        if (loginInfo.getStatus()) {
                            // Only non-null selections overwrite the profile, so a missing state
                            // leaves the stored state as it was.
                            if (country != null) {
                                customerInfo.setCountryId(country.getCountryId());
                                customerInfo.setCountry(country.getCountry());
                            }
                            if (state != null) {
                                customerInfo.setStateId(state.getStateId());
                                customerInfo.setState(state.getState());
                            }
                            if (city != null) {
                                customerInfo.setCityId(city.getCityId());
                                customerInfo.setCity(city.getCity());
                            }
                            // The same JSON goes under two keys. PROVEAM_PROFILE is what
                            // getCustomerInfo reads back; PROVEAM_PROFILE_LOCATIONUPDATE is
                            // written only here.
                            String data1 = new Gson().toJson(customerInfo);
                            PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE", data1);
                            PreferenceConnector.writeString(mCon, "PROVEAM_PROFILE_LOCATIONUPDATE", data1);

                            // Each selection is also stored on its own, and Gson writes a null
                            // selection as the text null. Errors in these writes are printed, and
                            // finish still runs.
                            try {
                                PreferenceConnector.writeString(Activity_Add_LocationDetail.this, "pref_country_current", new Gson().toJson(countryCurrentLeave));
                                PreferenceConnector.writeString(Activity_Add_LocationDetail.this, "pref_country", new Gson().toJson(country));
                                PreferenceConnector.writeString(Activity_Add_LocationDetail.this, "pref_state", new Gson().toJson(state));
                                PreferenceConnector.writeString(Activity_Add_LocationDetail.this, "pref_city", new Gson().toJson(city));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            finish();

                        }
                    }

                    @Override
                    public void onCancelSelected(String data) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {

                    }
                });
                dialog.setMessage(loginInfo.getMessage());
                dialog.setMessageOfOKButton(LocalizedStrings.pick(mCon.getResources().getString(R.string.dialog_ok), mCon.getResources().getString(R.string.dialog_ok_kh)));
                dialog.show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and reply errors only hide the spinner. No message is shown and the
                // screen keeps its current selections.
                changeProgress(false);
                throwable.printStackTrace();
            }
        }));

    }




    // Asks for confirmation before changing the location while products are loaded
    private void updateUserLocationBase(){
        // The warning appears only when MyApplication holds a non-empty product list. Otherwise
        // the update goes out at once.
        if (MyApplication.products != null && !MyApplication.products.isEmpty()) {
            dialog = new MyDialog(this,new MyDialogListener() {
                @Override
                public void onOkSelected(String data) {
                    dialog.dismiss();
                    // Products are cleared before the request is sent, so they stay cleared even
                    // if the update then fails.
                    MyApplication.clearProducts();
                    updateUserLocation();
                }


                @Override
                public void onCancelSelected(String data) {
                    dialog.dismiss();
                }

                @Override
                public void onQRCodeScanSelected() {

                }
            });
            dialog.setMessage(this.getString(R.string.change_city_warning));
            dialog.setNeedToShowNoButton(true);
            // The cancel label is a literal string, not a resource.
            dialog.setMessageOfCancelButton("Cancel");
            dialog.show();
        } else {
            updateUserLocation();
        }
    }


    /**
     * Full-screen searchable picker over one name array, used for both country lookups. Every
     * close path calls action_dialog: back and the all entry pass -1, which it ignores, while an
     * item tap passes that name's index in the unfiltered array.
     */
    public void OpenDialog(final Context context, String[] list) {
        // This local Dialog shadows the MyDialog field, so the dismiss calls inside this method
        // refer to the picker.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.advance_search_dialog_state);

        TextView txt_dialog_all = (TextView) dialog.findViewById(R.id.txt_dialog_all);
        txt_dialog_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // -1 marks no choice. action_dialog returns on any negative index, so the current
                // selection is kept.
                ad_selectionfrom_dialog = -1;
                str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
                action_dialog(ad_selectionfrom_dialog);
                dialog.dismiss();
            }
        });
        ImageView img_btn_ictoggle = (ImageView) dialog.findViewById(R.id.img_btn_ictoggle);
        ImageView img_btn_icicon = (ImageView) dialog.findViewById(R.id.img_btn_icicon);
        ImageView img_btn_icsetting = (ImageView) dialog.findViewById(R.id.img_btn_icsetting);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

        txt_title.setText(context.getResources().getString(R.string.app_name));
        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setVisibility(View.VISIBLE);

        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_selectionfrom_dialog = -1;
                str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
                action_dialog(ad_selectionfrom_dialog);
                dialog.dismiss();
            }
        });

        final ListView listView = (ListView) dialog.findViewById(R.id.list_advancesearch);
        final MyCustomAdapter adapter = new MyCustomAdapter(context, R.layout.spinner_font_single, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // arg2 is a position in the possibly filtered array. indexOf maps the name
                    // back to its index in the full array, which lines up with the parsed list.
                    // For example, names Abia, Lagos, Oyo filtered by la show only Lagos; position
                    // 0 then gives index 1. Equal names resolve to the first match.
                    String strname = adapter.typeface_name[arg2];
                    ad_selectionfrom_dialog = adapter.indexOf(strname);
                    str_ad_selectionfrom_dialog = adapter.typeface_name[arg2];
                    // The picker closes first, then action_dialog updates the field.
                    dialog.dismiss();
                    action_dialog(ad_selectionfrom_dialog);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });

        final EditText edt_clist_search = (EditText) dialog.findViewById(R.id.edt_clist_search);
        View rl_dialog_search = dialog.findViewById(R.id.rl_dialog_search);
        rl_dialog_search.setVisibility(View.VISIBLE);
        // Each keystroke re-filters the adapter. Clearing the text restores the full list.
        edt_clist_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (charSequence != null)
                    adapter.filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        dialog.show();
    }

    /**
     * Applies a picker result to the field named by forWhat. The index points into the list that
     * parse_State_response built for that type; for state and city, isServiceAvailable chooses
     * between the full list and the service-available list.
     */
    public void action_dialog(int ad_selectionfrom_dialog) {
        // With no connection, or in airplane mode, the pick is dropped and the old selection
        // stays.
        if (!Logger.isConnected(this) || Logger.isAirplaneModeOn(this)) {
            return;
        }

        if (ad_selectionfrom_dialog < 0) {
            return;
        }

        if (forWhat.equals("country_current")) {
            countryCurrentLeave = list_ParseSearchCountryCurrent.get(ad_selectionfrom_dialog);
            edt_register_country_leave.setText(list_ParseSearchCountryCurrent.get(ad_selectionfrom_dialog).getCountry());

        } else if (forWhat.equals("country")) {
            // State and city are wiped only when the country really changes or none was set.
            // Picking the same country again keeps them.
            if (country == null || !TextUtils.equals(country.getCountryId(), list_ParseSearchCountry.get(ad_selectionfrom_dialog).getCountryId()))
                clearStateAndCity();
            country = list_ParseSearchCountry.get(ad_selectionfrom_dialog);
            edt_register_country.setText(list_ParseSearchCountry.get(ad_selectionfrom_dialog).getCountry());

        } else if (forWhat.equals("state")) {
            // The service-available list is a subset kept in the full list's order, so the index
            // must be read against the list whose tab was active.
            if (isServiceAvailable) {
                state = list_ParseSearchStateServiceAvailable.get(ad_selectionfrom_dialog);
                edt_register_state.setText(list_ParseSearchStateServiceAvailable.get(ad_selectionfrom_dialog).getState());
            } else {
                state = list_ParseSearchState.get(ad_selectionfrom_dialog);
                edt_register_state.setText(list_ParseSearchState.get(ad_selectionfrom_dialog).getState());
            }

        } else if (forWhat.equals("city")) {
            if (isServiceAvailable) {
                city = list_ParseSearchCityServiceAvailable.get(ad_selectionfrom_dialog);
                edt_register_city.setText(list_ParseSearchCityServiceAvailable.get(ad_selectionfrom_dialog).getCity());
            } else {
                city = list_ParseSearchCity.get(ad_selectionfrom_dialog);
                edt_register_city.setText(list_ParseSearchCity.get(ad_selectionfrom_dialog).getCity());
            }

        }
    }


    /**
     * Starts the country lookup; onSuccess later opens the picker. forWhat is set before the
     * request because the reply is routed by whatever forWhat holds when it arrives.
     */
    public void getCountry() {
        // When this check fails, the lookup is not sent and forWhat is left unchanged.
        if (!Logger.isConnected(mCon, this)) {
            return;
        }

        forWhat = "country";

        RequestBody param = CustomRequestBodyBuilder.getRequestBody_GetCountry();
        ApiManager mApiManager = new ApiManager(this);
        mApiManager.getCountryStateCityAreaList(param, this);
        changeProgress(true);
    }

    /**
     * Sends the same request body as getCountry. Only forWhat differs, so the reply fills the
     * current-country list instead.
     */
    public void getCountryCurrent() {
        if (!Logger.isConnected(mCon, this)) {
            return;
        }

        forWhat = "country_current";

        RequestBody param = CustomRequestBodyBuilder.getRequestBody_GetCountry();
        ApiManager mApiManager = new ApiManager(this);
        mApiManager.getCountryStateCityAreaList(param, this);
        changeProgress(true);
    }

    /**
     * Asks for the states of the given country id. The caller chooses which id to send.
     */
    public void getState(String countryId) {
        if (!Logger.isConnected(mCon, this)) {
            return;
        }

        forWhat = "state";

        RequestBody param = CustomRequestBodyBuilder.getRequestBody_GetState(countryId);
        ApiManager mApiManager = new ApiManager(this);
        mApiManager.getCountryStateCityAreaList(param, this);
        changeProgress(true);
    }

    /**
     * Needs both a country id and a state id. onClick calls it only when both selections exist.
     */
    public void getCity(String countryId, String stateID) {
        if (!Logger.isConnected(mCon, this)) {
            return;
        }

        forWhat = "city";

        RequestBody param = CustomRequestBodyBuilder.getRequestBody_GetCity(countryId, stateID);
        ApiManager mApiManager = new ApiManager(this);
        mApiManager.getCountryStateCityAreaList(param, this);
        changeProgress(true);
    }

    /**
     * Hides the spinner and shows the LocalizedStrings entry keyed "15" in the no-data label.
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.get("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the profile JSON saved under PROVEAM_PROFILE, the same key updateUserLocation writes.
     * Returns null when nothing is stored.
     */
    public CustomerInfo getCustomerInfo() {
        String data = PreferenceConnector.readString(this, "PROVEAM_PROFILE", "");
        if (data == null || data.isEmpty() || TextUtils.isEmpty(data)) {
            return null;
        }
        CustomerInfo customerInfo = new Gson().fromJson(data, CustomerInfo.class);
        return customerInfo;
    }


    /**
     * True only when the field's text exactly matches the ad_all resource string.
     */
    public boolean isText_value_isAll(TextView textView) {
        if (textView.getText().toString().equals(mCon.getResources().getString(R.string.ad_all))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive variant for plain strings. onClick uses it to tell whether the country
     * field already shows the all text.
     */
    public boolean isText_value_isAll(String srting_text) {
        if (srting_text.equalsIgnoreCase(mCon.getResources().getString(R.string.ad_all)) && !TextUtils.isEmpty(srting_text)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the spinner, then routes the raw reply by forWhat. A RegisterParser model is accepted
     * but not used further; any other model is cast to NoParsing and its response string is parsed
     * for the current type.
     */
    @Override
    public void onSuccess(IModel model, int requestId) {
        changeProgress(false);

        String response;



        if (model instanceof RegisterParser) {
            RegisterParser parseForgot = ((RegisterParser) model);
        } else {
            if (forWhat.equals("country_current")) {
                response = ((NoParsing) model).getResponse();

                parse_State_response(response, "country_current");

            } else if (forWhat.equals("country")) {
                response = ((NoParsing) model).getResponse();

                parse_State_response(response, "country");

            } else if (forWhat.equals("state")) {
                response = ((NoParsing) model).getResponse();

                parse_State_response(response, "state");

            } else if (forWhat.equals("city")) {
                response = ((NoParsing) model).getResponse();

                parse_State_response(response, "city");
            }
        }
    }

    @Override
    public void onFail(WebServiceError e) {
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

    /**
     * Each lookup type keeps its parsed objects plus a parallel array of their names. Index i in
     * the array is entry i in the list, which is what lets a picker position become a list index.
     * When a list is empty, its array holds a single placeholder instead.
     */
    String[] arr_list_ParseSearchCountryCurrent;
    public List<ParseSearchCountry> list_ParseSearchCountryCurrent;

    String[] arr_list_ParseSearchCountry;
    public List<ParseSearchCountry> list_ParseSearchCountry;

    String[] arr_list_ParseSearchState;
    public List<ParseSearchState> list_ParseSearchState;

    /**
     * Service-available subsets of the state and city lists, kept in their original order, each
     * with its own name array.
     */
    public List<ParseSearchState> list_ParseSearchStateServiceAvailable;
    String[] arr_list_ParseSearchStateServiceAvailable;

    String[] arr_list_ParseSearchCity;
    public List<ParseSearchCity> list_ParseSearchCity;

    public List<ParseSearchCity> list_ParseSearchCityServiceAvailable;
    String[] arr_list_ParseSearchCityServiceAvailable;

    private int index;
    private int indexCountry;
    private int indexState;
    private int indexCity;

    /**
     * Type of the last lookup started: country_current, country, state or city. onSuccess,
     * action_dialog and the two-list dialog all read it, so it has to hold the same value from a
     * request until its picker closes.
     */
    private String forWhat;
    private String str_ad_selectionfrom_dialog;
    /**
     * Last picker result: an index into the full list, or -1 for no choice.
     */
    private int ad_selectionfrom_dialog;

    /**
     * Turns a lookup reply into lists and name arrays, then opens the picker. The reply must be a
     * JSON object holding a Records array; that array is re-encoded as UTF-8 bytes and read by
     * Gson into model objects. Any failure is printed and no picker opens.
     */
    private void parse_State_response(String responseString, String type) {
        try {
            JSONObject response = new JSONObject(responseString);
            JSONArray propArray = response.getJSONArray("Records");
            ByteArrayInputStream bis = null;

            // Both branches produce the same UTF-8 bytes; one uses the StandardCharsets constant
            // and the other the charset name.
            if (Logger.isAboveKitkat()) {
                if (Build.VERSION.SDK_INT >= 19) {
                    bis = new ByteArrayInputStream(propArray.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                bis = new ByteArrayInputStream(propArray.toString().getBytes("UTF-8"));
            }

            InputStreamReader isr = new InputStreamReader(bis);

            GsonBuilder builder = new GsonBuilder();
            // This pattern only affects Date fields of the model classes being parsed.
            builder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = builder.create();

            if (type.equals("country")) {
                list_ParseSearchCountry = new ArrayList<>();
                // Arrays.asList gives a fixed-size list over the parsed array; it replaces the
                // empty list made just before.
                list_ParseSearchCountry = Arrays.asList(gson.fromJson(isr, ParseSearchCountry[].class));

                arr_list_ParseSearchCountry = new String[list_ParseSearchCountry.size()];
                for (int i = 0; i < list_ParseSearchCountry.size(); i++) {
                    arr_list_ParseSearchCountry[i] = list_ParseSearchCountry.get(i).getCountry();
                }

                // An empty reply still opens the picker, which then shows a single No item found
                // entry.
                if (arr_list_ParseSearchCountry.length <= 0) {
                    arr_list_ParseSearchCountry = new String[1];
                    arr_list_ParseSearchCountry[0] = "No item found";


                }
                OpenDialog(mCon, arr_list_ParseSearchCountry);
            } else if (type.equals("country_current")) {
                list_ParseSearchCountryCurrent = new ArrayList<>();
                list_ParseSearchCountryCurrent = Arrays.asList(gson.fromJson(isr, ParseSearchCountry[].class));

                arr_list_ParseSearchCountryCurrent = new String[list_ParseSearchCountryCurrent.size()];
                for (int i = 0; i < list_ParseSearchCountryCurrent.size(); i++) {
                    arr_list_ParseSearchCountryCurrent[i] = list_ParseSearchCountryCurrent.get(i).getCountry();
                }

                if (arr_list_ParseSearchCountryCurrent.length <= 0) {
                    arr_list_ParseSearchCountryCurrent = new String[1];
                    arr_list_ParseSearchCountryCurrent[0] = "No item found";


                }
                OpenDialog(mCon, arr_list_ParseSearchCountryCurrent);
            } else if (type.equals("state")) {
                list_ParseSearchState = new ArrayList<>();
                list_ParseSearchState = Arrays.asList(gson.fromJson(isr, ParseSearchState[].class));

                // Rebuilt on each state reply, so it does not keep states from an earlier country.
                list_ParseSearchStateServiceAvailable = new ArrayList<>();

                arr_list_ParseSearchState = new String[list_ParseSearchState.size()];
                for (int i = 0; i < list_ParseSearchState.size(); i++) {
                    ParseSearchState searchState  =list_ParseSearchState.get(i);

                    arr_list_ParseSearchState[i] = searchState.getState();

                    // Only entries flagged service-available go into the subset, in their original
                    // order. For example, states A (yes), B (no), C (yes) give the subset A, C, so
                    // position 1 on that tab means C.
                    if (searchState.isServiceAvailable()) {
                        list_ParseSearchStateServiceAvailable.add(list_ParseSearchState.get(i));
                    }
                }

                if (arr_list_ParseSearchState.length <= 0) {
                    arr_list_ParseSearchState = new String[1];
                    arr_list_ParseSearchState[0] = "No item found";


                }


                // The subset gets its own name array, which also falls back to the placeholder
                // when no state is flagged.
                arr_list_ParseSearchStateServiceAvailable = new String[list_ParseSearchStateServiceAvailable.size()];
                for (int i = 0; i < list_ParseSearchStateServiceAvailable.size(); i++) {
                    ParseSearchState searchState  =list_ParseSearchStateServiceAvailable.get(i);

                    arr_list_ParseSearchStateServiceAvailable[i] = searchState.getState();

                }

                if (arr_list_ParseSearchStateServiceAvailable.length <= 0) {
                    arr_list_ParseSearchStateServiceAvailable = new String[1];
                    arr_list_ParseSearchStateServiceAvailable[0] = "No item found";


                }
                // The two-list picker opens on the service-available tab.
                OpenDialog(mCon, arr_list_ParseSearchState, arr_list_ParseSearchStateServiceAvailable);
            } else if (type.equals("city")) {
                list_ParseSearchCity = new ArrayList<>();
                // Cities follow the same steps as states: full list, flagged subset, two name
                // arrays, each with a placeholder when empty.
                list_ParseSearchCity = Arrays.asList(gson.fromJson(isr, ParseSearchCity[].class));

                list_ParseSearchCityServiceAvailable = new ArrayList<>();

                arr_list_ParseSearchCity = new String[list_ParseSearchCity.size()];
                for (int i = 0; i < list_ParseSearchCity.size(); i++) {
                    ParseSearchCity c = list_ParseSearchCity.get(i);
                    arr_list_ParseSearchCity[i] = list_ParseSearchCity.get(i).getCity();

                    if (c.isServiceAvailable()) {
                        list_ParseSearchCityServiceAvailable.add(list_ParseSearchCity.get(i));
                    }
                }

                if (arr_list_ParseSearchCity.length <= 0) {
                    arr_list_ParseSearchCity = new String[1];
                    arr_list_ParseSearchCity[0] = "No item found";
                }


                arr_list_ParseSearchCityServiceAvailable = new String[list_ParseSearchCityServiceAvailable.size()];
                for (int i = 0; i < list_ParseSearchCityServiceAvailable.size(); i++) {
                    ParseSearchCity c = list_ParseSearchCityServiceAvailable.get(i);
                    arr_list_ParseSearchCityServiceAvailable[i] = list_ParseSearchCityServiceAvailable.get(i).getCity();

                }

                if (arr_list_ParseSearchCityServiceAvailable.length <= 0) {
                    arr_list_ParseSearchCityServiceAvailable = new String[1];
                    arr_list_ParseSearchCityServiceAvailable[0] = "No item found";
                }
                OpenDialog(mCon, arr_list_ParseSearchCity, arr_list_ParseSearchCityServiceAvailable);
            }

            bis.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Routes taps on the four location fields by view id. Each tap starts a lookup; its picker
     * appears only after the reply arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_register_country_leave: {
                try {
                    getCountryCurrent();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
            break;

            case R.id.edt_register_country: {
                try {
                    // The lookup is sent first. Then, unless the field is empty or already shows
                    // the all text, the field is set to all and country, state and city are wiped.
                    // Backing out of the picker leaves them wiped, since -1 restores nothing.
                    getCountry();

                    if (!TextUtils.isEmpty(edt_register_country.getText().toString())) {
                        if (isText_value_isAll(edt_register_country.getText().toString())) {

                        } else {
                            edt_register_country.setText(mCon.getResources().getString(R.string.ad_all));
                            country = null;
                            clearStateAndCity();
                        }
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
            break;

            case R.id.edt_register_state: {
                try {
                    // Tapping state always clears the city, even if no new state is then picked.
                    edt_register_city.setText("");
                    city = null;

                    try {
                        if (country != null) {
                            // When the country id equals the strCountryStatic text,
                            // strCountryIDStatic is sent in its place; otherwise the selected id
                            // goes out.
                            if (country.getCountryId().equals(strCountryStatic))
                                getState(strCountryIDStatic);
                            else
                                getState(country.getCountryId());
                        } else
                            Logger.makeText(this, "Enter Country");
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
            break;

            case R.id.edt_register_city: {
               try {
                   // Needs both a country and a state. A missing one produces a short prompt
                   // through Logger.makeText instead of a request.
                   if (country != null) {
                       String countryD ;
                       if (country.getCountryId().equals(strCountryStatic))
                           countryD = strCountryIDStatic;
                       else
                           countryD = country.getCountryId();

                       String stateId;
                       if (state != null) {
                           stateId = state.getStateId();
                           getCity(countryD, stateId);
                       } else
                           Logger.makeText(this, "Enter State");
                   } else
                       Logger.makeText(this, "Enter Country");
                } catch (Exception e) {
                    Logger.printStackTrace(e);
               }


            }
            break;
        }
    }

    /**
     * Two-tab picker over the same data: service-available names and all names. Each tab has its
     * own adapter, and isServiceAvailable records the active tab so the item tap, the search box
     * and action_dialog all use the same list.
     */
    public void OpenDialog(final Context context, String[] list, String[] serviceAvailableList) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.advance_search_dialog_state);

        TextView txt_dialog_all = (TextView) dialog.findViewById(R.id.txt_dialog_all);
        // The all entry is hidden in this variant, though its listener would still pass -1 if it
        // were shown.
        txt_dialog_all.setVisibility(View.GONE);
        txt_dialog_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ad_selectionfrom_dialog = -1;
                str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
                action_dialog(ad_selectionfrom_dialog);
                dialog.dismiss();
            }
        });
        ImageView img_btn_ictoggle = (ImageView) dialog.findViewById(R.id.img_btn_ictoggle);
        ImageView img_btn_icicon = (ImageView) dialog.findViewById(R.id.img_btn_icicon);
        ImageView img_btn_icsetting = (ImageView) dialog.findViewById(R.id.img_btn_icsetting);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

        txt_title.setText(context.getResources().getString(R.string.app_name));
        img_btn_ictoggle.setImageResource(R.drawable.back);
        img_btn_ictoggle.setVisibility(View.VISIBLE);

        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_selectionfrom_dialog = -1;
                str_ad_selectionfrom_dialog = context.getResources().getString(R.string.ad_all);
                action_dialog(ad_selectionfrom_dialog);
                dialog.dismiss();
            }
        });

        final ListView listView = (ListView) dialog.findViewById(R.id.list_advancesearch);
        final MyCustomAdapter adapter = new MyCustomAdapter(context, R.layout.spinner_font_single, list);
        final MyCustomAdapter serviceAvailableAdapter = new MyCustomAdapter(context, R.layout.spinner_font_single, serviceAvailableList);
        // Starts on the service-available adapter, matching the reset of isServiceAvailable
        // further down.
        listView.setAdapter(serviceAvailableAdapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // The position is read from the active tab's adapter and mapped to that
                    // adapter's full array. That array lines up with the service-available or full
                    // list that action_dialog then uses.
                    if (isServiceAvailable) {
                        String strname = serviceAvailableAdapter.typeface_name[arg2];
                        ad_selectionfrom_dialog = serviceAvailableAdapter.indexOf(strname);
                        str_ad_selectionfrom_dialog = serviceAvailableAdapter.typeface_name[arg2];
                    } else {
                        String strname = adapter.typeface_name[arg2];
                        ad_selectionfrom_dialog = adapter.indexOf(strname);
                        str_ad_selectionfrom_dialog = adapter.typeface_name[arg2];
                    }
                    dialog.dismiss();
                    action_dialog(ad_selectionfrom_dialog);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });

        LinearLayout llTab = (LinearLayout) dialog.findViewById(R.id.llTab);
        TextView tvServiceAvailable = (TextView) dialog.findViewById(R.id.tvServiceAvailable);
        TextView tvAll = (TextView) dialog.findViewById(R.id.tvAll);

        // The dialog always opens on the service-available tab
        isServiceAvailable = true;
        tvServiceAvailable.setSelected(true);
        tvAll.setSelected(false);

        // The tab bar is made visible only for state and city lookups; for other types it stays as
        // the layout sets it.
        if (forWhat.equals("state") || forWhat.equals("city")) {
            llTab.setVisibility(View.VISIBLE);
        }

        // Switching tabs swaps the adapter and updates the shared flag. Each adapter keeps its own
        // filter, so the newly shown one appears as it was last filtered.
        tvServiceAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isServiceAvailable = true;
                tvServiceAvailable.setSelected(true);
                tvAll.setSelected(false);
                listView.setAdapter(serviceAvailableAdapter);
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isServiceAvailable = false;
                tvServiceAvailable.setSelected(false);
                tvAll.setSelected(true);
                listView.setAdapter(adapter);
            }
        });

        final EditText edt_clist_search = (EditText) dialog.findViewById(R.id.edt_clist_search);
        View rl_dialog_search = dialog.findViewById(R.id.rl_dialog_search);
        rl_dialog_search.setVisibility(View.VISIBLE);
        // Typing filters only the adapter of the active tab.
        edt_clist_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if (charSequence != null)
                    if (isServiceAvailable)
                        serviceAvailableAdapter.filter(charSequence.toString());
                    else
                        adapter.filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        dialog.show();
    }

    /**
     * String adapter whose visible items come from typeface_name, while typeface_name_filter keeps
     * the full array given at construction. getCount and getItem read the visible array, so
     * filtering changes what the list shows without touching the array passed to the superclass.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {
        LayoutInflater flater;
        private String[] typeface_name;
        private String[] typeface_name_filter;
        private Context mContext;

        public MyCustomAdapter(Context context, int resourceId, String[] typeface_name) {
            super(context, resourceId, typeface_name);
            mContext = context;
            this.typeface_name = typeface_name;
            // This full copy is what filter restores and what indexOf searches, so positions map
            // back to the original order.
            typeface_name_filter = Arrays.copyOf(typeface_name, typeface_name.length);
        }

        /**
         * Case-insensitive substring match using the default locale. For example, oy keeps Oyo and
         * drops Lagos. Empty text restores the full array.
         */
        public void filter(String text) {
            text = text.toLowerCase(Locale.getDefault());
            List<String> list = new ArrayList<>();
            if (text.length() == 0) {
                typeface_name = Arrays.copyOf(typeface_name_filter, typeface_name_filter.length);
            } else {
                for (int i = 0; i < typeface_name_filter.length; i++) {
                    String wp = typeface_name_filter[i];
                    if (wp.toLowerCase(Locale.getDefault()).contains(text)) {
                        list.add(wp);
                    }
                }

                typeface_name = list.toArray(new String[list.size()]);
            }
            // Redraws the list from the new visible array.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return typeface_name.length;
        }

        @Override
        public String getItem(int position) {
            return typeface_name[position];
        }


        /**
         * Inflates a new row on every call rather than reusing convertView, then writes the
         * visible name at that position into it.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            flater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View row = flater.inflate(R.layout.spinner_font_single, parent, false);

            TextView mtxt_spinnerfont = (TextView) row.findViewById(R.id.txt_spinnerfont);
            try {
                mtxt_spinnerfont.setText(typeface_name[position]);
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }

            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Searches the full array, not the filtered one. Returns the first match, or -1 when the
         * name is absent.
         */
        public int indexOf(String name) {
            return Arrays.asList(typeface_name_filter).indexOf(name);
        }
    }
}
