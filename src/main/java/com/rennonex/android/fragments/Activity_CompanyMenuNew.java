/*
 * Shows one company's menu as a grid under a header of contact shortcuts, with a favourite toggle
 * and an offline download button. onCreateView binds the views, then getDataFirstTime picks a
 * profile id, and Service_CompanyMenu loads the menu either from the server, with the reply
 * handled in onSuccess, or, when offline, from downloaded records in the local database. Both
 * paths store the list in records and call setupMainAdapter, which moves the first record into a
 * full-width item when the count is odd. Grid and header taps go through handleClick, which maps
 * the record's section type to the next screen opened through SlidingContent, so the host activity
 * must be a SlidingContent. Favourites are a list of company maps saved as JSON in shared
 * preferences and mirrored in the static bookmarklist. Two receivers run alongside: one reports
 * download progress into a dialog, and the other adds or removes the favourite when a broadcast
 * arrives.
 */
package com.rennonex.android.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.CompanyListAdapter;
import com.rennonex.android.adapters.ExpandableHeightGridView;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadCollectionMenusManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.DownloadedRecords;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MenuListing;
import com.rennonex.android.model.ParseCompanyMenu;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment showing a company's menu.
 */

public class Activity_CompanyMenuNew extends Fragment implements CommunicationManagerNew.CommunicationListnerNew, View.OnClickListener {
    private TextView txt_com_detail_title;
    private TextView txt_com_detail_address;
    private ImageView img_com_detail_banner;
    TextView txt_gridfirst;
    private ImageView btn_add_remove_favourite, img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    private ExpandableHeightGridView grid_clist_menu;
    public TextView txt_title;
    private Context mCon;
    private ProgressBar progress;
    private View rootView;
    int imagewidth;
    int marginleftright;
    /**
     * Favourites as last loaded from storage or saved to it. Because the field is static, every
     * instance of this fragment sees the same list, and the add and remove methods change it in
     * place.
     */
    public static ArrayList<HashMap<String, String>> bookmarklist;
    /**
     * Company fields such as "Title", "Phone" and "ProfileId", taken from the "CompanyHashmap"
     * argument. It stays null when forWhat is missing or "menu"; in that case the header text is
     * not filled and the contact buttons stay disabled.
     */
    private HashMap<String, String> Hashmap;
    /**
     * Menu records in the order the server or database returned them. They are set by onSuccess or
     * by the offline query and read by setupMainAdapter, handleClick and the download button,
     * which all index them the same way.
     */
    private ArrayList<Records> records;
    /**
     * Grid adapter. With an odd record count its list leaves out records[0], so each of its
     * positions is one less than the record's index in records.
     */
    ListAdapter1 adapter = null;
    private String strUrl;
    private ProgressDialog pd;
    /**
     * Non-null from the first onResume until onDestroy. The null check in onResume relies on this
     * to avoid registering the receiver twice.
     */
    private DownloadStatusReceiver dataUpdateReceiver;
    /**
     * Whether the current ProfileId is in bookmarklist. It drives the bookmark icon and is copied
     * into SampleListFragment's static flag before the settings popup opens.
     */
    private boolean isFavouriteCompany;
    /**
     * Profile id chosen by getDataFirstTime. It keys the offline query, the download service
     * extras and the contact-us screen.
     */
    private String downloadProfileId;
    /**
     * Holds the offline query subscription so that onDestroy can cancel it before its result
     * reaches views that no longer exist.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The order of steps matters. initializeXML must run before getDataFirstTime, because the
     * non-"menu" branch of getDataFirstTime reads Hashmap, which initializeXML sets. The progress
     * bar must also be bound before the load tries to show it. The dialog is built only after the
     * load starts, which is why ShowProgress and DismissProgress check it for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_companylistmenu_new, null);
        mCon = getActivity();

        marginleftright = (int) mCon.getResources().getDimension(R.dimen.normalgridmarginfirst);
        // The banner side is the screen width minus both margins. For a width of 1080 and a margin
        // of 16 it is 1080 - 32 = 1048 pixels, and it is used for both banner dimensions.
        imagewidth = Activity_Splash.width(mCon) - (marginleftright * 2);

        initializeXML();

        getDataFirstTime();

        /**
         * Initialize progress dialog
         */
        pd = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        // The dialog is not cancelable, so the user cannot dismiss it during a download; only
        // DismissProgress closes it.
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setCancelable(false);
        pd.setMessage("Loading content..");

