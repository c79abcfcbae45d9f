/*
 * Shows one settings section per launch, chosen by the integer "position" extra in the starting
 * intent: a location map, a download-or-stream play option, font face, font size, text justify,
 * text color, push notification choice or a category-or-flat shopping view. onCreate opens the
 * "MyVariable" shared preferences and reads the stored text settings, storing defaults where they
 * are missing. It then wires the title bar and a shared save button and, when extras are present,
 * calls one enable_* method to reveal and fill that section's layout. Edits in a section live only
 * in fields such as setting_fontsize, selected_font or setting_notification_position until the
 * save button runs the branch for the same position. That branch writes them through the
 * UpdateShared_* helpers, PreferenceConnector or a push-token request. The three inner adapters
 * read and write these outer fields directly, so a row tap changes the pending value and rebinds
 * the list to show a single selection.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.gms.maps.MapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.fonts.FontManager;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.reportit.presentation.base.BottomNavActivity;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Setting(All) Screen class
 */
public class Activity_SettingAll extends BottomNavActivity implements OnClickListener {

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    private TextView txt_title, txt_setting_font;
    private Context mContext;
    private ProgressBar progress;
    /**
     * Section index taken from the "position" extra. onCreate picks the section from it and the
     * save button picks its branch from it, so the two lists of numbers must stay in step. It
     * stays 0 when the intent has no extras.
     */
    private int position;

    /**
     * Intent extras, kept so enable_myLocation can hand them to the location fragment as its
     * arguments.
     */
    Bundle bundle;
    private MapFragment map_mylocation;

    // Text Format(Setting)
    private Switch switch_justify;
    private SeekBar setting_seekbar;
    /**
     * Color names from R.array.color_items and, in color_value, the matching color ints. Both are
     * filled in enable_TextColor and passed to SettingAdapter, which indexes both arrays by row.
     */
    private String[] color_name;
    private SettingAdapter adapter;
    /**
     * Parallel lists built in enable_Font: entry i of mFontNames is the display name of the font
     * file at entry i of mFontPaths. FontAdapter and the font list click handler both index into
     * them by row position.
     */
    private List<String> mFontPaths, mFontNames;

    // Setting
    public final static String SETTING_FONT = "setting_font";
    /**
     * Preference key for the int stored beside SETTING_FONT. It is read with -2 as the marker for
     * a missing value.
     */
    public final static String SETTING_FONT_POSITION = "setting_fontpath";
    /**
     * Opened in onCreate from the application context before any enable_* method runs.
     * enable_FontSize, enable_TextColor, enable_TextFormat and every UpdateShared_* method rely on
     * it being non-null.
     */
    private SharedPreferences pSharedPref;
    private SharedPreferences.Editor editor;
    /**
     * Pending font size as text: "15" from the defaults, or a value such as "20.0" after the seek
     * bar moves. Float.parseFloat accepts both forms.
     */
    private String setting_fontsize; // Text Size
    private int[] color_value;
    /**
     * -2 means nothing is stored, for both the color index and the font position. Any other value
     * is a list row index.
     */
    private int setting_fontcolor_position = -2, selected_font_position = -2; // Color
    private boolean setting_isJustify;
    private String selected_font;
    private BottomNavigationView navigation;

    private NotificationOptionsAdapter notificationOptionsAdapter;
    /**
     * Selected notification row. Rows 0 and 1 map to the two register states in
     * UpdateNotificationSetting. Any other value, such as the default 100, checks no row and leads
     * to the unregister request.
     */
    private int setting_notification_position;
    private ListView listNotification;
    private Button btn_setting_save;

    /**
     * Change Text Color of Text View(Sample font)
     *
     * @param textView - TextView
     * @param index    - Position of selected color
     */
    private void SetTextColorToTextView(TextView textView, int index) {
        // A null view is skipped. txt_setting_font is only looked up in enable_FontSize, so calls
        // made from other sections arrive here with null and do nothing.
        if (textView == null)
            return;

        // Indices 0 to 7 map in order to R.color.color1 through color8. Any other index, including
        // the -2 missing marker, leaves the current text color unchanged.
        if (index == 0)
            textView.setTextColor(getResources().getColor(R.color.color1));

        if (index == 1)
            textView.setTextColor(getResources().getColor(R.color.color2));

        if (index == 2)
            textView.setTextColor(getResources().getColor(R.color.color3));

        if (index == 3)
            textView.setTextColor(getResources().getColor(R.color.color4));

        if (index == 4)
            textView.setTextColor(getResources().getColor(R.color.color5));

        if (index == 5)
            textView.setTextColor(getResources().getColor(R.color.color6));

        if (index == 6)
            textView.setTextColor(getResources().getColor(R.color.color7));

        if (index == 7)
            textView.setTextColor(getResources().getColor(R.color.color8));
    }

