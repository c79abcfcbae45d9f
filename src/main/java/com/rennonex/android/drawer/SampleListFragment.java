/*
 * Builds the home screen: an auto-advancing banner pager with dot indicators above a three-column
 * grid of menu tiles, plus the overflow menu and exit dialog. Banners and menu records come from
 * web-service callbacks in onSuccess when the device is online. Each successful response is also
 * cached as JSON in preferences, and those caches are read back when offline. Taps on tiles and
 * menu entries are routed by menu id, section type or label to screens opened through the hosting
 * activity. Static fields keep the banners, records, menus and a single instance across fragment
 * recreation, so a later view is refilled without another request. The banner pager is advanced by
 * this class's own run(), which reposts itself on the pager.
 */
package com.rennonex.android.drawer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.HomeViewPagerAdapter;
import com.rennonex.android.adapters.ListAdapter;
import com.rennonex.android.adapters.WrapContentHeightViewPager;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.model.BannerItem;
import com.rennonex.android.model.BannerListing;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MenuListing;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.ExpandableGridView;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialog;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class is its own web-service listener, its own banner-advancing Runnable, and the attach and
 * touch listener for the pager, so `this` is the object posted to and removed from the pager's
 * message queue.
 */
public class SampleListFragment extends Fragment implements View.OnClickListener,CommunicationManagerNew.CommunicationListnerNew,Runnable,View.OnAttachStateChangeListener, View.OnTouchListener {