        /**
         * check for network state for showing add/remove to fav button
         **/
        if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon))
            btn_add_remove_favourite.setVisibility(View.VISIBLE);

        // This replaces the listener that initializeXML set on the same button, so a tap starts a
        // download and never reaches onClick.
        addDownloadButton();

        return rootView;
    }

    /**
     * Alias of imgProfileBookmark, set in initializeXML. checkforBookmark changes the icon through
     * it and skips the change while it is still null.
     */
    ImageView img;

    /**
     * Binds every view, sets default states and fills the company header. The contact buttons
     * start disabled, and InitializeNearMe_FillActionButtons enables those whose field is present.
     */
    private void initializeXML() {
        imgProfileMessage = (ImageView) rootView.findViewById(R.id.imgProfileMessage);
        imgProfilePhone = (ImageView) rootView.findViewById(R.id.imgProfilePhone);
        imgProfileWebsite = (ImageView) rootView.findViewById(R.id.imgProfileWebsite);
        imgProfileMap = (ImageView) rootView.findViewById(R.id.imgProfileMap);
        imgProfileBookmark = (ImageView) rootView.findViewById(R.id.imgProfileBookmark);
        img = imgProfileBookmark;
        imgProfileFB = (ImageView) rootView.findViewById(R.id.imgProfileFB);

        imgProfileMessage.setOnClickListener(this);
        imgProfilePhone.setOnClickListener(this);
        imgProfileWebsite.setOnClickListener(this);
        imgProfileMap.setOnClickListener(this);
        imgProfileFB.setOnClickListener(this);

        // The buttons stay disabled until InitializeNearMe_FillActionButtons finds the matching
        // field, so, for example, a company without a phone number never reaches the call branch
        // of onClick.
        imgProfileMessage.setEnabled(false);
        imgProfilePhone.setEnabled(false);
        imgProfileWebsite.setEnabled(false);
        imgProfileMap.setEnabled(false);
        imgProfileFB.setEnabled(false);

        /** set navigation bar **/
        btn_add_remove_favourite = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
        img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        btn_add_remove_favourite.setOnClickListener(this);
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);
        img_btn_ictoggle.setVisibility(View.VISIBLE);
        img_btn_icicon.setVisibility(View.GONE);
        img_btn_icsetting.setVisibility(View.VISIBLE);
        img_btn_ictoggle.setImageResource(R.drawable.back);

        // This listener replaces the one set to this fragment a few lines above, so the toggle
        // button acts as a back button.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // getArguments() must be non-null here. A missing forWhat is treated the same as "menu";
        // in that branch the "header" argument ends up as the title and Hashmap stays null.
        if (getArguments().getString("forWhat") == null || getArguments().getString("forWhat").equals("menu")) {
            txt_title.setText(getResources().getString(R.string.app_name));
            txt_title.setText(getArguments().getString("header"));
            GetCompanyName(mCon, getArguments().getString("CompanyId"));

        } else {
            // Any other forWhat reads the company map from the "CompanyHashmap" argument. The
            // unchecked cast assumes it is a HashMap of strings.
            Hashmap = (HashMap<String, String>) getArguments().getSerializable("CompanyHashmap");
            txt_title.setText(mCon.getResources().getString(R.string.app_name));
        }

        grid_clist_menu = (ExpandableHeightGridView) rootView.findViewById(R.id.grid_clist_menu);
        grid_clist_menu.setExpanded(true);
        // The record is read from the adapter rather than from records. With an odd count it
        // therefore matches the tapped cell, even though the cell's grid position is one less than
        // the record's index in records.
        grid_clist_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Records record = (Records) adapter.getItem(position);
                String menuId = record.getMenuId();
                String sectionType = record.getSectionType();
                // The visible label is passed on so that handleClick can match "Settings" by its
                // shown name.
                String text = ((TextView) view.findViewById(R.id.tv_griditem_text)).getText().toString();

                handleClick(text, position, menuId, sectionType);

            }
        });
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // MULTIPLY tints the spinner's indeterminate drawable with the progress colour.
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),
                PorterDuff.Mode.MULTIPLY);


        rootView.findViewById(R.id.card_view_social).setVisibility(View.VISIBLE);
        txt_com_detail_title = (TextView) rootView.findViewById(R.id.txt_com_detail_title);
        txt_com_detail_address = (TextView) rootView.findViewById(R.id.txt_com_detail_address);

        img_com_detail_banner = (ImageView) rootView.findViewById(R.id.img_com_detail_banner);
        // The banner gets a square frame of imagewidth on each side.
        img_com_detail_banner.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
        InitializeNearMe_FillActionButtons(getActivity());

    }

    /**
     * Contact shortcut buttons wired in initializeXML. Each click is routed through onClick by
     * view id, except imgProfileBookmark, which gets its own listener once the header is filled.
     */
    private ImageView imgProfileMessage, imgProfilePhone, imgProfileWebsite, imgProfileMap, imgProfileBookmark;

    private ImageView imgProfileFB;

    /**
     * When Hashmap is null, only the typefaces and title visibility are set. Otherwise each button
     * is enabled when its field is non-empty; if not, it stays disabled and gets its "off" icon.
     * The map button needs both Latitude and Longitude. Any exception is printed and the rest of
     * the setup is skipped.
     */
    private void InitializeNearMe_FillActionButtons(Context context) {

        try {
            Logger.setTypeface(getActivity(), txt_title);
            txt_title.setVisibility(View.VISIBLE);

            Logger.setTypeface(getActivity(), txt_com_detail_title);
            Logger.setTypeface(getActivity(), txt_com_detail_address);

            if (Hashmap != null) {

                // LocalizedStrings.select chooses between the two language variants. The title and
                // the address each use their own pair of keys.
                String title = LocalizedStrings.select(Hashmap.get("Title"),
                        Hashmap.get("Title2"));
                String address = LocalizedStrings.select(Hashmap.get("Address"),
                        Hashmap.get("Address2"));
                txt_com_detail_title.setText(title);
                txt_com_detail_address.setText(address);


                final int marginLeftTop = (int) context.getResources().getDimension(R.dimen.normalgridmarginfirst);
                // This is the same size as imagewidth in onCreateView, recomputed from the given
                // context.
                int imageSize = Activity_Splash.width(context) - (marginLeftTop * 2);
                ImageUtils.setImage(getActivity(), Hashmap.get("FileName"),
                        img_com_detail_banner, R.mipmap.ic_launcher, imageSize, imageSize);

                String profile = Hashmap.get("ProfileId");

                // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value
                // both leave the button disabled.
                if (!TextUtils.isEmpty(profile)) {
                    imgProfileMessage.setEnabled(true);
                } else {
                    imgProfileMessage.setImageResource(R.drawable.ic_profile_chat_off);
                }

                if (!TextUtils.isEmpty(Hashmap.get("Phone"))) {
                    imgProfilePhone.setEnabled(true);
                } else {
                    imgProfilePhone.setImageResource(R.drawable.ic_profile_call_off);
                }

                if (!TextUtils.isEmpty(Hashmap.get("Website"))) {
                    imgProfileWebsite.setEnabled(true);
                } else {
                    imgProfileWebsite.setImageResource(R.drawable.ic_profile_www_off);
                }

                if (!TextUtils.isEmpty(Hashmap.get("Latitude"))
                        && !TextUtils.isEmpty(Hashmap.get("Longitude"))) {
                    imgProfileMap.setEnabled(true);
                } else {
                    imgProfileMap.setImageResource(R.drawable.ic_profile_map_off);
                }

                // The list is reloaded from storage each time the header is filled, so a change
                // saved elsewhere is seen here.
                bookmarklist = SampleListFragment.loadMap(context);

                if (bookmarklist != null && bookmarklist.size() > 0) {

                    if (bookmarklist.size() >= 0) {
                        List<String> fill = new ArrayList<>();
                        // Membership is checked by ProfileId alone; the other fields of a saved
                        // map are not compared. For example, a saved list holding profiles "7" and
                        // "9" marks profile "9" as a favourite.
                        for (int i = 0; i < bookmarklist.size(); i++) {
                            fill.add(bookmarklist.get(i).get(
                                    "ProfileId"));

                        }

                        if (fill.contains(profile)) {
                            isFavouriteCompany = true;
                        } else {
                            isFavouriteCompany = false;
                        }
                    }
                } else {
                    isFavouriteCompany = false;
                }
                if (isFavouriteCompany) {
                    imgProfileBookmark.setImageDrawable(context
                            .getResources().getDrawable(
                                    R.drawable.ic_profile_fav_on));
                    imgProfileBookmark.setTag("Fav");
                } else {
                    imgProfileBookmark.setImageDrawable(context
                            .getResources().getDrawable(
                                    R.drawable.ic_profile_fav_off));
                    imgProfileBookmark.setTag("UnFav");
                }

                final ArrayList<HashMap<String, String>> arrList = new ArrayList<>();
                arrList.add(Hashmap);

                // The listener branches on the current isFavouriteCompany, stores the change, then
                // sets the icon, flag and tag. The add and remove methods also set the icon and
                // flag through checkforBookmark.
                imgProfileBookmark.setOnClickListener((new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final boolean[] aBoolean = {isFavouriteCompany};
                        if (aBoolean[0]) {
                            removeCurrentCompanyFromFav();
                            imgProfileBookmark.setImageDrawable(context
                                    .getResources().getDrawable(
                                            R.drawable.ic_profile_fav_off));
                            aBoolean[0] = false;
                            isFavouriteCompany = false;
                            imgProfileBookmark.setTag("UnFav");

                        } else {
                            addCurrentCompanyToFav();
                            imgProfileBookmark.setImageDrawable(context
                                    .getResources().getDrawable(
                                            R.drawable.ic_profile_fav_on));
                            aBoolean[0] = true;
                            isFavouriteCompany = true;
                            imgProfileBookmark.setTag("Fav");
                        }

                    }
                }));

                String facebookURL = Hashmap.get("FacebookURL");
                if (!TextUtils.isEmpty(facebookURL)) {
                    imgProfileFB.setEnabled(true);
                } else {
                    imgProfileFB.setImageResource(R.drawable.ic_profile_fb_off);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to the request that Service_CompanyMenu sends. A null model leaves the
     * screen unchanged. The records are copied into a new list, so records does not share the
     * reply's list object. Any failure, including a model that is not a MenuListing, hides the
     * spinner and shows an error toast.
     */
    @Override
    public void onSuccess(IModel model, int RequestCode) {

        if (null != model) {
            try {
                MenuListing ml = (MenuListing) model;
                records = new ArrayList<>();
                for (Records record : ml.getRecords()) {
                    records.add(record);
                }
                // isShown is false when the bar or any parent is hidden, so the bar is hidden here
                // only when it is actually showing.
                if (progress.isShown()) {
                    progress.setVisibility(View.GONE);
                }

                setupMainAdapter();
            } catch (Exception e) {
                e.printStackTrace();
                if (progress.isShown()) {
                    progress.setVisibility(View.GONE);
                }
                Logger.makeText(mCon, "Error, Try again.");
            }

        }
    }

    /**
     * Needs records to be non-null. With an odd count, records[0] fills the full-width first item
     * and the rest go to the grid; for 5 records the grid gets records[1] to records[4]. With an
     * even count, zero included, every record goes to the grid and the first item is left
     * untouched.
     */
    private void setupMainAdapter() {

        if (isOdd(records.size())) {
            // With an odd count the first record is shown as a separate full-width item
            ArrayList<Records> lst = new ArrayList<Records>();
            for (int i = 1; i < records.size(); i++) {
                lst.add(records.get(i));
                Logger.d("NIASIA", "File Image new url > " + records.get(i).getFileName());
            }
            Logger.d("NIASIA", "File Image new Size > " + Activity_Splash.gridsize(mCon));
            txt_gridfirst = (TextView) rootView.findViewById(R.id.txt_gridfirst);

            ImageView iv_griditem_image = (ImageView) rootView.findViewById(R.id.iv_gridfirst);
            RelativeLayout lin_gridfirst = (RelativeLayout) rootView.findViewById(R.id.lay_gridfirstitem);
            // The header image uses the same grid cell size as the items below it.
            ImageUtils.setImage(getActivity(), records.get(0).getFileName(), iv_griditem_image, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));
            String strGridFirstTitle = LocalizedStrings.select(records.get(0).getTitle(),
                    records.get(0).getTitle2());
            lin_gridfirst.setVisibility(View.VISIBLE);
            txt_gridfirst.setText(strGridFirstTitle);
            Logger.setTypeface(getActivity(), txt_gridfirst);
            // Passing true makes each row show its grid part instead of its list part.
            adapter = new ListAdapter1(mCon, lst, true, 0);
            grid_clist_menu.setAdapter(adapter);

            lin_gridfirst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Records record = records.get(0);
                    String menuId = record.getMenuId();
                    String sectionType = record.getSectionType();
                    String text = ((TextView) v.findViewById(R.id.txt_gridfirst)).getText().toString();

                    // Grid position p stands for records[p + 1], so the header (records[0]) is -1.
                    handleClick(text, -1, menuId, sectionType);
                }
            });

        } else {
            // With an even count, grid position p is records[p] itself.
            adapter = new ListAdapter1(mCon, records, true, 0);
            grid_clist_menu.setAdapter(adapter);
        }

    }

    /**
     * Replaces both the grid adapter and its item listener with two fixed entries. Position 1 is
     * "Settings" and opens the settings screen; any other position, which here can only be 0,
     * opens contact us. Labels and icons are matched by index, so the two arrays must keep the
     * same length.
     */
    private void setContactUsAndSetting() {
        new ArrayList<>();
        new ParseCompanyMenu();
        String[] menuItems = {"Contact Us", "Settings"};
        ListAdapterTwoItems twoItemsAdapter = new ListAdapterTwoItems(mCon, menuItems,
                new int[]{R.drawable.email_menu, R.drawable.settings_menu});
        grid_clist_menu.setAdapter(twoItemsAdapter);
        grid_clist_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
                } else {
                    OpenContactUs();
                }
            }
        });
    }


    /**
     * Registered in onResume for the "android.intent.action.MAIN" action and unregistered in
     * onPause. The "some_msg" extra is compared without regard to case: "Add" and "Remove" change
     * the favourite, and any other value is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string_extra = intent.getStringExtra("some_msg");
            Log.i("InchooTutorial", string_extra);
            if (string_extra.equalsIgnoreCase("Add")) {
                addCurrentCompanyToFav();
            } else if (string_extra.equalsIgnoreCase("Remove")) {
                removeCurrentCompanyFromFav();
            }
        }
    };

    /**
     * Tests the low bit, so negative numbers work too: 5 & 1 = 1 gives true, 4 & 1 = 0 gives
     * false, and -3 in two's complement ends in a 1 bit, giving true.
     */
    public boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    /**
     * Adapter over a list of Records. The constructor keeps the caller's list object rather than a
     * copy, so the adapter and the caller's list change together.
     */
    public class ListAdapter1 extends BaseAdapter {
        private Context mCon;
        private int intCurrentSelected;
        private boolean isGridorNot;
        private ArrayList<Records> list = new ArrayList<Records>();
        private LayoutInflater inflater;

        public ListAdapter1(Context context, ArrayList<Records> list, boolean isGridorNot, int intCurrentSelected) {
            this.mCon = context;
            this.list = list;
            this.isGridorNot = isGridorNot;
            this.intCurrentSelected = intCurrentSelected;

            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The count is the size of the held list, which in the odd case is one less than records.
         */
        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every item id is 0, so ids cannot tell rows apart; callers use the position instead.
         */
        public long getItemId(int position) {
            return 0;
        }

        public class Holder {
            TextView iv_listitem_text, iv_griditem_text;
            LinearLayout lin_grid, lin_list;
            ImageView iv_griditem_image;
        }

        /**
         * convertView is not read, so each call inflates a fresh listmenu_item. The Holder only
         * lives for the length of the call and is not kept as a tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            Holder holder = new Holder();
            rowView = inflater.inflate(R.layout.listmenu_item, null);

            holder.iv_listitem_text = (TextView) rowView.findViewById(R.id.tv_listitem_text);
            holder.iv_griditem_text = (TextView) rowView.findViewById(R.id.tv_griditem_text);
            holder.iv_griditem_image = (ImageView) rowView.findViewById(R.id.iv_griditem_image);
            holder.lin_grid = (LinearLayout) rowView.findViewById(R.id.lin_grid);
            holder.lin_list = (LinearLayout) rowView.findViewById(R.id.lin_list);

            // Both labels get the same localized title; isGridorNot decides which one is visible.
            String strList = LocalizedStrings.select(list.get(position).getTitle(), list.get(position).getTitle2());
            holder.iv_listitem_text.setText(strList);
            holder.iv_griditem_text.setText(strList);

            // The image is requested at the cell size given by Activity_Splash.gridsize, which is
            // used for both width and height.
            ImageUtils.setImage(getActivity(), list.get(position).getFileName(), holder.iv_griditem_image, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));

            // The custom typeface is applied only to the grid label.
            if (isGridorNot) {
                holder.lin_list.setVisibility(View.GONE);
                holder.lin_grid.setVisibility(View.VISIBLE);
                Logger.setTypeface(mCon, holder.iv_griditem_text);
            } else {
                holder.lin_list.setVisibility(View.VISIBLE);
                holder.lin_grid.setVisibility(View.GONE);
            }
            return rowView;
        }

        /**
         * Returns the adapter's own list, not a copy.
         */
        public ArrayList<Records> getListForItems() {
            return list;
        }
    }

    /**
     * Shows the spinner when a network request begins; onFail or onSuccess hides it again.
     */
    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    /**
     * Empty: a retry from the no-connection prompt does nothing on this screen.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void onFail(WebServiceError error) {
        // Only hides the spinner; no message is shown for the error.
        changeProgress(false);
    }

    /**
     * Empty: a retry after a server error does nothing on this screen.
     */
    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Adapter over a fixed array of labels and a parallel array of image resource ids. getItem
     * returns the position itself, boxed as an Integer.
     */
    public class ListAdapterTwoItems extends BaseAdapter {
        private Context mCon;

        private int intCurrentSelected;
        private String[] list;
        private int[] list_images;

        private LayoutInflater inflater;

        public ListAdapterTwoItems(Context context, String[] list, int[] list_images) {
            this.mCon = context;
            this.list = list;
            this.list_images = list_images;

            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return list.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return 0;
        }

        public class Holder {
            TextView iv_listitem_text, iv_griditem_text;
            LinearLayout lin_grid, lin_list;
            ImageView iv_griditem_image;
        }

        /**
         * Each row always shows its grid part, and labels are the raw strings without
         * localization.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            Holder holder = new Holder();
            rowView = inflater.inflate(R.layout.listmenu_item, null);

            holder.iv_listitem_text = (TextView) rowView.findViewById(R.id.tv_listitem_text);
            holder.iv_griditem_text = (TextView) rowView.findViewById(R.id.tv_griditem_text);
            holder.iv_griditem_image = (ImageView) rowView.findViewById(R.id.iv_griditem_image);
            holder.lin_grid = (LinearLayout) rowView.findViewById(R.id.lin_grid);
            holder.lin_list = (LinearLayout) rowView.findViewById(R.id.lin_list);

            String strMenu = list[position];
            holder.iv_listitem_text.setText(strMenu);
            holder.iv_griditem_text.setText(strMenu);

            // The image here comes from a drawable resource id rather than a file name.
            ImageUtils.setImage(mCon, list_images[position], holder.iv_griditem_image, R.mipmap.ic_launcher, Activity_Splash.gridsize(mCon), Activity_Splash.gridsize(mCon));

            holder.lin_list.setVisibility(View.GONE);
            holder.lin_grid.setVisibility(View.VISIBLE);
            Logger.setTypeface(mCon, holder.iv_griditem_text);
            return rowView;
        }

    }

    /**
     * Click listener for interface view
     **/
    @Override
    public void onClick(View v) {
        // Shared click handler for the views wired to this fragment. The switch dispatches on view
        // id, and ids with no case fall to default and do nothing.
        Intent intent;
        Uri uri;
        switch (v.getId()) {
            // SampleListFragment keeps its own static copy of the favourite flag. That copy is set
            // before the popup is built, and the popup then opens under the tapped view, shifted 5
            // pixels to the left.
            case R.id.img_btn_icsetting:
                /**
                 * Check status for fevourite icon
                 */
                if (isFavouriteCompany)
                    SampleListFragment.isFavouriteCompany = true;
                else
                    SampleListFragment.isFavouriteCompany = false;
                /** call popupwindow to show menu **/
                SampleListFragment.popupWindowforCompany();
                SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                break;
            case R.id.img_btn_ictoggle:
                ((BaseActivity) getActivity()).toggle();
                if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                    img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                } else {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                }
                break;

            case R.id.imgProfileWebsite:
                // Reachable only when the button was enabled, which requires Hashmap and a
                // non-empty "Website".
                CompanyListAdapter.Action_Website(mCon, Hashmap.get("Website"));
                break;

            case R.id.imgProfilePhone:
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it the
                // method returns with no call and no permission prompt.
                intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + Hashmap.get("Phone")));
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mCon.startActivity(intent);
                break;

            case R.id.imgProfileMessage:
                // The message button goes to the same contact flow as section type "4".
                OpenContactUs();
                break;

            case R.id.imgProfileMap:
                // Passes FirstName as the place label together with the stored coordinates.
                Logger.Action_GPS(mCon, Hashmap.get("FirstName"), Hashmap.get("Latitude"), Hashmap.get("Longitude"));
                break;

            case R.id.imgProfileFB:

                String facebookURL = Hashmap.get("FacebookURL");
                Logger.d("NIASIA", "FB url : " + facebookURL);
                uri = Uri.parse(facebookURL);

                if (!facebookURL.startsWith("http://") && !facebookURL.startsWith("https://"))
                    uri = Uri.parse("http://" + facebookURL);

                Logger.d("NIASIA", "FB URI : " + uri);

                intent = new Intent(Intent.ACTION_VIEW, uri);

                // resolveActivity returns null when no app can handle the view intent. In that
                // case a toast is shown instead of starting the activity, which would otherwise
                // throw ActivityNotFoundException.
                if (intent.resolveActivity(mCon.getPackageManager()) != null)
                    mCon.startActivity(intent);
                else
                    Logger.makeText(mCon, "No browser found.");

                break;

            default:
                break;
        }

    }

    /**
     * Parse profile records from a JSON array
     */
    public List<HashMap<String, String>> FillRecordFirsttime(JSONArray jArray) {

        // Builds one map per array element with a fixed set of profile keys. optString returns ""
        // for a missing key, so each map holds every key. A null array or a non-object element
        // throws inside the try; the exception is caught and logged, and the maps built before it
        // are returned. For example, if element 2 fails, the maps for elements 0 and 1 come back.
        List<HashMap<String, String>> stringArrayList = new ArrayList<HashMap<String, String>>();
        try {

            for (int i = 0; i < jArray.length(); i++) {

                HashMap<String, String> values = new HashMap<String, String>();
                JSONObject filteringObject = jArray.optJSONObject(i);

                values.put("ProfileId",
                        filteringObject.optString("ProfileId"));
                values.put("FirstName",
                        filteringObject.optString("FirstName"));
                values.put("LastName",
                        filteringObject.optString("LastName"));

                values.put("Address", filteringObject.optString("Address"));
                values.put("Latitude",
                        filteringObject.optString("Latitude"));
                values.put("Longitude",
                        filteringObject.optString("Longitude"));
                values.put("Email", filteringObject.optString("Email"));
                values.put("Phone", filteringObject.optString("Phone"));
                values.put("Photo", filteringObject.optString("Photo"));
                values.put("PhotoThumbFileName",
                        filteringObject.optString("PhotoThumbFileName"));
                values.put("Country", filteringObject.optString("Country"));
                values.put("State", filteringObject.optString("State"));
                values.put("City", filteringObject.optString("City"));

                stringArrayList.add(values);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("NIASIA", "Errorrrrr >>>>>  " + e.getMessage());
        }
        return stringArrayList;
    }

    /**
     * Does nothing when the dialog has not been built or is already hidden, so the receiver can
     * call it more than once.
     */
    public void DismissProgress() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Does nothing until onCreateView has built the dialog.
     */
    public void ShowProgress() {
        if (pd != null) {
            pd.show();
        }

    }

    /**
     * Handles broadcasts on the download_collection_menus action registered in onResume. The
     * extras carry either the completion key or a progress report.
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("NIASIA", "Download broadcast receive");

            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // Only the presence of the completion key is checked; its value is not read.
                if (bundle.containsKey("info_download_complete_collection_menus")) {
                    DismissProgress();
                    Toast.makeText(getActivity(),
                            getString(R.string.download_completed), Toast.LENGTH_LONG)
                            .show();

                } else {
                    String strDownloadType = bundle.getString("info_downloadtype_collection_menus");
                    int currentDownloadPosition = bundle.getInt("info_current_download_pos_collection_menus");
                    int totalDownloads = bundle.getInt("info_total_download_collection_menus");
                    String fileDownloaded = bundle.getString("info_download_filepath_collection_menus");

                    // Positions are zero-based. A report of position 2 with a total of 5 shows
                    // "Downloading 3 out of 5", and position 4 of 5 is the last, which also
                    // dismisses the dialog and shows the completion toast.
                    pd.setProgress(currentDownloadPosition);
                    pd.setMax(totalDownloads);
                    pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);

                    if (currentDownloadPosition + 1 == totalDownloads) {


                        DismissProgress();
                        Toast.makeText(getActivity(),
                                getString(R.string.download_completed), Toast.LENGTH_LONG)
                                .show();

                    }

                    Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : "
                            + currentDownloadPosition + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileDownloaded);
                }
            }

        }
    }

    /**
     * mReceiver is registered on each resume and unregistered on each pause, so the two calls stay
     * paired. The download receiver is registered on the activity and mReceiver on mCon, which is
     * the same activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The download receiver is registered on the first resume and unregistered in onDestroy,
        // so progress sent while paused is still received.
        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DownloadStatusReceiver();
            IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download_collection_menus");
            getActivity().registerReceiver(dataUpdateReceiver, intentFilter);
        }
        IntentFilter intentFilter1 = new IntentFilter("android.intent.action.MAIN");
        mCon.registerReceiver(mReceiver, intentFilter1);
        Logger.d("NIASIA", "Download broadcast register");

    }

    /**
     * While paused, mReceiver is unregistered, so "Add" and "Remove" broadcasts sent during that
     * time are not handled.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Exceptions from the unregister call are swallowed here. This includes the one
        // unregisterReceiver throws for a receiver that is not registered.
        try {
            mCon.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * Log the id of the selected company
     */

    public void GetCompanyName(Context mCon, String CompId) {
        // Only logs the id.
        Logger.d("NIASIA", "COmpany IDDDD all time : " + CompId);
    }

    /**
     * Online, the request goes through ApiManager with this fragment as the listener, so the reply
     * is handled by its listener methods. Offline, the menu is rebuilt from the records downloaded
     * for downloadProfileId rather than the ProfileId argument. Both paths end in
     * setupMainAdapter.
     */
    public void Service_CompanyMenu(String ProfileId) {

        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            RequestBody companyMenu_requestBody = CustomRequestBodyBuilder.getRequestBody_MenuListing(ProfileId);
            ApiManager apiManager = new ApiManager(getActivity());
            apiManager.getMainMenu(companyMenu_requestBody, this);

        } else {
            changeProgress(true);

            // Offline: build the menu from the downloaded records in the local database
            compositeDisposable.add(Observable.fromCallable(() -> {
                // The callable runs on the io scheduler, so the database read happens off the main
                // thread; the result is delivered on the main thread.
                AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<Records> recordsList = new ArrayList<>();
                List<DownloadedRecords> records = appDatabase.mediaDao().getAllCollectionCenterMenus(downloadProfileId);
                // A null or empty result still returns an empty list, and the consumer then sets
                // an empty grid.
                if (records != null && !records.isEmpty()) {

                    for (DownloadedRecords downloadedRecord : records) {
                        Records recordsModel = new Records();
                        recordsModel.setDownloaded(true);
                        recordsModel.setMenuId(String.valueOf(downloadedRecord.getMenuId()));
                        recordsModel.setTitle(downloadedRecord.getTitle());
                        // Both title fields take the stored title, so either language chosen by
                        // LocalizedStrings.select shows the same text.
                        recordsModel.setTitle2(downloadedRecord.getTitle());
                        // FileName holds the local file path, so images load from the downloaded
                        // copy.
                        recordsModel.setFileName(downloadedRecord.getFileNameLocalPath());
                        recordsModel.setPCategoryId(downloadedRecord.getPCategoryId());
                        recordsModel.setPCategoryTitle(downloadedRecord.getPCategoryTitle());
                        recordsModel.setInfoMessage(downloadedRecord.getInfoMessage());
                        recordsModel.setSectionType(downloadedRecord.getSectionType());
                        recordsModel.setSectionTypeTitle(downloadedRecord.getSectionTypeTitle());
                        recordsModel.setDoAllowLikesAndComments(downloadedRecord.getDoAllowLikesAndComments());
                        recordsModel.setDoShowSearchOption(downloadedRecord.getDoShowSearchOption());
                        recordsList.add(recordsModel);
                    }

                }
                return recordsList;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<Records>>() {
                        @Override
                        public void accept(ArrayList<Records> recordsArrayList) throws Exception {
                            if (null != recordsArrayList) {
                                records = recordsArrayList;
                                setupMainAdapter();
                                // The spinner is hidden only after the adapter is set, so it
                                // covers the whole offline load.
                                changeProgress(false);
                            }
                        }
                    }));

        }
    }

    /**
     * Returns early when the bar is not yet bound. true shows the bar and false hides it.
     */
    private void changeProgress(boolean status) {

        if (progress == null)
            return;

        if (status) {


            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * Called for to add current company to favourite list
     */
    public void addCurrentCompanyToFav() {
        // Reloads the stored list first so that entries saved elsewhere are kept. A ProfileId that
        // is already present is not added again, but the success toast and icon update run either
        // way. When nothing is stored, a new list is started with just this company. Hashmap must
        // be non-null.
        bookmarklist = SampleListFragment.loadMap(mCon);

        if (bookmarklist != null) {
            if (bookmarklist.size() >= 0) {
                List<String> fill = new ArrayList<String>();
                for (int i = 0; i < bookmarklist.size(); i++) {
                    fill.add(bookmarklist.get(i).get("ProfileId"));

                }

                if (!fill.contains(Hashmap.get("ProfileId"))) {

                    // The list holds Hashmap itself, so the in-memory favourites share that map
                    // with this fragment.
                    bookmarklist.add(Hashmap);
                    saveMap(bookmarklist, mCon);
                }
            }
        } else {
            bookmarklist = new ArrayList<HashMap<String, String>>();
            bookmarklist.add(Hashmap);
            saveMap(bookmarklist, mCon);
        }

        Logger.makeText(mCon, "The profile has been added successfully!");
        try {
            checkforBookmark(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called for to remove current company from favourite list
     */
    public void removeCurrentCompanyFromFav() {
        // Works on the list already held in bookmarklist without reloading it. The first entry
        // with a matching ProfileId is removed and the rest is saved; for ids "3", "7", "9",
        // removing "7" finds index 1 and leaves "3", "9". With a null or empty list nothing is
        // saved, but the toast and icon change still run.
        if (bookmarklist != null && bookmarklist.size() > 0) {
            List<String> fill = new ArrayList<String>();
            for (int i = 0; i < bookmarklist.size(); i++) {
                fill.add(bookmarklist.get(i).get("ProfileId"));

            }

            if (fill.contains(Hashmap.get("ProfileId"))) {
                int temp = fill.indexOf(Hashmap.get("ProfileId"));
                bookmarklist.remove(temp);
                saveMap(bookmarklist, mCon);
            }
        }
        Logger.makeText(mCon, "The profile has been removed successfully!");

        try {
            checkforBookmark(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each map becomes a JSONObject with its keys as fields, kept in list order; two maps give a
     * two-element array.
     */
    private JSONArray getJsonArray(ArrayList<HashMap<String, String>> aap) {
        JSONArray jArray = new JSONArray();
        for (int i = 0; i < aap.size(); i++) {
            HashMap<String, String> map = aap.get(i);
            JSONObject job = new JSONObject(map);
            jArray.put(job);
        }
        return jArray;
    }

    /**
     * Writes to the private preferences file "MyVariables" (mode 0 is MODE_PRIVATE) under the key
     * "My_map". commit writes synchronously on the calling thread.
     */
    private void saveMap(ArrayList<HashMap<String, String>> aap, Context context) {
        SharedPreferences settings = context.getApplicationContext()
                .getSharedPreferences("MyVariables", 0);

        if (settings != null) {

            String jArrayResult_Str = getJsonArray(aap).toString();
            SharedPreferences.Editor editor = settings.edit();
            // The removal is committed on its own first; the new string is then put on the same
            // editor and committed again.
            editor.remove("My_map").commit();
            editor.putString("My_map", jArrayResult_Str);
            editor.commit();
        }
    }

    /**
     * Check current company is exist in favourite list or not
     *
     * @param isFavourite
     */
    private void checkforBookmark(boolean isFavourite) {

        // Updates only the icon and isFavouriteCompany. Unlike the bookmark click listener, it
        // leaves the view's tag unchanged. Nothing happens while img is null.
        if (img != null) {
            if (isFavourite) {
                img.setImageDrawable(mCon.getResources().getDrawable(
                        R.drawable.ic_profile_fav_on));
                isFavouriteCompany = true;
            } else {
                img.setImageDrawable(mCon.getResources().getDrawable(
                        R.drawable.ic_profile_fav_off));
                isFavouriteCompany = false;

            }
        }
    }

    /**
     * Returns Hashmap itself when it is set, so a caller that puts MenuId changes the fragment's
     * map. Otherwise it returns a fresh map holding only ProfileId = downloadProfileId, as on the
     * "menu" path.
     */
    private HashMap<String, String> getCompanyMap() {
        if (Hashmap != null)
            return Hashmap;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ProfileId", downloadProfileId);
        return map;
    }

    /**
     * Open contact us page
     */
    private void OpenContactUs() {
        // Casts the context to SlidingContent, so this fragment must be hosted by that activity.
        // Without customer info a login dialog is shown; OK switches to login and cancel does
        // nothing. With customer info, the message screen opens for downloadProfileId.
        if (((SlidingContent) mCon).getCustomerInfo() == null) {
            Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {

                @Override
                public void onQRCodeScanSelected() {

                }

                @Override
                public void onOkSelected(String existingStrig) {
                    try {
                        // Any exception from the dismiss is printed, and the switch to login still
                        // runs.
                        Logger.dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((SlidingContent) mCon).updateLoginToBottomView();

                }

                @Override
                public void onCancelSelected(String existingStrig) {
                }
            });
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("ProfileId", downloadProfileId);
            ((SlidingContent) mCon).OpenCompanyListing(mBundle, SlidingContent.FRAGMENT_ADD_MESSAGE);
        }

    }

    /**
     * Called for handling list and grid item click
     *
     * @param text
     * @param position
     * @param menuId
     * @param SectionType
     */
    private void handleClick(String text, int position, String menuId, String SectionType) {

        // The checks run in order: the "Settings" label or section "5" first, then "4", "6" and
        // "55", and any other type opens the submenu. SectionType must be non-null, and for the
        // last two branches position must follow the grid offset described below.
        if (text.equals("Settings") || SectionType.equals("5")) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
        } else if (SectionType.equals("4")) {
            OpenContactUs();
        } else if (SectionType.equals("6")) {
            // Section "6" opens a company listing. menuId is sent under both "act" and "MenuId",
            // and the search and one-listing flags pass through from this screen's arguments,
            // defaulting to false when absent.
            Bundle ibundle = new Bundle();
            ibundle.putString("act", menuId);
            ibundle.putString("MenuId", menuId);
            ibundle.putString("title", text);
            ibundle.putString("SectionType", SectionType);
            ibundle.putString("ParentProfileId",
                    downloadProfileId);

            ibundle.putBoolean("DoShowSearchOption", getArguments().getBoolean("DoShowSearchOption"));
            ibundle.putBoolean("DoShowOneListing", getArguments().getBoolean("DoShowOneListing"));
            ibundle.putString("forWhat", "companylist");
            ((SlidingContent) getActivity()).OpenCompanyListing(ibundle, SlidingContent.FRAGMENT_COMPANY_LISTING);
        } else if (SectionType.equals("55")) {
            // Because getCompanyMap can return Hashmap itself, this put also writes MenuId into
            // the fragment's own company map.
            HashMap<String, String> companyMap = getCompanyMap();
            companyMap.put("MenuId", menuId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CompanyHashmap", companyMap);
            bundle.putString("SectionType", SectionType);
            bundle.putString("MenuId", menuId);
            // With an odd count the grid leaves out the first record, so grid position p is
            // records[p + 1]. For example, with 5 records grid position 0 is records[1]. The
            // header (records[0]) comes as position -1; a single record gives only the header.
            if (isOdd(records.size())) {
                if (records.size() == 1)
                    bundle.putBundle("CompanyMenuHashmap",
                            Logger.MakeBundleCompanymenu(records
                                    .get(position + 1)));
                else
                    bundle.putBundle("CompanyMenuHashmap",
                            Logger.MakeBundleCompanymenu(records
                                    .get(position + 1)));

            } else {
                // With an even count, grid position p is records[p] itself; for example, position
                // 3 sends records[3].
                bundle.putBundle("CompanyMenuHashmap", Logger.MakeBundleCompanymenu(records.get(position)));
            }

            // CompanyId is forwarded only when this screen was opened with forWhat "menu" (or none).
            if (getArguments().getString("forWhat") == null || getArguments().getString("forWhat").equals("menu"))
                bundle.putString("CompanyId", getArguments().getString("CompanyId"));
            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_MARKET_CLC_SCHEDULE);
        } else {
            // This default branch builds the same bundle as "55", but opens the submenu screen
            // instead of the schedule screen.
            HashMap<String, String> companyMap = getCompanyMap();
            companyMap.put("MenuId", menuId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CompanyHashmap", companyMap);
            bundle.putString("SectionType", SectionType);
            bundle.putString("MenuId", menuId);
            // Same offset as the "55" branch: with an odd record count, grid position p maps to
            // records[p + 1], and the header's -1 to records[0].
            if (isOdd(records.size())) {
                bundle.putBundle("CompanyMenuHashmap",
                        Logger.MakeBundleCompanymenu(records
                                .get(position + 1)));
            } else {
                bundle.putBundle("CompanyMenuHashmap",
                        Logger.MakeBundleCompanymenu(records.get(position)));
            }
            if (getArguments().getString("forWhat") == null || getArguments().getString("forWhat").equals("menu"))
                bundle.putString("CompanyId", getArguments().getString("CompanyId"));
            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        }

    }

    /**
     * The subscription is disposed first so that a pending offline result cannot run
     * setupMainAdapter after the views are gone. The download receiver is then unregistered and
     * reset to null, so a later onResume would register a new one. getActivity() must still be
     * non-null at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        if (dataUpdateReceiver != null) {
            getActivity().unregisterReceiver(dataUpdateReceiver);
            dataUpdateReceiver = null;
        }
        Logger.d("NIASIA", "Download broadcast unregister");
    }

    /**
     * Ask the user to log in
     */
    private void openNextScreenWithLoginValidation() {
        // Shows the same login dialog as OpenContactUs, but OK redirects through
        // updateLoginToBottomViewWithCommentAndLikeScreenRedirect with a fixed value. Cancel does
        // nothing.
        Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {

            @Override
            public void onQRCodeScanSelected() {

            }

            @Override
            public void onOkSelected(String existingStrig) {
                try {
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SlidingContent) mCon).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);

            }

            @Override
            public void onCancelSelected(String existingStrig) {
            }
        });
    }


    private void addDownloadButton() {
        // Only the icon and click listener are changed here; the button's visibility is set in
        // onCreateView.
        btn_add_remove_favourite.setImageResource(R.drawable.ic_offline_download);

        btn_add_remove_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored "PROVEAM_PROFILE" value, which is also the default when the key
                // is absent, counts as not logged in and brings up the login prompt.
                if (PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "").isEmpty()) {

                    openNextScreenWithLoginValidation();

                } else if (records != null) {
                    // Reached only after the menu has loaded; a tap before that does nothing. The
                    // application flag is set before the service starts, and the dialog stays up
                    // until DownloadStatusReceiver dismisses it.
                    MyApplication.isDownloading = true;
                    ShowProgress();

                    Bundle intentExtras = new Bundle();
                    // The whole records list is passed as a Serializable extra, including
                    // records[0] even when it is shown in the header item.
                    intentExtras.putSerializable("download_content", records);
                    intentExtras.putString("ProfileId", downloadProfileId);
                    Intent dwnIntent = new Intent(getActivity(), DownloadCollectionMenusManager.class);
                    dwnIntent.putExtras(intentExtras);
                    getActivity().startService(dwnIntent);

                }

            }
        });
    }

    /**
     * A missing forWhat or "menu" takes the ProfileId argument. Any other value reads the id
     * from Hashmap instead.
     */
    private void getDataFirstTime() {
        // downloadProfileId is set before Service_CompanyMenu is called, because the offline path
        // queries by that field rather than by the method's argument.
        if (getArguments().getString("forWhat") == null
                || getArguments().getString("forWhat").equals("menu")) {
            downloadProfileId = getArguments().getString("ProfileId");
            Service_CompanyMenu(getArguments().getString("ProfileId"));
        } else {
            downloadProfileId = Hashmap.get("ProfileId");
            Service_CompanyMenu(Hashmap.get("ProfileId"));
        }
    }
}