    private void UpdateNotificationSetting() {
        // The chosen row is stored before any request, so the preference changes even if the call
        // below fails.
        PreferenceConnector.writeInteger(this.mContext, "notification_option", setting_notification_position);
        String strPushTokenNewStatus = "";
        String strlanguageCode = "";
        // Row 0 sends status "0" with the stored "user_language" code, which defaults to "1". Row
        // 1 sends status "1" with an empty language code. Any other row leaves the status empty.
        if (setting_notification_position == 0) {
            strPushTokenNewStatus = "0";
            strlanguageCode = PreferenceConnector.readString(mContext, "user_language", "1");
        } else if (setting_notification_position == 1) {
            strPushTokenNewStatus = "1";
            strlanguageCode = "";
        }

        // An empty status means no register row was chosen (for example the default 100), so the
        // else branch sends the unregister body instead.
        if (!TextUtils.isEmpty(strPushTokenNewStatus)) {
            RequestBody body = CustomRequestBodyBuilder.getRequestBody_RegisterPushTokenWithLanguage(MyFirebaseInstanceIDService.getPushToken(mContext), strlanguageCode, strPushTokenNewStatus);
            // Both branches call the same registerPushToken method with identical callbacks. Only
            // the request body differs.
            new ApiManager(Activity_SettingAll.this).registerPushToken(body, new CommunicationManagerNew.CommunicationListnerNew() {

                @Override
                public void onSuccess(final IModel model, int requestId) {
                    Logger.d("Notification Response", "Notificatoon Respone : " + model);
                    // Hides the spinner shown by onStartLoading. It then reads the "Message" field
                    // of the JSON reply and shows it in a dialog. optString gives an empty string
                    // when the field is absent, and a reply that is not valid JSON is caught and
                    // only printed.
                    changeProgress(false);
                    if (model != null) {
                        final String response = ((NoParsing) model).getResponse();
                        try {
                            String msg = new JSONObject(response).optString("Message");
                            Logger.makeText(mContext, msg, new MyDialogListener() {

                                @Override
                                public void onCancelSelected(String postTag) {

                                }

                                @Override
                                public void onOkSelected(String postTag) {
                                    // Closes the dialog through Logger's static dialog field.
                                    Logger.dialog.dismiss();
                                }

                                @Override
                                public void onQRCodeScanSelected() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartLoading() {
                    changeProgress(true);
                }

                @Override
                public void onFail(WebServiceError error) {
                    // A failure only hides the spinner. No message is shown, and the option
                    // already written at the top of UpdateNotificationSetting stays stored.
                    changeProgress(false);
                }

                @Override
                public void OnServerError_TryAgainClicked() {
                }

                @Override
                public void OnNotConnected_TryAgainClicked() {
                }

            });
        } else {
            // The unregister body carries only the push token, without a status or language code.
            RequestBody body = CustomRequestBodyBuilder.getRequestBody_UnRegisterPushToken(MyFirebaseInstanceIDService.getPushToken(mContext));
            new ApiManager(Activity_SettingAll.this).registerPushToken(body, new CommunicationManagerNew.CommunicationListnerNew() {

                @Override
                public void onSuccess(final IModel model, int requestId) {
                    Logger.d("Notification Response", "Unregister Notificatoon Respone : " + model);
                    changeProgress(false);
                    if (model != null) {
                        final String response = ((NoParsing) model).getResponse();
                        try {
                            String msg = new JSONObject(response).optString("Message");
                            Logger.makeText(mContext, msg, new MyDialogListener() {

                                @Override
                                public void onCancelSelected(String postTag) {

                                }

                                @Override
                                public void onOkSelected(String postTag) {
                                    Logger.dialog.dismiss();
                                }

                                @Override
                                public void onQRCodeScanSelected() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStartLoading() {
                    changeProgress(true);
                }

                @Override
                public void onFail(WebServiceError error) {
                    changeProgress(false);
                }

                @Override
                public void OnServerError_TryAgainClicked() {
                }

                @Override
                public void OnNotConnected_TryAgainClicked() {
                }

            });
        }
    }

    /**
     * Change Progress View Visibility
     *
     * @param show - If true - VISIBLE else GONE
     */
    private void changeProgress(boolean show) {
        // Copies the outer progress field into a local. The field is null until onCreate looks up
        // the bar, and the guard turns any earlier call into a no-op.
        final ProgressBar progress = Activity_SettingAll.this.progress;
        if (progress == null)
            return;

        if (show)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }


    private RadioGroup radioGroup;
    private RadioButton rbDownloadAndPlay, rbPlayFromStream;
    private AppCompatRadioButton rbCategory, rbFlatView;

    private void enable_DownloadAndPlay() {
        // Reveals the play-option block and checks one radio from "pref_video_download". That key
        // defaults to true, so download-and-play is checked when nothing is stored. radioGroup is
        // assigned only here, and the save branch for position 1 reads it.
        findViewById(R.id.llPlayOptions).setVisibility(View.VISIBLE);
        rbDownloadAndPlay = (RadioButton) findViewById(R.id.rbDownloadAndPlay);
        rbPlayFromStream = (RadioButton) findViewById(R.id.rbPlayFromStream);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        boolean isDownloaded = PreferenceConnector.readBoolean(mContext, "pref_video_download", true);

        if (isDownloaded)
            rbDownloadAndPlay.setChecked(true);
        else
            rbPlayFromStream.setChecked(true);
    }

    /**
     * Enable Location Tab(Search location)
     */
    private void enable_myLocation() {
        // The location section has no save step, so the shared save button is hidden.
        btn_setting_save.setVisibility(View.GONE);
        findViewById(R.id.fm_setting_location).setVisibility(View.VISIBLE);
        // Map Fragment
        Activity_Setting_LocationTab location_tab = new Activity_Setting_LocationTab();
        // The intent extras, including a "forWhat" key when present, become the fragment's
        // arguments.
        location_tab.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fm_setting_location, location_tab);
        fragmentTransaction.commit();
        // Runs the add at once rather than on a later frame, so the fragment is attached by the
        // time onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    private void enable_myPhone() {
    }

    private void enable_shopping() {
        // rbCategory and rbFlatView were looked up in onCreate. A missing "shopping_View_option"
        // defaults to true, which checks the category radio.
        findViewById(R.id.ll_setting_shopping).setVisibility(View.VISIBLE);
        Boolean isCategory = PreferenceConnector.readBoolean(mContext, "shopping_View_option", true);
        if (isCategory)
            rbCategory.setChecked(true);
        else
            rbFlatView.setChecked(true);
    }

    private void enable_Font() {
        findViewById(R.id.ll_setting_font).setVisibility(View.VISIBLE);

        // Setting font information/color
        try {
            // Reopens the same "MyVariable" store already held since onCreate. It then reloads the
            // font path and font position, replacing any values read earlier.
            pSharedPref = mContext.getApplicationContext().getSharedPreferences("MyVariable", 0);
            try {
                selected_font = pSharedPref.getString(SETTING_FONT, null);
                selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION, -2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.d("NIASIA", "font  : " + selected_font + "  : Font position : "
                    + selected_font_position);
            // If the position is -2 or the path is null, the current values are written back so
            // both keys exist; these may themselves be null and -2. The in-memory position is then
            // set to 3 without storing it, so a later save from this section writes 3.
            if (((selected_font_position != -2) && (selected_font != null))) {
                // Not Empty
                if (((selected_font_position != -2) && (selected_font.isEmpty() || selected_font.equals(""))))
                    ;
            } else {
                // Empty
                UpdateShared_Setting_font(selected_font, selected_font_position);
                selected_font_position = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // enumerateFonts gives a map from font file path to display name. Only the first path seen
        // for each name is kept, so two files both named "Serif" give a single row. Which of the
        // two paths is kept follows the HashMap's iteration order.
        HashMap<String, String> mAllFonts = FontManager.enumerateFonts();
        mFontPaths = new ArrayList<String>();
        mFontNames = new ArrayList<String>();
        for (String fontPath : mAllFonts.keySet()) {
            if (!mFontNames.contains(mAllFonts.get(fontPath))) {
                mFontPaths.add(fontPath);
                mFontNames.add(mAllFonts.get(fontPath));
            }
        }
        // Names and paths are passed as separate lists. Row i shows name i and loads its typeface
        // from path i.
        FontAdapter mAdpter = new FontAdapter(mContext, R.id.txt_setting_item_text, mFontNames, mFontPaths);
        ListView mList = (ListView) findViewById(R.id.fontChoice);
        mList.setAdapter(mAdpter);

        // A row tap only records the path. It does not rebind the list, so the checkboxes reflect
        // the new choice only after the next rebind, for example one triggered by FontAdapter's
        // checkbox.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                selected_font = mFontPaths.get(pos);
            }
        });
    }

    /**
     * Enable Notification UI
     */
    private void enable_Notification() {
        findViewById(R.id.ll_setting_notification).setVisibility(View.VISIBLE);
        listNotification = (ListView) findViewById(R.id.list_setting_notification);

        // 100 matches no row, so when nothing is stored every notification option is shown
        // unchecked.
        setting_notification_position = PreferenceConnector.readInteger(mContext, "notification_option", 100);

        // List View
        listNotification.setVisibility(View.VISIBLE);
        notificationOptionsAdapter = new NotificationOptionsAdapter(this);
        listNotification.setAdapter(notificationOptionsAdapter);
    }

    /**
     * Enable Font Size UI
     */
    private void enable_FontSize() {
        findViewById(R.id.ll_setting_fontsize).setVisibility(View.VISIBLE);

        setting_seekbar = (SeekBar) findViewById(R.id.setting_seekbar);
        txt_setting_font = (TextView) findViewById(R.id.txt_setting_font);

        // Tints the seek bar's indeterminate drawable with the primary color.
        setting_seekbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        // Setting font information/color
        setting_fontsize = pSharedPref.getString("setting_fontsize", null);
        Logger.d("NIASIA", "font size : " + setting_fontsize);

        // A missing or empty stored size is replaced by "15". UpdateShared_Setting also reloads
        // setting_fontsize from the store, which is why the following lines can parse it: after a
        // missing value, Float.parseFloat reads "15" rather than null.
        if (setting_fontsize != null) {

            if (setting_fontsize.isEmpty() && setting_fontsize.equals("")) {
                UpdateShared_Setting("15");
                setting_seekbar.setProgress((int) Float.parseFloat(setting_fontsize));
            } else {
                // A stored "20.0" sets the sample to 20sp and puts the seek bar at 20 through the
                // int cast.
                txt_setting_font.setTextSize(Float.parseFloat(setting_fontsize));
                setting_seekbar.setProgress((int) Float.parseFloat(setting_fontsize));
            }

        } else {
            UpdateShared_Setting("15");
            txt_setting_font.setTextSize(Float.parseFloat(setting_fontsize));
            setting_seekbar.setProgress(15);
        }

        // Seekbar
        setting_seekbar.setMax(50);
        // The max of 50 is set after the stored progress, so a stored size above 50 moves the
        // bar's thumb to 50. The sample keeps the larger stored size.
        setting_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // progress / 1 is integer division and equals progress. A move to 20 sets the
                // sample to 20sp and keeps "20.0" as the pending size. That value is stored only
                // when the save button runs for position 3.
                Float textSize = new Float(progress / 1);
                txt_setting_font.setTextSize(textSize);
                setting_fontsize = String.valueOf(textSize);
            }
        });
    }

    /**
     * Text Color UI in Frame Layout
     */
    private void enable_TextColor() {
        findViewById(R.id.ll_setting_fontcolor).setVisibility(View.VISIBLE);
        // Returns -2 when no color is stored. onCreate stores index 3 on a first run, so normally
        // one row shows as selected.
        setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
        ListView mListView = (ListView) findViewById(R.id.list_setting_color);


        color_name = getResources().getStringArray(R.array.color_items);
        // Only indices 0 to 7 are filled, so R.array.color_items needs at least eight entries. Any
        // extra entry keeps the int 0, which is fully transparent.
        color_value = new int[color_name.length];
        color_value[0] = getResources().getColor(R.color.color1);
        color_value[1] = getResources().getColor(R.color.color2);
        color_value[2] = getResources().getColor(R.color.color3);
        color_value[3] = getResources().getColor(R.color.color4);
        color_value[4] = getResources().getColor(R.color.color5);
        color_value[5] = getResources().getColor(R.color.color6);
        color_value[6] = getResources().getColor(R.color.color7);
        color_value[7] = getResources().getColor(R.color.color8);

        adapter = new SettingAdapter(Activity_SettingAll.this, color_name, color_value);
        mListView.setAdapter(adapter);
    }

    /**
     * Text Format UI
     */
    private void enable_TextFormat() {
        findViewById(R.id.ll_setting_fontformat).setVisibility(View.VISIBLE);
        switch_justify = (Switch) findViewById(R.id.switch_justify);


        try {
            // Loads the stored justify flag, false when missing. The thumb tint and the first
            // track color are applied only on API 16 and above.
            setting_isJustify = pSharedPref.getBoolean("setting_justify", false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                switch_justify.getThumbDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
                setColorToSwitch(setting_isJustify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch changes only setting_isJustify and the track color. The flag is stored when
        // the save button runs for position 4.
        switch_justify.setChecked(setting_isJustify);
        switch_justify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                setting_isJustify = isChecked;
                setColorToSwitch(setting_isJustify);
            }
        });

        // When justify is off, false is written at once, so the key exists even before the user
        // saves.
        if (!setting_isJustify)
            UpdateShared_Setting_isJustify(setting_isJustify);
    }

    /**
     * Set Color to Switch
     *
     * @param check - Checked Status
     */
    private void setColorToSwitch(boolean check) {
        // Uses a dark gray track when on and a gray one when off, multiplied over the current
        // track drawable. Nothing happens while switch_justify is still null or on API 14 and
        // below.
        if (switch_justify != null && android.os.Build.VERSION.SDK_INT > 14) {
            if (check) {
                switch_justify.getTrackDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                switch_justify.getTrackDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
        }
    }


    /**
     * Update Shared Preference - Font Size
     *
     * @param pos - Text Size
     */
    public void UpdateShared_Setting(String pos) {
        // Each UpdateShared_* method removes the key and commits, then puts the new value and
        // commits again. It then reads the value back into its matching field, so the field
        // mirrors the store. commit() writes synchronously.
        editor = pSharedPref.edit();
        editor.remove("setting_fontsize").commit();
        editor.putString("setting_fontsize", pos);
        editor.commit();

        // Passing null to putString leaves the key absent, so the read-back with default "15" sets
        // setting_fontsize to "15".
        setting_fontsize = pSharedPref.getString("setting_fontsize", "15");
        Logger.d("NIASIA", "Update font size : " + setting_fontsize);
    }

    /**
     * Update Shared Preference - Color
     *
     * @param pos - Color Setting
     */
    public void UpdateShared_Setting_FontColor(int pos) {
        // Same remove, put and read-back cycle, here for the color index used by SettingAdapter
        // and SetTextColorToTextView.
        editor = pSharedPref.edit();
        editor.remove("setting_fontcolor").commit();
        editor.putInt("setting_fontcolor", pos);
        editor.commit();

        setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
        Logger.d("NIASIA", "  : Font color : " + setting_fontcolor_position);
    }

    /**
     * Update Setting Font
     *
     * @param font     - Font
     * @param position - Position
     */
    public void UpdateShared_Setting_font(String font, int position) {

        // A null font leaves SETTING_FONT absent, so the read-back gives null. The position is
        // stored exactly as given, -2 included.
        editor = pSharedPref.edit();
        editor.remove(SETTING_FONT).commit();
        editor.remove(SETTING_FONT_POSITION).commit();
        editor.putString(SETTING_FONT, font);
        editor.putInt(SETTING_FONT_POSITION, position);
        editor.commit();

        selected_font = pSharedPref.getString(SETTING_FONT, null);
        selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION, -2);

        Logger.d("NIASIA", "Update font size : " + selected_font + "  : Font color : "
                + selected_font_position);
    }

    /**
     * Update Shared Preference - Justify(ON/OFF)
     *
     * @param is - True or False
     */
    public void UpdateShared_Setting_isJustify(boolean is) {

        // Same cycle for the justify flag. Its read-back default false matches the default used
        // elsewhere in this class.
        editor = pSharedPref.edit();
        editor.remove("setting_justify").commit();
        editor.putBoolean("setting_justify", is);
        editor.commit();

        setting_isJustify = pSharedPref.getBoolean("setting_justify", false);

        Logger.d("NIASIA", "setting_isJustify : " + setting_isJustify);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only img_btn_icicon is handled here, and it goes back. img_btn_icsetting also sends its
        // clicks here but matches no case. img_btn_ictoggle's listener is replaced later in
        // onCreate, so its clicks do not reach this method.
        switch (v.getId()) {
            case R.id.img_btn_icicon:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, and it is.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_settingall);
        navigation = findViewById(R.id.navigation);
        updateBottomNavigationMenu(navigation);
        // mContext is assigned only here. Every later helper, callback and adapter in this class
        // uses it.
        mContext = this;

        // Initialize title bar
        img_btn_ictoggle = (ImageView) findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) findViewById(R.id.txt_title);

        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);

        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.INVISIBLE);
        img_btn_icsetting.setVisibility(View.INVISIBLE);

        img_btn_ictoggle.setImageResource(R.drawable.back);
        // This listener replaces the activity listener set above, so the visible back arrow calls
        // onBackPressed directly.
        img_btn_ictoggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Title bar Font Setting
        Logger.setTypeface(mContext, txt_title);
        img_btn_icicon.setImageDrawable(getResources().getDrawable(R.drawable.back));

        // Setting font information/color
        pSharedPref = mContext.getApplicationContext().getSharedPreferences("MyVariable", 0);
        // Reads every stored text setting up front, using -2, null or false as missing markers.
        // Any exception here is swallowed. The two shopping radios are also looked up here so that
        // enable_shopping and the save branch for position 8 can use them.
        try {
            setting_fontsize = pSharedPref.getString("setting_fontsize", null);
            setting_fontcolor_position = pSharedPref.getInt(
                    "setting_fontcolor", -2);
            selected_font = pSharedPref.getString(SETTING_FONT, null);
            selected_font_position = pSharedPref.getInt(SETTING_FONT_POSITION, -2);
            setting_isJustify = pSharedPref.getBoolean("setting_justify", false);
            rbCategory = (AppCompatRadioButton) findViewById(R.id.rbCategory);
            rbFlatView = (AppCompatRadioButton) findViewById(R.id.rbFlatView);
        } catch (Exception e) {
        }

        Logger.d("NIASIA", "font size : " + setting_fontsize
                + "  : Font color : " + setting_fontcolor_position);

        // Stores defaults on first run: if the color index or the size is missing, size "15" and
        // color index 3 are both stored. If both exist but the size is an empty string, only the
        // size is reset. txt_setting_font is still null at that point, so the color call returns
        // at its null check.
        if (((setting_fontcolor_position != -2) && (setting_fontsize != null))) {
            // Not Empty
            if (((setting_fontcolor_position != -2) && setting_fontsize.isEmpty() && setting_fontsize.equals(""))) {
                UpdateShared_Setting("15");
                SetTextColorToTextView(txt_setting_font, setting_fontcolor_position);
            }
        } else {
            // Empty
            UpdateShared_Setting("15");
            UpdateShared_Setting_FontColor(3);
        }

        // Progress Bar
        progress = (ProgressBar) findViewById(R.id.progress);
        // Tints the spinner used by changeProgress during notification requests.
        progress.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.progress), PorterDuff.Mode.MULTIPLY);

        // Save button
        btn_setting_save = (Button) findViewById(R.id.btn_setting_save);
        // Writes the pending value for the section picked by position. Positions 0 and 7 write
        // nothing, and the button is hidden for position 0. Each branch depends on the matching
        // enable_* method having run: branch 1, for example, reads radioGroup, which only
        // enable_DownloadAndPlay assigns.
        btn_setting_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position == 0) {

                } else if (position == 1) {
                    boolean isDownloadAndPlay;
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    // True only when the download radio is the checked one. A checked stream
                    // radio, or no selection at all (id -1), stores false.
                    isDownloadAndPlay = selectedId == rbDownloadAndPlay.getId();
                    PreferenceConnector.writeBoolean(mContext, "pref_video_download",
                            isDownloadAndPlay);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                } else if (position == 2) {
                    // Set font
                    UpdateShared_Setting_font(selected_font, selected_font_position);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                } else if (position == 3) {
                    // Set font size
                    UpdateShared_Setting(setting_fontsize);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                } else if (position == 4) {
                    // Set Justify
                    UpdateShared_Setting_isJustify(setting_isJustify);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                } else if (position == 5) {
                    // Text Color
                    UpdateShared_Setting_FontColor(setting_fontcolor_position);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                } else if (position == 6) {
                    // The notification save shows the server's message in a dialog instead of the
                    // generic saved text.
                    UpdateNotificationSetting();
                } else if (position == 8) {

                    if (rbCategory.isChecked())
                        PreferenceConnector.writeBoolean(mContext, "shopping_View_option", true);
                    else
                        PreferenceConnector.writeBoolean(mContext, "shopping_View_option", false);
                    Logger.makeText(mContext, mContext.getResources().getString(R.string.setting_save));
                }
            }
        });

        // Reveive Intent data
        bundle = getIntent().getExtras();
        // Without extras, no section is enabled and position stays 0, leaving only the title bar,
        // navigation and save button.
        if (bundle != null) {
            // Session Value
            if (bundle.containsKey("position"))
                position = bundle.getInt("position");
            else
                position = 0; // default

            String title = "";
            if (bundle.containsKey("title"))
                title = bundle.getString("title");
            txt_title.setText(title);
            // A "forWhat" extra opens the location section whatever position says. The return
            // skips the position dispatch below.
            if (bundle.containsKey("forWhat")) {
                enable_myLocation();
                return;
            }

            // The mapping is 0 location, 1 play option, 2 font, 3 font size, 4 justify, 5 text
            // color, 6 notifications and 8 shopping. No section exists for 7.
            if (position == 0) {
                // My Location
                enable_myLocation();
            } else if (position == 1) {
                enable_DownloadAndPlay();
            } else if (position == 2) {
                enable_Font();
            } else if (position == 3) {
                enable_FontSize();
            } else if (position == 4) {
                enable_TextFormat();
            } else if (position == 5) {
                enable_TextColor();
            } else if (position == 6) {
                enable_Notification();
            } else if (position == 8) {
                enable_shopping();
            }
        }
    }

    /**
     * Lists R.array.strNotificationsOptions with one checkbox per row. The row index is the value
     * that setting_notification_position holds and that UpdateNotificationSetting interprets.
     */
    public class NotificationOptionsAdapter extends BaseAdapter {

        private LayoutInflater inflate;
        private String[] strList;
        private Context context;

        public NotificationOptionsAdapter(Context context) {

            this.context = context;
            inflate = LayoutInflater.from(context);
            strList = context.getResources().getStringArray(R.array.strNotificationsOptions);
        }

        @Override
        public int getCount() {
            return strList.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index itself rather than the option text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reuses a recycled row and its cached ViewHolder, inflating a new row only when
            // convertView is null.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.setting_item_notification, null);
                holder = new ViewHolder();

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.txt_listitem = (TextView) convertView.findViewById(R.id.txt_listitem);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String strNotificationsMsg = strList[position];
            holder.txt_listitem.setText(strNotificationsMsg);

            // Checks only the row whose index equals the pending selection, so exactly one row, or
            // none for 100, is checked after each bind.
            if (setting_notification_position == position) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            final ViewHolder finalHolder = holder;
            holder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle here is overridden by the rebind that follows.
                    // notifyDataSetChanged redraws every row from setting_notification_position,
                    // so the tapped row ends up checked and all other rows unchecked, even when
                    // the tapped row was already checked.
                    if (!finalHolder.checkBox.isChecked()) {
                        finalHolder.checkBox.setChecked(true);
                    } else {
                        finalHolder.checkBox.setChecked(false);
                    }

                    setting_notification_position = position;
                    notificationOptionsAdapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView txt_listitem;
            CheckBox checkBox;
        }
    }

    /**
     * Color rows, each with its name drawn in its own color and a radio-style button. The selected
     * row is the one equal to setting_fontcolor_position.
     */
    public class SettingAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflate;
        private int[] color;
        private String[] text;

        public SettingAdapter(Context context, String[] text, int[] color) {
            this.context = context;
            this.text = text;
            this.color = color;
            inflate = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return text.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.setting_item, null);
                holder = new ViewHolder();

                holder.setting_list_radio = (RadioButton) convertView
                        .findViewById(R.id.setting_list_radio);
                holder.txt_setting_item_text = (TextView) convertView
                        .findViewById(R.id.txt_setting_item_text);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_setting_item_text.setText(text[position]);
            // Sets the array color first. SetTextColorToTextView then applies the same R.color
            // value again for rows 0 to 7.
            holder.txt_setting_item_text.setTextColor(color[position]);
            Logger.setTypeface(mContext, holder.txt_setting_item_text);
            SetTextColorToTextView(holder.txt_setting_item_text, position);

            // Both the checked state and the rb_on or rb_off background follow the pending index,
            // because the background image shows the selection state.
            if (setting_fontcolor_position == position) {
                holder.setting_list_radio.setChecked(true);
                holder.setting_list_radio.setBackgroundResource(R.drawable.rb_on);
            } else {
                holder.setting_list_radio.setChecked(false);
                holder.setting_list_radio.setBackgroundResource(R.drawable.rb_off);
            }

            final ViewHolder finalHolder = holder;
            holder.setting_list_radio.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // As in the notification list, the rebind below redraws every row from
                    // setting_fontcolor_position, so the tapped row ends up selected whatever this
                    // toggle did.
                    if (!finalHolder.setting_list_radio.isChecked()) {
                        finalHolder.setting_list_radio.setChecked(true);
                        finalHolder.setting_list_radio.setBackgroundResource(R.drawable.rb_on);
                    } else {
                        finalHolder.setting_list_radio.setChecked(false);
                        finalHolder.setting_list_radio.setBackgroundResource(R.drawable.rb_off);
                    }

                    // Records the tapped index as the pending color and recolors the font-size
                    // sample when that view exists. The index is stored when the save button runs
                    // for position 5.
                    setting_fontcolor_position = position;

                    SetTextColorToTextView(txt_setting_font, setting_fontcolor_position);
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Requests a rebind, then reloads the stored size and color index into the outer fields,
         * replacing any unsaved pending values.
         */
        public void updateAdapter() {
            notifyDataSetChanged();
            // Setting font information/color
            setting_fontsize = pSharedPref.getString("setting_fontsize", null);
            setting_fontcolor_position = pSharedPref.getInt("setting_fontcolor", -2);
        }

        public class ViewHolder {
            RadioButton setting_list_radio;
            TextView txt_setting_item_text;
        }
    }

    ;

    /**
     * Font rows that show each name in its own typeface, with a checkbox. The super call receives
     * the names list, so the row count follows mFontNames.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        private List<String> mList, mList_fontPath;
        private LayoutInflater inflater;

        public FontAdapter(Context context, int textViewResourceId, List<String> list, List<String> mList_fontPath) {
            super(context, textViewResourceId, list);
            this.mList = list;
            this.mList_fontPath = mList_fontPath;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private void notifiyAdapter() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_reportprofile, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.txt_listitem_reportprofile = (TextView) view.findViewById(R.id.txt_listitem_reportprofile);
                viewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                view.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();

            // Reads the outer mFontNames and mFontPaths, which are the same lists enable_Font
            // passed in as list and mList_fontPath.
            holder.txt_listitem_reportprofile.setText(mFontNames.get(position));
            // Loads the typeface from the font file on every bind, including for recycled rows.
            Typeface font = Typeface.createFromFile(mFontPaths.get(position));
            holder.txt_listitem_reportprofile.setTypeface(font);

            holder.checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb_font = (CheckBox) view;
                    // Tapping an unselected font selects its path, and tapping the selected one
                    // sets selected_font to null. The rebind then checks only the row whose path
                    // equals selected_font. The choice is stored when the save button runs for
                    // position 2.
                    if (!(mList_fontPath.get(position).equals(selected_font))) {
                        cb_font.setChecked(true);
                        selected_font = mList_fontPath.get(position).toString();
                    } else {
                        cb_font.setChecked(false);
                        selected_font = null;
                    }
                    notifiyAdapter();
                }
            });

            // A null selected_font matches no path, so after the choice is cleared every row shows
            // unchecked.
            if (mList_fontPath.get(position).equals(selected_font)) {
                holder.checkbox.setChecked(true);
            } else {
                holder.checkbox.setChecked(false);
            }

            return view;
        }

        public class ViewHolder {
            TextView txt_listitem_reportprofile;
            CheckBox checkbox;
        }

    }

    ;
}