    /**
     * Single cached instance handed out by newInstance and cleared again in onDestroy.
     */
    public static SampleListFragment fragment = null;
    public boolean isDrawerOpen = false;
    /**
     * Static, so it outlives any one instance. After the first onCreateView sets it, later views
     * are filled from the static bannerItems and records instead of sending new requests.
     */
    public static boolean isFirsttimeloded = false;
    public TextView txt_title;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting, btn_add_remove_favourite;
    /**
     * Both delays are in milliseconds. The first banner advance comes 3 s after the pager is set
     * up or reattached, and each later advance comes 3 s after the previous one or after the user
     * lifts a finger.
     */
    private static final long DELAY_INITIAL = 3000;
    private static final long DELAY_REPEAT = 3000;
    private ExpandableGridView gridview;
    /**
     * Menu entries from the last response or cache. The field is static so that a new view or
     * instance can rebuild the grid without fetching again.
     */
    public static List<Records> records;
    private ListAdapter adapter;
    private ProgressBar progress;
    /**
     * Set by notifyGrid to whether the header tile is in use. The grid click listener recomputes
     * parity from the list instead of reading this field.
     */
    private boolean isOdd = true;
    private RelativeLayout lay_gridfirstitem;
    private TextView txt_gridfirst, txt_gridfirst_crimereport, txt_gridfirst_secondline;
    private ImageView iv_gridfirst, iv_gridfirst_crimereport;
    private RelativeLayout ll_customers, ll_crimereport, ll_offline_mediaitem;
    private View rootView;
    /**
     * Copy of the whole list last passed to notifyGrid, including the record moved out of the grid
     * into the header tile. This copy is what the banner adapter receives.
     */
    public static List<Records> mListFullMenu;
    /**
     * popupWindow is reassigned on every popupWindowDogs call. popupWindowDogs holds the same
     * window once onClick stores it, and the dropdown listener dismisses the popup through that
     * field.
     */
    public static PopupWindow popupWindow = null, popupWindowDogs;
    private CustomerInfo customerInfo;
    public static boolean isPopupForCompany = false;
    public static ContextMenuDialogFragment mMenuDialogFragment;
    /**
     * Rebuilt on every menu build. The menu's click listener looks items up here by position, so
     * the order must match the list handed to MenuParams.
     */
    public static List<MenuObject> menuObjects = new ArrayList<>();
    private WrapContentHeightViewPager pager;
    /**
     * Static and shared with run(), which reads its length to decide when the auto-advance wraps
     * back to the first page.
     */
    private static BannerItem[] bannerItems;
    private LinearLayout pager_indicator;
    private HomeViewPagerAdapter homeadapter;
    /**
     * One indicator dot per banner; MakeViewPager sets the count and array together.
     */
    private int dotsCount;
    private ImageView[] dots;
    /**
     * Index of the page run() shows next. onPageSelected also overwrites it whenever the pager
     * changes page.
     */
    private int mCount;
    public static boolean isFavouriteCompany = false;
    private RelativeLayout ril_home;
    private MyDialog askLoginDialog;
    MyDialog dialog;
    private int total;
    NetworkUpdateReceiver networkUpdateReceiver = new NetworkUpdateReceiver();
    public SampleListFragment() {

    }
    /**
     * Online means connected and not in airplane mode; in that case the banners arrive later
     * through onSuccess. Otherwise the JSON cached under pref_bannerlist by onSuccess is parsed
     * into bannerItems. An empty cache hides the banner area, and a parse error is only logged,
     * which leaves the area as it was.
     */
    private void InItBannerListUI()
    {
        if (Logger.isConnected(getActivity()) && !(Logger.isAirplaneModeOn(getActivity()))) {
            getBannerList();
        }else{
            String bannerList = PreferenceConnector.readString(getActivity(), "pref_bannerlist", "");
            Logger.d("Offline", "BannerList : " + bannerList);
            if(!TextUtils.isEmpty(bannerList)){
                try {
                    // The TypeToken keeps the generic element type, so Gson builds BannerItem
                    // objects rather than generic maps.
                    ArrayList<BannerItem> lstBanner = new Gson().fromJson(bannerList, new TypeToken<List<BannerItem>>() {}.getType());
                    // Converted to an array because MakeViewPager and run() both work on
                    // BannerItem arrays.
                    bannerItems = new BannerItem[lstBanner.size()];
                    lstBanner.toArray(bannerItems);
                    MakeViewPager(bannerItems);
                }catch (Exception e){
                    Logger.printStackTrace(e);
                }
            }else {
                NoBannerListFound();
            }
        }

    }
    /**
     * Resets the indicator row, adds one dot per banner with 4-pixel side margins and highlights
     * the first dot. It then binds the adapter, shows the banner area and starts auto-swipe. For
     * an empty array, dots[0] throws ArrayIndexOutOfBoundsException, which is caught, so the steps
     * after it (progress, area visibility and auto-swipe) are skipped.
     */
    private void MakeViewPager(BannerItem[] lstBanners)
    {
        try {
            homeadapter = new HomeViewPagerAdapter(getActivity(), lstBanners);
            // Clearing first keeps dots from an earlier call from piling up when the pager is
            // rebuilt, for example by setUpViewPager on a recreated view.
            pager_indicator.removeAllViews();
            dotsCount = lstBanners.length;
            dots = new ImageView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(4, 0, 4, 0);
                pager_indicator.addView(dots[i], params);
            }
            dots[0].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.selecteditem_dot));
            pager.setAdapter(homeadapter);
            pager.setCurrentItem(0);
            Logger.d("NIASIA","Patibandha >> count > "+homeadapter.getCount()+" >> List size >> "+lstBanners.length);
            // On each page change every dot is reset and only the selected one is highlighted.
            // mCount moves to that page, so after a manual swipe to page p the next automatic tick
            // shows p again before advancing.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                    try {
                        if (dots != null) {
                            for (int i = 0; i < dotsCount; i++) {
                                dots[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.nonselecteditem_dot));
                            }

                            dots[position].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.selecteditem_dot));
                            mCount=position;
                        }
                    } catch (Exception e) {
                       Logger.printStackTrace(e);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1,
                                           int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            if(progress!=null){
                progress.setVisibility(View.GONE);
            }
            ril_home.setVisibility(View.VISIBLE);
            // The banner strip height is one third of the value from Activity_Splash.width. For
            // example, 1080 gives a strip 360 pixels high.
            ril_home.getLayoutParams().height  = Activity_Splash.width(getActivity())/3;
            // Called after the adapter is set, so the first run() tick has pages to move between.
            startAutoSwipe();

        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the banner area is hidden; the menu grid still loads independently.
     */
    private void NoBannerListFound()
    {
        ril_home.setVisibility(View.GONE);
    }
    /**
     * The response arrives asynchronously, in onSuccess with a BannerListing or in onFail.
     */
    private void getBannerList()
    {
        RequestBody body = null;
        body = CustomRequestBodyBuilder.getRequestBody_BannerListing();
        new ApiManager(getActivity()).getBannerListing(body, this);
    }
    /**
     * Tests the lowest bit, so negatives work too: 7 & 1 = 1 gives true, 6 gives false, and -3
     * gives true.
     */
    public boolean isOdd(int val){
        return (val & 1) != 0;
    }


    /**
     * Static so the menu listeners can call it without a live fragment view. "Yes" calls
     * KillApplication on the context, so the context must be a SlidingContent; "No" only cancels.
     * The custom title, which is the app name in black at 20, takes the place of the "Exit" title
     * set just before it.
     */
    public static void OpenExitAlert1(final Context context) {
        AlertDialog.Builder builder1c = new AlertDialog.Builder(context);
        builder1c.setTitle("Exit");
        TextView msgTxt = new TextView(context);

        // The single-argument setTextSize is in scaled pixels; the padding values are plain
        // pixels.
        msgTxt.setTextSize(20);
        msgTxt.setPadding(40,20,20,0);
        msgTxt.setText(context.getResources().getString(R.string.app_name));
        msgTxt.setTextColor(Color.BLACK);
        builder1c.setCustomTitle(msgTxt);
        builder1c.setMessage("Want to quit ?");
        builder1c.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((SlidingContent) context).KillApplication();
                    }
                });

        builder1c.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alert11c = builder1c.create();
        alert11c.show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Every view is bound first, because notifyGrid and MakeViewPager write into these fields.
     * After that the grid is filled from static records if present, the offline media tile is
     * considered, and then either the static data is reused or the first load is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent; the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.listgrid, null);
        gridview = (ExpandableGridView) rootView.findViewById(R.id.gridview);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // MULTIPLY tints the spinner's indeterminate drawable with the progress colour.
        progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

        txt_gridfirst = (TextView) rootView.findViewById(R.id.txt_gridfirst);

        txt_gridfirst_crimereport = (TextView) rootView.findViewById(R.id.txt_gridfirst_crimereport);

        txt_gridfirst_secondline = (TextView) rootView.findViewById(R.id.txt_gridfirst_secondline);
        iv_gridfirst = (ImageView) rootView.findViewById(R.id.iv_gridfirst);
        iv_gridfirst_crimereport = (ImageView) rootView.findViewById(R.id.iv_gridfirst_crimereport);
        lay_gridfirstitem = (RelativeLayout) rootView.findViewById(R.id.lay_gridfirstitem);


        ll_offline_mediaitem = (RelativeLayout) rootView.findViewById(R.id.ll_offline_mediaitem);

        ll_customers = (RelativeLayout) rootView.findViewById(R.id.ll_customers);
        ll_customers.setOnClickListener(this);
        ll_crimereport = (RelativeLayout) rootView.findViewById(R.id.ll_crimereport);
        ll_crimereport.setOnClickListener(this);
        ril_home = (RelativeLayout) rootView.findViewById(R.id.ril_home);
        pager = (WrapContentHeightViewPager)rootView.findViewById(R.id.pager);
        pager_indicator = (LinearLayout)rootView.findViewById(R.id.viewPagerCountDots);
        btn_add_remove_favourite = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
        // Given a languages icon but hidden. If made visible, its click in onClick opens settings
        // at the language section.
        btn_add_remove_favourite.setImageResource(R.drawable.ic_languages_dark);
        btn_add_remove_favourite.setVisibility(View.GONE);
        btn_add_remove_favourite.setOnClickListener(this);

        img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView)rootView.findViewById(R.id.txt_title);
        // The title stays hidden until notifyGrid makes it visible.
        txt_title.setVisibility(View.GONE);
        txt_title.setText(getActivity().getResources().getString(R.string.app_name));
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);

        img_btn_ictoggle.setVisibility(View.GONE);
        img_btn_icicon.setVisibility(View.VISIBLE);
        img_btn_icsetting.setVisibility(View.VISIBLE);



        // Filling from the static records here lets a recreated view show the menu at once, before
        // any request finishes.
        if (records != null && records.size() > 0) {

            notifyGrid(records);
            if (progress.isShown()) {
                progress.setVisibility(View.GONE);
            }
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
        }

        boolean isStoreLocalMediaData = PreferenceConnector.readBoolean(getActivity(), "pref_local_mediareports",false);
        // Shown only when offline (not connected, or airplane mode on) and the
        // pref_local_mediareports flag is true. For example, a connected device with airplane mode
        // on and the flag set shows the tile.
        if(!(Logger.isConnected(getActivity()) && !(Logger.isAirplaneModeOn(getActivity()))) && isStoreLocalMediaData){
            ll_offline_mediaitem.setVisibility(View.VISIBLE);
            ll_offline_mediaitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verifyPassword_LocalMediaList();
                }
            });
        }

        // The static flag is false only until the first view is created since the class loaded.
        // Only that first pass sends requests and calls setHasOptionsMenu(true); later passes
        // rebuild from the static data.
        if (isFirsttimeloded) {
            setUpViewPager();
        } else {
            isFirsttimeloded = true;
            InItBannerListUI();

            if (Logger.isConnected(getActivity()) && !(Logger.isAirplaneModeOn(getActivity()))) {
                getMenuListing();
            }else{
                // The offline menu comes from JSON that onSuccess cached under pref_mainmenu. With
                // no cache, the grid stays empty.
                String mainMenu = PreferenceConnector.readString(getActivity(), "pref_mainmenu", "");
                Logger.d("Offline", "MainMenuList : " + mainMenu);
                if(!mainMenu.isEmpty()) {
                    records = new Gson().fromJson(mainMenu, new TypeToken<List<Records>>() {}.getType());
                    notifyGrid(records);
                }
            }
            setHasOptionsMenu(true);

        }
        return rootView;

    }

    private void verifyPassword_LocalMediaList()
    {
    }


    /**
     * Reads a JSON array string stored under My_map in the MyVariables preferences file and turns
     * each object into a HashMap. It returns null only when getSharedPreferences gives null, and
     * an absent key gives an empty list. A parse error, or a value that is not a String, ends the
     * loop and returns the maps read so far: a bad second object yields a one-map list.
     */
    public static ArrayList<HashMap<String, String>> loadMap(Context context)

    {

        ArrayList<HashMap<String, String>> outputlist = new ArrayList();

        Context appContext = context.getApplicationContext();

        SharedPreferences sharedPref = appContext.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);

        try {
            if (sharedPref != null) {

                String savedmap = sharedPref.getString("My_map", null);

                HashMap<String, String> map;
                if (savedmap != null) {

                    JSONArray jsonArray = new JSONArray(savedmap);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Iterator<?> keys = jsonObject.keys();

                        map = new HashMap<>();

                        while (keys.hasNext()) {

                            String key = (String) keys.next();

                            // The cast requires string values. A number or nested object throws
                            // here and ends parsing, as described for loadMap.
                            String value = (String) jsonObject.get(key);

                            map.put(key, value);

                        }

                        outputlist.add(map);

                    }

                }

            } else {

                Logger.d("NIASIA", "Null Shared Prefrence");// no shared pref found

                return null;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return outputlist;
    }

    /**
     * Writes the list in the format loadMap reads back: one JSON object per map, with the whole
     * array stored under My_map. The old value is removed and committed first, then the new string
     * is put and committed, which makes two synchronous writes.
     */
    private void saveMap(ArrayList<HashMap<String, String>> inputList, Context context) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (sharedPref != null) {
            String jsonString = getJsonArray(inputList).toString();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove("My_map").commit();
            editor.putString("My_map", jsonString);
            editor.commit();
        }
    }

    /**
     * Keeps list order, so map i becomes array element i. An empty list gives an empty array,
     * which loadMap reads back as an empty list.
     */
    private JSONArray getJsonArray(ArrayList<HashMap<String, String>> inputList) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < inputList.size(); i++) {
            HashMap<String, String> map = inputList.get(i);
            jsonArray.put(new JSONObject(map));
        }
        return jsonArray;
    }

    /**
     * Static, so it holds no reference to the fragment. It shows one row per label, and each row's
     * item id is its position.
     */
    public static class OptionmenuAdapter extends BaseAdapter {
        private String[] listData;
        private LayoutInflater layoutInflater;

        public OptionmenuAdapter(Context context, String[] listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.length;
        }

        @Override
        public Object getItem(int position) {
            return listData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            TextView txt_optionmenu;

        }

        /**
         * Inflates only when no recycled row is offered, and caches the TextView in a ViewHolder
         * tag so recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.actionbar_optionmenu_item, null);
                holder = new ViewHolder();

                holder.txt_optionmenu = (TextView) convertView
                        .findViewById(R.id.txt_optionmenu);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_optionmenu.setText(listData[position]);

            return convertView;
        }

    }

    /**
     * Dispatches on the clicked row's visible text, matched exactly against the English labels set
     * in popupWindowDogs; any other text does nothing. The clicked view's context must be a
     * SlidingContent. The listener expects the static popupWindowDogs to hold the shown popup,
     * which onClick stores before showing it.
     */
    public static class DogsDropdownOnItemClickListener implements
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            final Context context = v.getContext();

            Animation animation = AnimationUtils.loadAnimation(
                    v.getContext(), android.R.anim.fade_in);
            // A 10 ms fade-in gives brief tap feedback before the popup closes.
            animation.setDuration(10);
            v.startAnimation(animation);

            popupWindowDogs.dismiss();

            TextView popuptext = (TextView) v.findViewById(R.id.txt_optionmenu);
            if (popuptext.getText().toString().equals("Login")) {
                ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_CODE_LOGIN);

            } else if (popuptext.getText().toString().equals("Register")) {
                Bundle args = new Bundle();
                // Registration reuses the login screen code, told apart by forWhat=register.
                args.putString("forWhat", "register");
                ((SlidingContent) context).OpenCompanyListing(args, SlidingContent.FRAGMENT_CODE_LOGIN);
            } else if (popuptext.getText().toString().equals("Settings")) {
                ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
            } else if (popuptext.getText().toString().equals("Exit")) {
                SampleListFragment sampleListFragment = new SampleListFragment();
                sampleListFragment.OpenExitAlert1(context);

            } else if (popuptext.getText().toString().equals("My Profile")) {

            } else if (popuptext.getText().toString().equals("Agents")) {
                // Agents opens the company listing directly, with "Agents" as both its title and
                // its sub-menu name.
                Bundle bundle = new Bundle();
                bundle.putString("direct", "yes");
                bundle.putString("title", "Agents");
                bundle.putString("forWhatSubMenu", "Agents");
                bundle.putString("forWhat", "companylist");
                ((SlidingContent) context).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_LISTING);

            }


        }
    }

    /**
     * Updates only the static flag; no view is touched.
     */
    public static void changeText(boolean isFavouriteCompany1) {
        isFavouriteCompany = isFavouriteCompany1;
    }

    /**
     * Builds the argument Bundle from the record: the menu id under both act and MenuId, the
     * title, the section type and three display flags. It then opens the screen of the first
     * matching branch, testing from top to bottom, so order decides overlaps. For example, menuId
     * "3" with sectionType "6" opens the company listing from the first branch, not a sub-menu.
     */
    private void manageHomeClick(Records mCurrentRecord, String title) {

        // An empty saved profile is treated as not logged in for section types 102 and 106.
        String profile = PreferenceConnector.readString(getActivity(), "PROVEAM_PROFILE", "");
        // Compared with the ADMIN enum name. Admin users get the login prompt instead of the shop
        // screens for types 100 to 105.
        String userType = PreferenceConnector.readString(getContext(), "PROVEAM_PROFILE_TYPE", "");

        Bundle args = new Bundle();
        String menuId = mCurrentRecord.getMenuId();
        String sectionType = mCurrentRecord.getSectionType();
        Logger.d("NIASIA", "menuid ::: " + menuId);
        Logger.d("NIASIA", "sectionType ::: " + sectionType);
        args.putString("act", menuId);
        args.putString("MenuId", menuId);
        args.putString("title", title);
        args.putString("SectionType", sectionType);
        args.putBoolean("DoShowSearchOption", mCurrentRecord.isDoShowSearchOption());
        args.putBoolean("DoShowOneListing", mCurrentRecord.isDoShowOneListing());
        args.putBoolean("DoAllowLikesAndComments", mCurrentRecord.isDoAllowLikesAndComments());

        // Uses the record's own title and parent category id, not the tapped text passed in.
        if (title.equals("Home") || menuId.equals("13") || sectionType.equals("6")) {
            args.putString("title", mCurrentRecord.getTitle());
            args.putString("PCategoryId", mCurrentRecord.getPCategoryId());
            args.putString("forWhat", "companylist");
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_LISTING);
        } else if (menuId.equals("3") || sectionType.equals("0")) {

            // The branches for menuId 3 or type 0, type 2, and menuId 11 or type 3 build identical
            // arguments for the same sub-menu screen.
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (sectionType.equals("2")) {

            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (menuId.equals("11") || sectionType.equals("3")) {

            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (title.equals("Favourites") || menuId.equals("14") || sectionType.equals("7")) {

            // Favourites reuses the listing screen in bookmark mode through the OpenCompanyListing
            // overload with an extra boolean.
            args.putString("title", title);
            args.putString("forWhat", "bookmark");

            ((SlidingContent) getActivity()).OpenCompanyListing(args, 8, true);
        } else if ((title.equals("Public Notice") || title.equals("Notice") || menuId.equals("12"))) {
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (title.equals("Help") || menuId.equals("5")) {
            args.putString("title", title);
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (menuId.equals("6") && sectionType.equals("1")) {
            args.putString("title", title);
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        } else if (menuId.equals("2") || sectionType.equals("5")) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
        } else if (menuId.equals("1") || sectionType.equals("4")) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_CONTACTUS_LANDING);
        } else if (sectionType.equals("1") || sectionType.equals("2")) {

            // Type "2" never reaches this branch, because an earlier branch takes it. Type "1"
            // arrives here only when no earlier menu-id test matched.
            args.putString("title", title);
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
        }else if (sectionType.equals("21") || sectionType.equals("31")) {

            // Types 21/31, 12/13 and 14/15 all open the photo and video screen with the same
            // arguments.
            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PHOTO_VIDEO);
        }else if (sectionType.equals("12") ||  sectionType.equals("13")) {

            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PHOTO_VIDEO);
        }else if (sectionType.equals("14") ||  sectionType.equals("15")) {

            args.putString("direct", "yes");
            args.putString("forWhatSubMenu", title);
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PHOTO_VIDEO);
        }else if (sectionType.equals("10") || sectionType.equals("11")) {
            ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_EVENT_MENU);
        }else if (sectionType.equals("19")) {

            Logger.showComingSoonDialog(getActivity());
        } else if (sectionType.equals("9")) {
            ((SlidingContent) getActivity()).open_bottom_menu_reports();
        } else if (sectionType.equals("99")) {
            ((SlidingContent) getActivity()).open_bottom_menu_reports();
        } else if (sectionType.contentEquals(String.valueOf(50))) {
            ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
        } else if (sectionType.contains("100")) {
            // Uses contains, not equals, so any section type containing "100", such as "1100",
            // lands here; 102 and 106 use exact contentEquals. Earlier exact checks such as "10"
            // cannot catch "100", because equals compares the whole string.
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            } else {
                ((SlidingContent) getActivity()).open_bottom_menu_products();
            }
        } else if (sectionType.contains("101")) {
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            } else {
                ((SlidingContent) getActivity()).open_bottom_menu_cart();
            }
        } else if (sectionType.contentEquals("102")) {
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            }else {
                // Non-admin users still need a saved profile to see their order history.
                if (profile.isEmpty()) {
                    checkForLogin();
                }else {
                    ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_ORDER_HISTORY);
                }
            }

        } else if (sectionType.contains("103")) {
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            } else {
                ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_PRODUCT_LIST);
            }
        } else if (sectionType.contains("104")) {
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            } else {
                // A fresh Bundle replaces the shared arguments, so the product list receives only
                // search=yes.
                args = new Bundle();
                args.putString("search", "yes");
                ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PRODUCT_LIST);
            }

        }  else if (sectionType.contains("105")) {
            if (userType.equals(BaseActivity.UserType.ADMIN.name())) {
                checkForLogin();
            } else {
                ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_PAY_EXISTING_ORDER);
            }
        } else if (sectionType.contentEquals("106")) {
            if (profile.isEmpty()) {
                checkForLogin();
            } else {
                ((SlidingContent) getActivity()).OpenCompanyListing(null, SlidingContent.FRAGMENT_OFFLINE_DOWNLOAD);
            }
        } else {
            // Any section type that matches no branch gets the coming-soon dialog.
            Logger.showComingSoonDialog(getActivity());
        }
    }
    /**
     * Shows the login-required message through Logger's dialog. OK closes Logger.dialog, with any
     * error only logged, then asks the hosting SlidingContent to switch its bottom view to login.
     */
    public void checkForLogin() {
        Logger.makeText(getActivity(), getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
            @Override
            public void onOkSelected(String enteredData) {
                try {
                    Logger.dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SlidingContent) getActivity()).updateLoginToBottomView();
            }

            @Override
            public void onCancelSelected(String enteredData) {

            }

            @Override
            public void onQRCodeScanSelected() {

            }
        });
    }

    /**
     * Rebuilds the grid adapter from the given list on every call and hides the spinner. It needs
     * rootView and the header views bound by onCreateView. With 7 records, record 0 goes to the
     * header tile and records 1–6 to the adapter, so grid position 2 is records[3]. With 6
     * records, the header is hidden and positions map directly.
     */
    public void notifyGrid(final List<Records> records) {
        // The snapshot is taken before the split, so mListFullMenu also keeps the header record.
        mListFullMenu = new ArrayList<>(records);
        final List<Records> filteredList = new ArrayList<>();
        if (isOdd(records.size())) {
            // odd count: the first record is shown on its own above the grid
            isOdd = true;
            for (int i = 1; i < records.size(); i++) {
                filteredList.add(records.get(i));
            }
            adapter = new ListAdapter(getActivity().getApplicationContext(), filteredList, true,0);

            if (gridview == null) {
                gridview = (ExpandableGridView) rootView.findViewById(R.id.gridview);
            }

            final Records firstRecord = records.get(0);
            gridview.setAdapter(adapter);
            {
                lay_gridfirstitem.setVisibility(View.VISIBLE);
                // The two titles are combined by LocalizedStrings and parsed as HTML, so markup in
                // a title is rendered, not shown literally.
                txt_gridfirst.setText(Html.fromHtml(LocalizedStrings.localized(firstRecord.getTitle(), firstRecord.getTitle2())));
                // A stored size of zero or less falls back to 120 for both the image width and
                // height.
                int saveGridImageSize = Activity_Splash.gridsize(getActivity());
                if (saveGridImageSize == 0 || saveGridImageSize < 0) {
                    saveGridImageSize = 120;
                }
                ImageUtils.setImage(getActivity(), records.get(0).getFileName(), iv_gridfirst, R.mipmap.ic_launcher, saveGridImageSize, saveGridImageSize);

                lay_gridfirstitem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // A header tap passes record 0's own title, whereas grid taps pass the
                            // tile's displayed text.
                            manageHomeClick(firstRecord, records.get(0).getTitle());

                    }
                });
                setMybalanceTOGridFirstItem();

            }
        }
        else {
            lay_gridfirstitem.setVisibility(View.GONE);
            isOdd = false;

            // Falls back to the application's static context when the activity's application
            // context is null.
            Context cont = getActivity().getApplicationContext() != null ? getActivity().getApplicationContext() : MyApplication.appContext;
            adapter = new ListAdapter(cont, records, true,0);
            gridview.setAdapter(adapter);
        }

        // Parity is recomputed from the list captured by this listener, so it always matches the
        // split made above for this adapter.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {
                // The title is read from the tapped tile view, so the title tests in
                // manageHomeClick see the displayed text.
                TextView txt_title = (TextView) v.findViewById(R.id.tv_griditem_text);
                String title = txt_title.getText().toString();
                Logger.d("NIASIA", "Title grid ::: " + title);
                Records mCurrentRecord;
                if (isOdd(records.size())) {
                    mCurrentRecord = filteredList.get(position);
                } else {
                    mCurrentRecord = records.get(position);
                }

                manageHomeClick(mCurrentRecord, title);
            }

        });
        if (progress.isShown()) {
            progress.setVisibility(View.GONE);
        }

        // Always three columns, whatever the record count.
        gridview.setNumColumns(3);
        Logger.setTypeface(getActivity(), txt_gridfirst);
        Logger.setTypeface(getActivity(), txt_title);

        txt_title.setVisibility(View.VISIBLE);
        // The full menu reaches the banner adapter only if MakeViewPager has already created one.
        if (homeadapter != null) {
            homeadapter.setMainListing(mListFullMenu);
        }
    }
    private void setMybalanceTOGridFirstItem()
    {
    }
    private void openMyBalanceFragment() {
    }


    /**
     * Returns the cached instance while one exists. onDestroy clears it, so the next call creates
     * a new fragment.
     */
    public static SampleListFragment newInstance() {
        if (fragment == null) {
            fragment = new SampleListFragment();
        }
        return fragment;
    }

    public static void popupWindowforCompany() {
        isPopupForCompany = true;
    }

    /**
     * Builds two menus. The first is a PopupWindow half as wide as Activity_Splash.width, with
     * labels chosen by login state and its content hidden. The second is a context-menu dialog
     * fragment, shown unless one with its tag is already present. The context must be a
     * FragmentActivity, and a SlidingContent for the item actions. On any exception the error is
     * logged and the current static popupWindow is returned, which may be from an earlier call or
     * null.
     */
    public static PopupWindow popupWindowDogs(final Context context) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(
                    R.layout.actionbar_optionbar, null);
            popupWindow = new PopupWindow(popupView,
                    (Activity_Splash.width(context) / 2),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            ListView listViewDogs = (ListView) popupView
                    .findViewById(R.id.list_optionmenu);
            context.getResources()
                    .getStringArray(R.array.action_bar_item);
            final String[] items;
            // A non-empty saved profile marks a logged-in user for both menus.
            String customerId= PreferenceConnector.readString(context, "PROVEAM_PROFILE","");
            if(!TextUtils.isEmpty(customerId)){
                // logedIn user
                if (context instanceof BaseActivity) {
                    // Logged-in users get the profile and agents labels only when the context is a
                    // BaseActivity.
                    items= new String[]{"My Profile", "Agents","Settings", "Exit"};
                }else{
                    items= new String[]{"Settings", "Exit"};
                }
            }else{
                // not loggedin user
                items= new String[]{"Login","Register","Settings", "Exit"};
            }

            Button btn_optionmenu = (Button) popupView
                    .findViewById(R.id.btn_optionmenu);
            btn_optionmenu.setVisibility(View.GONE);

            listViewDogs.setAdapter(new OptionmenuAdapter(context, items));
            listViewDogs
                    .setOnItemClickListener(new DogsDropdownOnItemClickListener());
            popupWindow.setFocusable(true); // if !focusable, disapear when
            // clicked outside

            popupView.setVisibility(View.GONE);
            popupWindow.setContentView(popupView);
            // ColorDrawable(0) is fully transparent, because every ARGB channel is zero.
            ColorDrawable background = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(background);

            // Every build resets the flag that popupWindowforCompany sets.
            isPopupForCompany = false;

            menuObjects = new ArrayList<>();

            final MenuObject close = new MenuObject();
            close.setBgResource(R.color.colorPrimaryDark);
            close.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icn_close));

            MenuObject home = new MenuObject("Home");
            home.setBgResource(R.color.colorPrimaryDark);
            home.setResource(R.drawable.menu_home);

            MenuObject exit = new MenuObject("Exit");
            exit.setBgResource(R.color.colorPrimaryDark);
            exit.setResource(R.drawable.menu_exit);

            MenuObject my_profile = new MenuObject("My Profile");
            my_profile.setResource(R.drawable.menu_profile);
            my_profile.setBgResource(R.color.colorPrimaryDark);

            MenuObject agents = new MenuObject("Agents");
            agents.setResource(R.drawable.menu_agent);
            agents.setBgResource(R.color.colorPrimaryDark);

            MenuObject section = new MenuObject("Settings");
            section.setResource(R.drawable.menu_setting);
            section.setBgResource(R.color.colorPrimaryDark);

            MenuObject loign = new MenuObject("Login");
            loign.setResource(R.drawable.menu_profile);
            loign.setBgResource(R.color.colorPrimaryDark);

            MenuObject register = new MenuObject("Register");
            register.setResource(R.drawable.menu_register);
            register.setBgResource(R.color.colorPrimaryDark);

            MenuObject apptour = new MenuObject("App Tour");
            apptour.setResource(R.drawable.menu_apptour);
            apptour.setBgResource(R.color.colorPrimaryDark);

            MenuObject mylocation = new MenuObject("My Location");
            mylocation.setResource(R.drawable.menu_mylocation);
            mylocation.setBgResource(R.color.colorPrimaryDark);

            MenuObject aboutsoft = new MenuObject("About Software");
            aboutsoft.setResource(R.drawable.menu_info);
            aboutsoft.setBgResource(R.color.colorPrimaryDark);

            MenuObject proveam = new MenuObject("ProveAM Functions");
            proveam.setResource(R.drawable.menu_apptour);
            proveam.setBgResource(R.color.colorPrimaryDark);

            MenuObject downloads = new MenuObject("Downloads");
            downloads.setResource(R.drawable.menu_download);

            MenuObject logout = new MenuObject("Logout");
            logout.setResource(R.drawable.ic_menu_logout);

            // Logged-in users get 8 entries ending with Logout and then Exit. Guests get the same
            // list without Logout, 7 entries. Close is always at index 0.
            if(!TextUtils.isEmpty(customerId)){
               menuObjects.add(close);
               menuObjects.add(home);
               menuObjects.add(section);
               menuObjects.add(mylocation);
               menuObjects.add(aboutsoft);
               menuObjects.add(downloads);
               menuObjects.add(logout);
               menuObjects.add(exit);
            }else{
                // Guest user
                menuObjects.add(close);
                menuObjects.add(home);
                menuObjects.add(section);
                menuObjects.add(mylocation);
                menuObjects.add(aboutsoft);
                menuObjects.add(downloads);
                menuObjects.add(exit);
            }
              MenuParams menuParams = new MenuParams();
            // The action bar size comes from the tool_bar_height dimension, so the menu lines up
            // with the toolbar.
            menuParams.setActionBarSize((int) context.getResources().getDimension(R.dimen.tool_bar_height));
            menuParams.setMenuObjects(menuObjects);
            menuParams.setClosableOutside(true);

            mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
            mMenuDialogFragment.setItemClickListener(new OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(View clickedView, int position) {
                    // The position indexes the static menuObjects, which this call just replaced,
                    // so it matches the list passed to MenuParams.
                    MenuObject selectedItem = menuObjects.get(position);
                    // Close and all other items both dismiss the dialog and the popup; only the
                    // other items then dispatch by title.
                    if (selectedItem.equals(close)) {
                        if (mMenuDialogFragment != null && mMenuDialogFragment.isVisible()) {
                            mMenuDialogFragment.dismiss();
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    } else {
                        if (mMenuDialogFragment != null && mMenuDialogFragment.isVisible()) {
                            mMenuDialogFragment.dismiss();
                        }
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        String title = selectedItem.getTitle();
                        if (title.toString().equals("Login")) {
                            ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_CODE_LOGIN);
                        }else if (title.toString().equals("Register")) {
                            Bundle args = new Bundle();
                            args.putString("forWhat", "register");
                            // isFrom3Dot marks a registration started from this menu; the dropdown
                            // path does not set it.
                            args.putBoolean("isFrom3Dot", true);
                            ((SlidingContent) context).OpenCompanyListing(args, SlidingContent.FRAGMENT_CODE_LOGIN);
                        } else if (title.toString().equals("Settings")) {
                            ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_SETTINGS);
                        } else if (title.toString().equals("Exit")) {
                            SampleListFragment sampleListFragment = new SampleListFragment();
                            sampleListFragment.OpenExitAlert1(context);

                        } else if (title.toString().equals("My Profile")) {

                        } else if (title.toString().equals("Agents")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("direct", "yes");
                            bundle.putString("title", "Agents");
                            bundle.putString("forWhatSubMenu", "Agents");
                            bundle.putString("forWhat", "companylist");
                            ((SlidingContent) context).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_COMPANY_LISTING);
                        } else if (title.toString().equals("Bug Report")) {
                        } else if (title.toString().equals("My Location")) {
                            Bundle args = new Bundle();
                            // My Location opens settings with the setting_action flag set.
                            args.putBoolean("setting_action", true);
                            ((SlidingContent) context).OpenCompanyListing(args, SlidingContent.FRAGMENT_SETTINGS);
                        } else if (title.toString().equals("About Software")) {
                            ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_ABOUT_SOFTWARE);
                        } else if (title.toString().equals("Downloads")) {
                            ((SlidingContent) context).OpenCompanyListing(null, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
                        }else if (title.toString().equals("Home")) {
                            ((SlidingContent) context).popAllFragment();
                        }else if (title.toString().equals("Logout")) {
                            ((SlidingContent) context).logout();
                        }
                    }
                }

            });

            mMenuDialogFragment.setItemLongClickListener(new OnMenuItemLongClickListener() {
                @Override
                public void onMenuItemLongClick(View clickedView, int position) {
                }
            });





            // A context that is not a FragmentActivity throws here, and the catch below only logs
            // it. The tag lookup keeps a second menu dialog from stacking when the button is
            // tapped while one is showing.
            final FragmentActivity activity=((FragmentActivity) context);
                     final FragmentManager fragmentManager =activity.getSupportFragmentManager();

            if (activity != null &&  fragmentManager.findFragmentByTag(ContextMenuDialogFragment.TAG)
                    == null) {
                    mMenuDialogFragment.show(fragmentManager, ContextMenuDialogFragment.TAG);
            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return popupWindow;
    }


    @Override
    public void OnNotConnected_TryAgainClicked() {
        Logger.d("NIASIA", "New Class SimpleListFragment >>>   OnNotConnected_TryAgainClicked");
    }

    @Override
    public void OnServerError_TryAgainClicked() {
        Logger.d("NIASIA", "New Class SimpleListFragment >>>   OnServerError_TryAgainClicked");
    }

    public void notifyTitle(String title) {

        txt_title.setText(getResources().getString(R.string.app_name));

    }


    public void changeProgess_banner(boolean progressVisibility) {

    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

    }


    /**
     * setRetainInstance keeps this instance across configuration changes, so its fields survive
     * while onCreateView rebinds the views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setRetainInstance(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_ictoggle:

                ((BaseActivity)getActivity()).toggle();
                // The flag is flipped on every tap, and the icon is reset only on the tap that
                // closes the drawer.
                if (isDrawerOpen) {
                    isDrawerOpen = false;
                    img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                }else{
                    isDrawerOpen = true;
                }
                break;

            case R.id.btn_add_remove_favourite:
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("setting_language", true);
                    ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_SETTINGS);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }

                break;
            case R.id.img_btn_icsetting:
                // Stored in the field before showing, so the dropdown listener can dismiss it. The
                // drop-down is offset 5 pixels left of the button, and the width is changed to a
                // third after showing.
                popupWindowDogs =  popupWindowDogs(getActivity());
                popupWindowDogs.showAsDropDown(v, -5, 0);
                popupWindowDogs.setWidth(Activity_Splash.width(getActivity()) / 3);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton stops newInstance from returning a destroyed fragment.
        fragment = null;
    }
    public void notifyGrid()
    {
      // The no-argument form rebuilds from the activity's records through updateMenu.
      updateMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home/up action asks whether to exit instead of navigating.
            case android.R.id.home:
                SampleListFragment sampleListFragment = new SampleListFragment();
                sampleListFragment.OpenExitAlert1(getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * The response arrives in onSuccess as a MenuListing.
     */
    private void getMenuListing()
    {
        RequestBody body = null;
        body = CustomRequestBodyBuilder.getRequestBody_MenuListing();
        new ApiManager(getActivity()).getMainMenu(body, this);
    }
    /**
     * On each broadcast, re-evaluates the same offline-and-flag condition as onCreateView and
     * shows or hides the offline media tile. It uses the fragment's activity and views, and any
     * exception is only logged.
     */
    public class NetworkUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {

                Logger.d("LocationService", "NetworkUpdateReceiver onReceive");
                boolean isStoreLocalMediaData = PreferenceConnector.readBoolean(getActivity(), "pref_local_mediareports",false);
                if(!(Logger.isConnected(getActivity()) && !(Logger.isAirplaneModeOn(getActivity()))) && isStoreLocalMediaData){
                    ll_offline_mediaitem.setVisibility(View.VISIBLE);
                    Logger.d("LocationService", "NetworkUpdateReceiver isNotConnected");
                }else{
                    ll_offline_mediaitem.setVisibility(View.GONE);
                    Logger.d("LocationService", "NetworkUpdateReceiver isConnected");
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    @Override
    public void onStartLoading() {
        changeProgess_banner(true);
    }

    /**
     * Code 1004 with a BannerListing feeds the banners; a MenuListing feeds the menu whatever the
     * code. Non-empty results are cached as JSON before use, so an offline start can read them. An
     * empty banner list hides the area and leaves the previous cache in place.
     */
    @Override
    public void onSuccess(IModel model, int serviceCode) {

        if (model != null) {
            if (model instanceof BannerListing && serviceCode == 1004) {
                BannerListing bannerListing = (BannerListing) model;

                if (bannerListing != null && bannerListing.getBannerItems() != null && bannerListing.getBannerItems().length > 0) {
                    bannerItems = bannerListing.getBannerItems();
                    String list = new Gson().toJson(bannerItems);
                    PreferenceConnector.writeString(getActivity(), "pref_bannerlist",list);
                    MakeViewPager(bannerItems);
                }
                else {
                    NoBannerListFound();
                }
            }else if (model instanceof MenuListing) {
                try {
                    MenuListing mainListing = (MenuListing) model;
                    // Copied into a new ArrayList, so the static records is a list of this class's
                    // own.
                    records = new ArrayList<>();
                    for (Records record : mainListing.getRecords()) {
                        records.add(record);
                    }
                    String mainmenution = new Gson().toJson(records);
                    PreferenceConnector.writeString(getActivity(), "pref_mainmenu",mainmenution);
                    notifyGrid(records);

                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        changeProgess_banner(false);
    }


    /**
     * Rebuilds the grid from the activity's records only when the activity reports the user as not
     * logged in. A profile that fails to parse is only logged.
     */
    public void updateMenu() {
        try {
            String profile = PreferenceConnector.readString(getActivity(), "PROVEAM_PROFILE","");
            CustomerInfo customerInfo = null;
            if (!TextUtils.isEmpty(profile)) {
                Logger.d("Profile : ","Profile : "+profile);
                customerInfo = new Gson().fromJson(profile, CustomerInfo.class);
            }
            if(!((BaseActivity)getActivity()).isLoggedIn){
                notifyGrid(((BaseActivity) getActivity()).records);
                setMybalanceTOGridFirstItem();
            }
        } catch (Exception e) {
           Logger.printStackTrace(e);
        }
    }
    public void getProfile(String response) {
    }



    @Override
    public void onViewAttachedToWindow(View v) {
        // removeCallbacks first drops any pending post of this runnable, so after reattaching
        // exactly one tick is queued, 3 s away.
        if (pager != null) {
            pager.removeCallbacks(this);
            pager.postDelayed(this, DELAY_INITIAL);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching stops the ticks, so run() does not keep moving a pager that is off screen.
        if (pager != null) {
            pager.removeCallbacks(this);
        }
    }


    /**
     * Shows page mCount, then advances it, wrapping to 0 once it reaches the banner count and also
     * after index 10. Trace with 3 banners: 0→1, 1→2, 2→3, then 3≥3 shows page 0 and sets 1. Each
     * call reposts itself after 3 s, so the loop runs until a detach or touch removes it.
     */
    @Override
    public void run() {

        int count = 0;
        if(mCount>=bannerItems.length){
            count = 0;
            pager.setCurrentItem(count);
            mCount = 0;
            mCount++;
        }   else{
            int ll = mCount;
            count=ll;
            pager.setCurrentItem(count);
            if(mCount==10){
                mCount=0;
            }else{
                mCount++;
            }
        }
        pager.postDelayed(this, DELAY_REPEAT);
    }
    /**
     * Registering the fragment as both attach and touch listener ties auto-swipe to the pager's
     * visibility and to user touches. The first tick comes after 3 s.
     */
    private void startAutoSwipe() {
        try {
            if (pager != null) {
                pager.addOnAttachStateChangeListener(this);
                pager.setOnTouchListener(this);
                pager.postDelayed(this, DELAY_INITIAL);
            }
        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Reuses the static data from an earlier load; each part runs only when its data is present.
     */
    private void setUpViewPager()
    {
        if(bannerItems!=null){
            MakeViewPager(bannerItems);
        }
        if(records!=null && records.size()>0){
            notifyGrid(records);
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the pager still receives the event and swipes normally. A press pauses
        // the ticks, and lifting or cancelling restarts them with a full 3 s delay.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (pager != null) {
                    pager.removeCallbacks(this);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pager != null) {
                    pager.removeCallbacks(this);
                    pager.postDelayed(this, DELAY_REPEAT);
                }
                break;

            default:
                break;
        }

        return false;
    }


    /**
     * Opens a mailto URI through ACTION_VIEW with an empty subject and body. startActivity throws
     * ActivityNotFoundException if no app handles mailto.
     */
    public void Action_Email(Context context, String recipient) {
        String header = "";
        String message = "";
        Intent mailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + recipient));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, header);
        mailIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(mailIntent);
    }
    public void ChangeProgressVisibility(boolean isVisible) {
        // The null check allows calls before onCreateView has bound the spinner.
        if (progress != null) {
            if (isVisible)
                progress.setVisibility(View.VISIBLE);
            else
                progress.setVisibility(View.GONE);
        }
    }
}
