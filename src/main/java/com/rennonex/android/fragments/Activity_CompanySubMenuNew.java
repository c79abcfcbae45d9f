/*
 * Shows a company's content as a one- or two-column grid filled from the server through ApiManager
 * or, offline, from downloaded rows in the local database, and routes each tap to a deeper
 * listing, a detail page, a video album or an external viewer. onCreateView picks among three
 * loaders from its arguments; server results reach onSuccess, offline rows reach an Rx callback,
 * and both end in setupMainAdapter. Rows sit in public static lists that the tap handler indexes
 * into. A download button starts a background service whose broadcasts advance a progress dialog.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.adapters.CompanySubmenuAdapter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.constants.AppConstant;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CreditDetail;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.ParseCompanyMenu;
import com.rennonex.android.model.SubmenuCatDDListing;
import com.rennonex.android.model.SubmenuListing;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Each loader hands this fragment to ApiManager as the listener whose onStartLoading, onSuccess
 * and onFail methods handle the request. Paging state (currentPage, isLoading) and the static row
 * lists are shared by the loaders, setupMainAdapter, the scroll listener and performGridItemClick.
 */
public class Activity_CompanySubMenuNew extends Fragment implements
        CommunicationManagerNew.CommunicationListnerNew, View.OnClickListener {

    /**
     * downloads
     */
    private ProgressDialog pd;
    /**
     * Collects the database lookups started by the loaders. onDestroy disposes it, so no lookup
     * result reaches setupMainAdapter or the static downloaded list after the fragment is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Rows of a section listing (apifor "submenu"). It is replaced on each first load and extended
     * on each later page. Being public static, it is shared by every instance of this fragment,
     * and performGridItemClick reads taps out of it by index.
     */
    public static ArrayList<NewParserGlobal> list_NewParserGlobal;
    /**
     * Rows of a category listing. setupMainAdapter fills it when apifor is not "submenu", that is
     * after Service_CompanyCatDD. performGridItemClick reads category taps from it, and the scroll
     * listener compares its size with total to decide whether to page.
     */
    public static ArrayList<NewParserGlobal> list_NewParser_catdd;
    /**
     * Downloaded rows for the current keys, set by the online loaders' database lookup and read by
     * onSuccess. onSuccess flags any server record whose title exactly matches one of these. Only
     * title, content and album ids are copied into these rows, and only the title is compared.
     */
    public static ArrayList<NewParserGlobal> list_NewParserDownloaded;
    /**
     * Created and registered on the first onResume, then unregistered and nulled in onDestroy. The
     * null check in onResume keeps a second resume from registering it twice.
     */
    private DownloadStatusReceiver dataUpdateReceiver;
    /**
     * Keys of the content being shown, set by whichever loader ran last. They filter the database
     * lookups and are passed to DownloadContentManager when the download button is tapped. A
     * category listing clears the section type; a section listing clears the category id.
     */
    private String downloadSectionType;
    private String downloadCategoryId;
    private String downloadMenuId;
    /**
     * Index of the last tapped row in the list performGridItemClick reads. It is set before
     * routing and passed to the next screen as the "gridclick" string; being static, it outlives
     * this fragment.
     */
    public static int grid_click_postion;
    /**
     * Built once: on the first non-empty result in setupMainAdapter, or directly on the video
     * album path. Each later page is then appended through updateAdapter. setupMainAdapter uses
     * its null state to tell a first load from a later page.
     */
    private CompanySubmenuAdapter adapter;
    private GridView grid_clist_menu;
    private ProgressBar progress;
    public ImageView iv_list_search, iv_list_advancesearch;
    private RelativeLayout lay_search;
    public TextView txt_title;
    public EditText edt_clist_search;
    /**
     * Set from the "CompanyHashmap" argument on the non-direct path. Its "MenuId" entry chooses
     * the menu to load; when the map is absent, the "MenuId" argument is used instead.
     */
    private HashMap<String, String> Hashmap;
    /**
     * Menu described by the nested "CompanyMenuHashmap" bundle, built only on the non-direct path.
     * Service_CompanySubMenu reads its act and performGridItemClick its title.
     * Service_CompanySubmenu_Notice switches to menuId whenever this is non-null.
     */
    private ParseCompanyMenu companymenu;
    private ImageView btn_add_remove_favourite, img_btn_ictoggle,
            img_btn_icicon, img_btn_icsetting;
    private String strUrl, menuId;
    private MediaPlayer mp;
    /**
     * Act string handed to detail and category screens as "act". It is taken from companymenu on
     * the non-direct path and left null on a direct open.
     */
    private String staticAct;
    private Context mCon;
    /**
     * Read from the "forWhatSubMenu" argument and passed to every adapter. performGridItemClick
     * reads the same argument afresh rather than this field.
     */
    private String forWhatSubMenu;
    private boolean needTogoDetailPage;
    private List<HashMap<String, HashMap<String, String>>> commonList;
    private TextView txt_clist_nodata;
    /**
     * Set only on a video album screen, from the "videoalbumdata" argument. Which of these two
     * arrays is filled depends on that argument's runtime type. performGridItemClick indexes the
     * filled one with the tapped position to open a stream URL or a file.
     */
    public NewParserGlobal_VideoURLs[] VideoAlbumURLs;
    public NewParserGlobal_VideoFileURLs[] VideoAlbumFileUrls;
    /**
     * Whether the search bar is shown, from "DoShowSearchOption"; it is also passed to the
     * adapters built in setupMainAdapter.
     */
    private boolean isSearchListOption = false;
    /**
     * From "DoShowOneListing", default true. True gives a single-column grid, false gives two
     * columns.
     */
    private boolean isList = true;
    /**
     * Section type from the "SectionType" argument, empty when absent. AppConstant.isCategoryType
     * on it decides whether rows open a category listing and which adapter mode is used.
     */
    String sectiontype = "";
    HashMap<String, String> map;
    HashMap<String, HashMap<String, String>> globalmap;
    private Dialog dialog;
    /**
     * Both section loaders set this to "submenu"; Service_CompanyCatDD leaves it empty.
     * setupMainAdapter and the scroll listener use it to tell which static list this screen fills.
     */
    String apifor = "";
    int currentLimit = 10;
    /**
     * Compared with list_NewParser_catdd's size in the scroll listener; category paging continues
     * only while this is larger.
     */
    int total;
    /**
     * Page number of the current section request, starting at 1. The scroll listener increments it
     * before requesting, Service_CompanySubmenu_Notice sends it only when above 1, and onFail
     * undoes the increment.
     */
    int currentPage = 1;
    /**
     * True while a page request is pending, which stops onScroll from firing another.
     * setupMainAdapter's paging branch and onFail clear it.
     */
    private boolean isLoading = false;
    String offlineMenuAct;
    boolean isOffline = false;

    /**
     * Registered for all four header buttons; the settings button opens the shared popup. The
     * toggle and download buttons get their own listeners later, in onCreateView and
     * addDownloadButton, and those replace this one for them.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
                // Toggle Menu
                ((BaseActivity) getActivity()).toggle();
                if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                    img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                } else {
                    ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                }
                break;

            case R.id.img_btn_icsetting:
                // Builds the popup for this activity, keeps it in SampleListFragment's static
                // field, and shows it under the tapped button shifted 5 pixels to the left.
                SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);

                break;

            default:
                break;
        }
    }

    /**
     * Inflates the screen, wires the header, grid, search bar and credit line, then starts at most
     * one loader chosen from the arguments. getArguments() must be non-null, because it is
     * dereferenced before any null check.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout attributes are not applied; the fragment
        // framework adds the returned view.
        View rootView = inflater.inflate(R.layout.activity_companylistsubmenu, null);

        mCon = getActivity();
        commonList = new ArrayList<>();

        // On the direct path, equals is later called on this value, so a direct open must supply
        // this argument.
        forWhatSubMenu = getArguments().getString("forWhatSubMenu");

        btn_add_remove_favourite = (ImageView) rootView
                .findViewById(R.id.btn_add_remove_favourite);
        img_btn_ictoggle = (ImageView) rootView
                .findViewById(R.id.img_btn_ictoggle);
        img_btn_icicon = (ImageView) rootView
                .findViewById(R.id.img_btn_icicon);
        img_btn_icsetting = (ImageView) rootView
                .findViewById(R.id.img_btn_icsetting);
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        Logger.setTypeface(getActivity(), txt_title);


        btn_add_remove_favourite.setOnClickListener(this);
        img_btn_ictoggle.setOnClickListener(this);
        img_btn_icicon.setOnClickListener(this);
        img_btn_icsetting.setOnClickListener(this);

        img_btn_ictoggle.setVisibility(ImageView.VISIBLE);
        img_btn_icicon.setVisibility(ImageView.GONE);
        img_btn_icsetting.setVisibility(ImageView.VISIBLE);

        img_btn_ictoggle.setImageResource(R.drawable.back);
        // Replaces the listener registered above: on this screen this button only goes back.
        img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

        grid_clist_menu = (GridView) rootView.findViewById(R.id.grid_clist_menu);
        // Taps reach performGridItemClick with an index into list_NewParserGlobal whenever the row
        // can be found there. Any exception from routing is logged and does not crash the grid.
        grid_clist_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int gridpos, final long id) {
                try {
                    // A search shows some rows only: the tapped row is found again in the list the next screen reads.
                    NewParserGlobal row = adapter.getListForItems() != null && gridpos < adapter.getListForItems().size() ? adapter.getListForItems().get(gridpos) : null;
                    // Worked case: the full list is [A, B, C] and a search leaves only C, so the
                    // grid shows C at position 0; indexOf finds C at 2, and the next screen gets
                    // 2. When the row is not in list_NewParserGlobal, as on a category listing
                    // whose rows live in list_NewParser_catdd, the raw grid position is used.
                    performGridItemClick(row != null && list_NewParserGlobal != null && list_NewParserGlobal.contains(row) ? list_NewParserGlobal.indexOf(row) : gridpos);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });
        // Tints the inline spinner's drawable with the progress colour; changeProgress shows and
        // hides this bar around loads.
        progress = rootView.findViewById(R.id.progress);
        progress.getIndeterminateDrawable().setColorFilter(getActivity()
                .getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

        // Blocking dialog shared by downloads and page loads. The user cannot cancel it, so
        // DismissProgress has to be reached on every outcome: a page result, a failure, or the
        // last download broadcast.
        pd = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setCancelable(false);
        pd.setMessage("Loading content..");

        // Called before the arguments are read. The button's tap handler reads the download keys
        // and the adapter only when tapped, after a loader has set them.
        addDownloadButton();

        final Bundle bundle_data = getArguments();
        lay_search = (RelativeLayout) rootView.findViewById(R.id.lay_search);

        if ((bundle_data != null) && bundle_data.containsKey("DoShowOneListing")) {
            isList = bundle_data.getBoolean("DoShowOneListing");
        }

        if (isList) {
            grid_clist_menu.setNumColumns(1);
        } else {
            grid_clist_menu.setNumColumns(2);
        }

        // MenuId is kept for the adapters and, when companymenu exists, used as the act of
        // Service_CompanySubmenu_Notice's request.
        if ((bundle_data != null) && bundle_data.containsKey("MenuId")) {
            menuId = bundle_data.getString("MenuId");
        }

        if ((bundle_data != null) && bundle_data.containsKey("SectionType")) {
            sectiontype = bundle_data.getString("SectionType");
        }

        Logger.d("sectiontype", "sectiontype : " + sectiontype);
        Logger.d("menuId", "menuId : " + menuId);

        // The search bar's visibility changes only when this argument is present; without it, the
        // layout's own default stays.
        if ((bundle_data != null)  && bundle_data.containsKey("DoShowSearchOption")) {
            isSearchListOption = bundle_data.getBoolean("DoShowSearchOption");
            if (isSearchListOption) {
                // 0 is View.VISIBLE, and the 8 below is View.GONE.
                lay_search.setVisibility(0);
                iv_list_search = (ImageView) rootView.findViewById(R.id.iv_list_search);
                iv_list_search.setOnClickListener(this);
                edt_clist_search = (EditText) rootView.findViewById(R.id.edt_clist_search);
                // The field is not focusable at first but becomes focusable in touch mode, and the
                // window's soft input starts hidden. So the keyboard does not open on arrival, and
                // only a tap focuses the field.
                edt_clist_search.setFocusable(false);
                edt_clist_search.setFocusableInTouchMode(true);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The search key re-applies the current text as a filter. Returning true consumes
                // every editor action, search or not, so the keyboard's default action never runs.
                edt_clist_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            String query = edt_clist_search.getText().toString();
                            if (adapter != null) {
                                adapter.filter(query.toString());
                            }
                        }
                        return true;
                    }
                });
                // Filters on every keystroke, so the list narrows as the user types; the adapter
                // null check covers typing before the first result has arrived.
                edt_clist_search.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(final CharSequence s, final int start,
                                              final int before, final int count) {
                        if (adapter != null) {
                            adapter.filter(s.toString());
                        }
                    }

                    @Override
                    public void beforeTextChanged(final CharSequence s,
                                                  final int start, final int count, final int after) {

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {

                    }
                });

            } else {
                lay_search.setVisibility(8);
            }
        }

        // A "direct" open with a non-empty forWhatSubMenu loads a section through
        // Service_CompanySubmenu_Notice. A direct open with an empty one plus both "catdd" and
        // "catid" loads a category. Any other open must carry "CompanyMenuHashmap" and loads
        // through Service_CompanySubMenu. A direct open with an empty forWhatSubMenu and no
        // "catid" starts no load.
        if(getArguments().getString("direct")!=null ){
            if(!getArguments().getString("forWhatSubMenu").equals("")){
                Service_CompanySubmenu_Notice(getArguments().getString("forWhatSubMenu"));
            }else {
                if(getArguments().getString("catdd") != null && getArguments().getString("catid")!=null){
                    Service_CompanyCatDD(getArguments().getString("catid"), getArguments().getString("MenuId"));
                }else if(getArguments().getString("catdd") != null){
                    getArguments().getString("catid");
                }
            }
        }else {
            // ExtractBundle has to run before Service_CompanySubMenu, which reads companymenu's
            // act first.
            Hashmap = (HashMap<String, String>) bundle_data
                    .getSerializable("CompanyHashmap");
            companymenu = ExtractBundle();
            staticAct = companymenu.getAct();
            if (Hashmap != null) {
                Service_CompanySubMenu(Hashmap.get("MenuId"));
            } else {
                // Without the company map, the title shows the app name and the menu comes from
                // the "MenuId" argument.
                txt_title.setText(getResources().getString(R.string.app_name));
                Service_CompanySubMenu(getArguments().getString("MenuId"));
            }
        }

        // The credit line is shown only when the "object2" credit has both an id and a title. Its
        // text is "title - company", and a tap opens the credit URL with ACTION_VIEW.
        if ((bundle_data != null) && bundle_data.containsKey("object2")) {
            CreditDetail credit = (CreditDetail)bundle_data.getSerializable("object2");

            if (!TextUtils.isEmpty(credit.getCreditId())) {
                if (!TextUtils.isEmpty(credit.getCreditTitle())) {
                    rootView.findViewById(R.id.llCredit).setVisibility(View.VISIBLE);
                    TextView txt = (TextView) rootView.findViewById(R.id.txtCreditBy);
                    txt.setText(credit.getCreditTitle() + " - " + credit.getCreditCompany());
                    txt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(credit.getCreditURL()));
                            getActivity().startActivity(i);
                        }
                    });
                }
            }
        }
        return rootView;
    }

    /**
     * Prompts for login. OK closes Logger's shared dialog, then asks the host SlidingContent to
     * show its login view with the fixed request value below; mCon must be a SlidingContent for
     * that cast. Scan and cancel do nothing.
     */
    private void openNextScreenWithLoginValidation() {
        Logger.makeText(mCon, mCon.getResources().getString(R.string.strLoginValidation), new MyDialogListener() {
            @Override
            public void onOkSelected(String text) {
                try {
                    // Any failure while dismissing is printed, and the redirect still runs.
                    Logger.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SlidingContent) mCon).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);
            }

            @Override
            public void onQRCodeScanSelected() {

            }

            @Override
            public void onCancelSelected(String text) {

            }
        });
    }

    /**
     * Sets the download icon and a tap handler that starts DownloadContentManager for the rows
     * currently in the adapter. A user with no stored "PROVEAM_PROFILE" preference gets the login
     * prompt instead.
     */
    private void addDownloadButton() {
        btn_add_remove_favourite.setImageResource(R.drawable.ic_offline_download);

        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

            Bundle loadingObject = getArguments();
            if (loadingObject != null && loadingObject.containsKey("SectionType")) {
                loadingObject.getString("SectionType");
            }
        }
        btn_add_remove_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty or missing profile string counts as logged out.
                if (PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "").isEmpty()) {
                    openNextScreenWithLoginValidation();
                } else {
                    // Icons are judged from the first row only. On a categories list whose first
                    // row has an icon, the user is first told to open a subcategory, and the
                    // download still starts on OK.
                    boolean isIconAvailable = false;

                    if ((adapter.getListForItems() != null) && adapter.getListForItems().size() > 0) {
                        if (adapter.getListForItems().get(0).getIconFileName() != null && !adapter.getListForItems().get(0).getIconFileName().isEmpty()) {
                            isIconAvailable = true;
                        }
                    }

                    // The act for the recorded section type decides whether the listing is a
                    // categories list. A category listing sets the section type to "", so its act
                    // comes from getActBySectionType("").
                    String act = CustomRequestBodyBuilder.getActBySectionType(downloadSectionType);

                    // Only the "m-categories-list" act can prompt; every other act starts the
                    // download at once with the same extras.
                    if (act.contentEquals("m-categories-list")) {
                        if (isIconAvailable) {
                            Logger.makeText(mCon, "Go inside sub category to download your contents", new MyDialogListener() {
                                @Override
                                public void onOkSelected(String text) {
                                    try {
                                        Logger.dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Flags a download in progress app-wide, shows the blocking
                                    // dialog that DownloadStatusReceiver advances, and hands the
                                    // service the adapter's list together with the three keys.
                                    MyApplication.isDownloading = true;
                                    ShowProgress();

                                    Bundle bundle = new Bundle();
                                    // getListForItems is the list the grid is showing, so after a
                                    // search only the matching rows are downloaded.
                                    bundle.putSerializable("download_content", adapter.getListForItems());
                                    bundle.putString("categoryId", downloadCategoryId);
                                    bundle.putString("menu_id", downloadMenuId);
                                    bundle.putString("sectionType", downloadSectionType);
                                    Intent intent = new Intent(getActivity(), DownloadContentManager.class);
                                    intent.putExtras(bundle);
                                    getActivity().startService(intent);
                                }

                                @Override
                                public void onQRCodeScanSelected() {

                                }

                                @Override
                                public void onCancelSelected(String text) {

                                }
                            });
                        } else {
                            // Same start as the confirmed case, without the prompt, because the
                            // first row has no icon.
                            MyApplication.isDownloading = true;
                            ShowProgress();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("download_content", adapter.getListForItems());
                            bundle.putString("categoryId", downloadCategoryId);
                            bundle.putString("menu_id", downloadMenuId);
                            bundle.putString("sectionType", downloadSectionType);
                            Intent intent = new Intent(getActivity(), DownloadContentManager.class);
                            intent.putExtras(bundle);
                            getActivity().startService(intent);
                        }
                    } else {

                        MyApplication.isDownloading = true;
                        ShowProgress();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("download_content", adapter.getListForItems());
                        bundle.putString("categoryId", downloadCategoryId);
                        bundle.putString("menu_id", downloadMenuId);
                        bundle.putString("sectionType", downloadSectionType);
                        Intent intent = new Intent(getActivity(), DownloadContentManager.class);
                        intent.putExtras(bundle);
                        getActivity().startService(intent);
                    }

                }
            }
        });
    }

    /**
     * Loads the rows of one category under a menu. Online, it reads downloaded titles from the
     * database in the background and asks ApiManager for the category list with this fragment as
     * listener. Offline, it rebuilds full rows from the database and sends them straight to
     * setupMainAdapter. apifor is left untouched, so on a category screen it stays empty and rows
     * land in list_NewParser_catdd.
     */
    public void Service_CompanyCatDD(final String Catid, String str_menuid) {


        downloadCategoryId = Catid;
        downloadMenuId = str_menuid;
        // Category downloads carry no section type.
        downloadSectionType = "";

        Logger.d("NIASIA", "Submenu for What menu : " + str_menuid);
        Logger.d("Pagination", "Current Page : " + currentPage);

        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

            // Runs the DAO on an io thread and publishes on the main thread. onSuccess uses
            // whatever this lookup has produced by the time the server answers.
            compositeDisposable.add(Observable.fromCallable(() -> {
                AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<NewParserGlobal> downloaded = new ArrayList<>();
                List<DownloadedContent> contents =
                        db.mediaDao().getAllDownloadedContentByCategory(downloadMenuId, downloadCategoryId);
                if (contents != null && !contents.isEmpty()) {

                    for (DownloadedContent content : contents) {


                        NewParserGlobal newParserGlobal = new NewParserGlobal();
                        newParserGlobal.setTitle(content.getTitle());
                        newParserGlobal.setContent(content.getContent());
                        newParserGlobal.setPAlbumId(content.getPAlbumId());
                        newParserGlobal.setVAlbumId(content.getVAlbumId());

                        downloaded.add(newParserGlobal);
                    }
                }
                return downloaded;

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                @Override
                public void accept(ArrayList<NewParserGlobal> contents) throws Exception {
                    // Replaces the shared downloaded list that onSuccess compares titles against.
                    list_NewParserDownloaded = contents;
                }
            }));

            // The request body holds only the menu and category ids.
            RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_Submenu_CatDD(downloadMenuId, downloadCategoryId);
            ApiManager apiManager = new ApiManager(getActivity());

            // This fragment is passed as the listener for the response.
            apiManager.getSubmenu_CatDD(requestBody, this);
            Logger.d("Offline", "Online 2");

        } else {

            Logger.d("Offline", "Offline 2");
            // Offline there is no request, so the spinner is shown here and hidden in both
            // callbacks below.
            changeProgress(true);
            compositeDisposable.add(Observable.fromCallable(() -> {
                AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<NewParserGlobal> newContentArrayList = new ArrayList<>();
                // Offline rows come from getAllDownloadedContentByCategoryEmpty, a different query
                // from the online lookup above.
                List<DownloadedContent> contents =
                        db.mediaDao().getAllDownloadedContentByCategoryEmpty(downloadMenuId, downloadCategoryId);
                if (contents != null && !contents.isEmpty()) {

                    for (DownloadedContent content : contents) {


                        NewParserGlobal newParserGlobal = new NewParserGlobal();
                        // Rows built offline are flagged downloaded up front and carry icon,
                        // category id and media lists, since no server record will fill them.
                        newParserGlobal.setDownloaded(true);
                        newParserGlobal.setTitle(content.getTitle());
                        newParserGlobal.setContent(content.getContent());
                        newParserGlobal.setCategoryId(content.getCategoryId());
                        newParserGlobal.setIconFileName(content.getIconFile());
                        newParserGlobal.setPAlbumId(content.getPAlbumId());
                        newParserGlobal.setVAlbumId(content.getVAlbumId());


                        // Media lists are stored as JSON strings. A non-empty string is parsed by
                        // Gson into a list of the type the token supplies, then copied into the
                        // typed array the model expects. An empty or null string leaves that media
                        // field unset. Inside the lambda, this is the fragment, which the token is
                        // built with.
                        String strPhotos = content.getPhotos();
                        if (strPhotos != null && !strPhotos.isEmpty()) {


                            ArrayList photos =
                                    (ArrayList) new Gson().fromJson(strPhotos, new CatDdPhotosTypeToken(this).getType());

                            NewParserGlobal_Photos[] newParserGlobal_photos = new NewParserGlobal_Photos[photos.size()];
                            photos.toArray(newParserGlobal_photos);

                            newParserGlobal.setPhotos(newParserGlobal_photos);
                        }


                        String strPdf = content.getPDFs();
                        if (strPdf != null && !strPdf.isEmpty()) {
                            ArrayList pdf =
                                    (ArrayList) new Gson().fromJson(strPdf, new CatDdPdfTypeToken(this).getType());

                            NewParserGlobal_Pdf[] newParserGlobal_Pdf = new NewParserGlobal_Pdf[pdf.size()];
                            pdf.toArray(newParserGlobal_Pdf);

                            newParserGlobal.setPDFs(newParserGlobal_Pdf);
                        }
                        String strAudio = content.getAudio();
                        if (strAudio != null && !strAudio.isEmpty()) {
                            ArrayList audio =
                                    (ArrayList) new Gson().fromJson(strAudio, new CatDdAudioTypeToken(this).getType());

                            NewParserGlobal_Audio[] newParserGlobal_Audio = new NewParserGlobal_Audio[audio.size()];
                            audio.toArray(newParserGlobal_Audio);

                            newParserGlobal.setAudio(newParserGlobal_Audio);
                        }

                        newContentArrayList.add(newParserGlobal);
                    }
                }
                return newContentArrayList;

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                // Back on the main thread, the list becomes an array for setupMainAdapter, which
                // treats an empty array as no data.
                @Override
                public void accept(ArrayList<NewParserGlobal> contents) throws Exception {

                    if (contents != null) {
                        NewParserGlobal[] records = new NewParserGlobal[contents.size()];
                        contents.toArray(records);
                        setupMainAdapter(records);
                        changeProgress(false);
                    }
                }
            }, throwable -> {
                // A failed database read only hides the spinner; the grid keeps whatever it had.
                changeProgress(false);
                throwable.printStackTrace();
            }));
        }
    }

    /**
     * Dismisses only a dialog that is showing, so callers may invoke it on every outcome.
     */
    public void DismissProgress() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Shows the blocking dialog, both for downloads and for page loads started by the scroll
     * listener.
     */
    public void ShowProgress() {
        if (pd != null) {
            pd.show();
        }
    }
    
    /**
     * Opens the row named by a "banner_object" argument as if it were tapped: the first record
     * whose article id equals it goes through performGridItemClick with its index. Worked case:
     * banner_object "A7" with records [x, y, A7] opens index 2. An empty or absent argument, or no
     * match, does nothing.
     */
    private void performBannerItemClick(NewParserGlobal[] records) {
        Bundle bundleObj = getArguments();

        if (bundleObj != null && bundleObj.containsKey("banner_object")) {
            String strIcon = bundleObj.getString("banner_object");
            if (!TextUtils.isEmpty(strIcon)) {
                for (int index = 0; index < records.length; index++) {
                    NewParserGlobal newParserGlobal = records[index];
                    if (!TextUtils.isEmpty(newParserGlobal.getArticleId()) && newParserGlobal.getArticleId().equals(strIcon)) {
                        performGridItemClick(index);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Routes a tap on row gridpos to the next screen through the host SlidingContent, building the
     * next screen's arguments from this screen's. The route depends on whether the screen was
     * opened directly, on forWhatSubMenu and SectionType, and on whether the row carries stream
     * URLs or files. gridpos must be a valid index into list_NewParserGlobal, or into
     * list_NewParser_catdd on a category screen.
     */
    private void performGridItemClick(final int gridpos) {
        Activity_CompanySubMenuNew.grid_click_postion = gridpos;
        Bundle arguments = new Bundle();
        // SectionType and the likes flag are passed on to every next screen.
        if (getArguments().containsKey("SectionType")) {
            arguments.putString("SectionType", getArguments().getString("SectionType"));
        }

        if (getArguments().containsKey("DoAllowLikesAndComments")) {
            arguments.putBoolean("DoAllowLikesAndComments", getArguments().getBoolean("DoAllowLikesAndComments"));
        }

        // On a direct open, a non-empty forWhatSubMenu means a section screen and an empty one
        // means a category screen, handled at the end. On a section screen "SectionType" must be
        // present, since equals is called on it.
        if (getArguments().getString("direct") != null) {
            if (!getArguments().getString("forWhatSubMenu").equals("")) {

                // Anything other than a "Videos" menu or section type "3" opens a detail page or,
                // for category sections, a category screen. A "Nearby" menu does nothing on tap.
                if (!getArguments().getString("forWhatSubMenu").equals("Videos") && !getArguments().getString("SectionType").equals("3")) {
                    if (!getArguments().getString("forWhatSubMenu").equals("Nearby")) {
                        list_NewParserGlobal.get(gridpos);
                        arguments.putString("gridclick", String.valueOf(Activity_CompanySubMenuNew.grid_click_postion));
                        arguments.putString("title", getArguments().getString("forWhatSubMenu"));
                        arguments.putString("from", getArguments().getString("forWhatSubMenu"));
                        arguments.putString("act", staticAct);

                        // For a category section, the arguments (empty forWhatSubMenu, "direct",
                        // "catdd", and the tapped row's "catid" with this MenuId) are the ones
                        // this fragment's onCreateView routes to Service_CompanyCatDD.
                        if (AppConstant.isCategoryType(sectiontype)) {
                            arguments.putString("title", getArguments().getString("forWhatSubMenu"));
                            arguments.putString("from", getArguments().getString("forWhatSubMenu"));
                            arguments.putString("forWhatSubMenu", "");
                            arguments.putString("direct", "yes");
                            arguments.putString("catid", list_NewParserGlobal.get(gridpos).getCategoryId());
                            if (!TextUtils.isEmpty(getArguments().getString("SectionType"))) {
                                arguments.putString("SectionType", getArguments().getString("SectionType"));
                            }
                            arguments.putString("MenuId", getArguments().getString("MenuId"));
                            arguments.putString("catdd", "yes");
                            ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
                        } else {
                            ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                        }
                    }
                } else {

                    // On a video menu, a row without URLs opens its detail page; a row with URLs
                    // either plays from the current album or opens a new one.
                    if (list_NewParserGlobal.size() > 0) {

                        if (list_NewParserGlobal.get(gridpos).getURLs() != null) {
                            // When this screen is itself an album, the tapped position picks a
                            // stream to view externally, or a file handed to SlidingContent's
                            // download screen along with its title.
                            if (getArguments().getString("videoalbum") != null
                                    && getArguments().getString("videoalbum").equals("yes")) {
                                try {
                                    if (VideoAlbumURLs != null) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(VideoAlbumURLs[gridpos].getYouTubeUrl()));
                                        startActivity(i);
                                    } else if (VideoAlbumFileUrls != null) {

                                        String downloadFilePath = VideoAlbumFileUrls[gridpos].getFileUrl();
                                        String strAbout = VideoAlbumFileUrls[gridpos].getTitle();

                                        Logger.d("Download", "File Download > " + downloadFilePath);
                                        ((SlidingContent) getActivity()).openDownloadFragment(downloadFilePath, strAbout, VideoAlbumFileUrls[gridpos]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When this screen is not yet an album, the row's stream URLs, or
                                // failing those its files, become the next screen's album.
                                // "direct", "videoalbum" = "yes" and "videoalbumdata" are what
                                // Service_CompanySubmenu_Notice reads to build a video adapter.
                                // The row's credit fields travel as "object2" to fill the credit
                                // line.
                                NewParserGlobal_VideoURLs[] newParserGlobal_VideoURLs = list_NewParserGlobal.get(gridpos).getURLs();
                                if (newParserGlobal_VideoURLs != null && newParserGlobal_VideoURLs.length > 0) {
                                    ArrayList<NewParserGlobal_VideoURLs> arrURLs = new ArrayList<NewParserGlobal_VideoURLs>();

                                    for (NewParserGlobal_VideoURLs videoURL : newParserGlobal_VideoURLs) {
                                        arrURLs.add(videoURL);
                                    }

                                    try {

                                        CreditDetail credit = new CreditDetail();
                                        credit.setCreditId(list_NewParserGlobal.get(gridpos).getCreditId());
                                        credit.setCreditCompany(list_NewParserGlobal.get(gridpos).getCreditCompany());
                                        credit.setCreditTitle(list_NewParserGlobal.get(gridpos).getCreditTitle());
                                        credit.setCreditURL(list_NewParserGlobal.get(gridpos).getCreditURL());

                                        arguments.putString("direct", "yes");
                                        arguments.putString("videoalbum", "yes");

                                        arguments.putSerializable("videoalbumdata", newParserGlobal_VideoURLs);
                                        arguments.putString("forWhatSubMenu", getArguments().getString("forWhatSubMenu"));
                                        arguments.putString("act", getArguments().getString("act"));
                                        arguments.putSerializable("object2", credit);
                                        ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    // Reached when the URL array exists but is empty; files are
                                    // used instead, and with no files the tap does nothing.
                                    NewParserGlobal_VideoFileURLs[] newParserGlobal_VideoFileURLs = list_NewParserGlobal.get(gridpos).getFiles();

                                    if (newParserGlobal_VideoFileURLs != null && newParserGlobal_VideoFileURLs.length > 0) {

                                        try {
                                            CreditDetail credit = new CreditDetail();
                                            credit.setCreditId(list_NewParserGlobal.get(gridpos).getCreditId());
                                            credit.setCreditCompany(list_NewParserGlobal.get(gridpos).getCreditCompany());
                                            credit.setCreditTitle(list_NewParserGlobal.get(gridpos).getCreditTitle());
                                            credit.setCreditURL(list_NewParserGlobal.get(gridpos).getCreditURL());

                                            arguments.putString("direct", "yes");
                                            arguments.putString("videoalbum", "yes");

                                            arguments.putSerializable("videoalbumdata", newParserGlobal_VideoFileURLs);
                                            arguments.putString("forWhatSubMenu", getArguments().getString("forWhatSubMenu"));
                                            arguments.putString("act", getArguments().getString("act"));
                                            arguments.putSerializable("object2", credit);
                                            ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_SUBMENU);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A video menu row without URLs opens the detail page with the
                            // position and the act.
                            arguments.putString("gridclick", String.valueOf(Activity_CompanySubMenuNew.grid_click_postion));
                            arguments.putString("from", getArguments().getString("forWhatSubMenu"));
                            arguments.putString("act", staticAct);
                            ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                        }
                    }
                }
            } else {
                // On a category screen, the title comes from the tapped category row.
                arguments.putString("title", list_NewParser_catdd.get(gridpos).getTitle());
                arguments.putString("from", getArguments().getString("forWhatSubMenu"));
                arguments.putString("catdd", "yes");
                arguments.putString("act", staticAct);
                ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);

            }
        } else {
            // Non-direct open: a row with URLs opens its first stream externally, so a row whose
            // URLs are [u1, u2] opens u1. Other rows open the detail page titled with the company
            // menu's title. An empty list routes nowhere.
            arguments.putString("gridclick", String.valueOf(Activity_CompanySubMenuNew.grid_click_postion));
            arguments.putString("title", companymenu.getTitle());
            arguments.putString("from", getArguments().getString("forWhatSubMenu"));
            if (list_NewParserGlobal.size() > 0) {

                if (list_NewParserGlobal.get(gridpos).getURLs() != null) {
                    NewParserGlobal_VideoURLs[] newParserGlobal_VideoURLs = list_NewParserGlobal.get(gridpos).getURLs();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(newParserGlobal_VideoURLs[0].getYouTubeUrl()));
                    startActivity(i);
                } else {
                    arguments.putString("from", getArguments().getString("forWhatSubMenu"));
                    arguments.putString("act", staticAct);
                    ((SlidingContent) getActivity()).OpenCompanyListing(arguments, SlidingContent.FRAGMENT_COMPANY_DETAILPAGE);
                }
            }
        }
    }

    /**
     * Copies the six string entries of the nested "CompanyMenuHashmap" bundle into a
     * ParseCompanyMenu. The nested bundle must be present; a missing entry just leaves that field
     * null.
     */
    public ParseCompanyMenu ExtractBundle() {
        Bundle myBundle = new Bundle();
        myBundle = getArguments();
        Bundle bb = myBundle.getBundle("CompanyMenuHashmap");

        ParseCompanyMenu menu = new ParseCompanyMenu();

        menu.setAct(bb.getString("Act"));
        menu.setFileName(bb.getString("FileName"));
        menu.setUnreadArticleCount(bb.getString("UnreadArticleCount"));
        menu.setRegisterFlag(bb.getString("RegisterFlag"));
        menu.setMenuId(bb.getString("MenuId"));
        menu.setTitle(bb.getString("Title"));

        return menu;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered once here and unregistered in onDestroy, so the last
        // progress broadcast still closes the dialog when it arrives while the app is paused.
        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DownloadStatusReceiver();
            // The filter matches only this action string; broadcasts with any other action never
            // reach DownloadStatusReceiver.
            IntentFilter intentFilter = new IntentFilter(
                    "com.rennonex.android.downloads.downloadmanager.download_new");
            getActivity().registerReceiver(dataUpdateReceiver, intentFilter);

            Logger.d("NIASIA", "Download broadcast register");
        }


    }

    /**
     * Both try-again callbacks only hide the inline spinner; neither repeats the request.
     */
    @Override
    public void OnNotConnected_TryAgainClicked() {
        changeProgress(false);
    }

    @Override
    public void OnServerError_TryAgainClicked() {
        changeProgress(false);
    }

    /**
     * Shows the inline spinner when a request starts; onSuccess, onFail and the try-again
     * callbacks hide it.
     */
    @Override
    public void onStartLoading() {

        changeProgress(true);

    }

    /**
     * Handles a server result for either listing type. It hides both progress indicators, flags
     * rows already downloaded, and hands the array to setupMainAdapter. Other model types are
     * ignored, and any exception inside is printed, leaving the screen as it was.
     */
    @Override
    public void onSuccess(IModel model, int API_FOR) {

        if (model != null) {
            try {
                changeProgress(false);
                Logger.d("NIASIA", "Sam Tester SubSubSubmenu >>>> ");
                DismissProgress();
                if (model == null) {
                    return;
                }
                if (model instanceof SubmenuListing || model instanceof SubmenuCatDDListing) {

                    NewParserGlobal[] newParserGlobals = null;

                    if (model instanceof SubmenuListing) {
                        newParserGlobals = ((SubmenuListing) model).getRecords();
                    } else {
                        newParserGlobals = ((SubmenuCatDDListing) model).getRecords();
                    }
                    // Marks records whose title matches an already downloaded item
                    if (list_NewParserDownloaded != null && list_NewParserDownloaded.size() > 0) {

                        for (NewParserGlobal parseritem : newParserGlobals) {

                            boolean isDownloaded = false;

                            for (NewParserGlobal parserDownloaded : list_NewParserDownloaded) {
                                // Exact, case-sensitive title comparison. Worked case: downloaded
                                // titles [Intro] and records [Intro, Outro] flag only Intro. The
                                // loop keeps scanning after a match, which does not change the
                                // result.
                                if (parserDownloaded.getTitle().contentEquals(parseritem.getTitle())) {
                                    isDownloaded = true;
                                }
                            }

                            if (isDownloaded) {
                                parseritem.setDownloaded(true);
                            }
                        }

                    }

                    // Called even for an empty array, which setupMainAdapter turns into the
                    // no-data text or the end-of-list toast.
                    setupMainAdapter(newParserGlobals);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Puts records on screen. Without an adapter, it fills the static list that matches apifor,
     * picks an adapter mode from the first row, attaches the scroll listener and opens any banner
     * row. With an adapter, it appends the page and releases the paging guards.
     */
    private void setupMainAdapter(NewParserGlobal[] records) {

        for (NewParserGlobal n : records) {
            int total = 0;
            if (n.getPhotos() != null) {
                total += n.getPhotos().length;
            }
            if (n.getAudio() != null) {
                total += n.getAudio().length;
            }
            if (n.getPDFs() != null) {
                total += n.getPDFs().length;
            }
            if (n.getURLs() != null) {
                total += n.getURLs().length;
            }
        }


        // The download button is shown only after content arrives while online; offline loads
        // leave its visibility unchanged.
        if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
            btn_add_remove_favourite.setVisibility(View.VISIBLE);
        }

        // On an empty result, a first load shows the no-data text. A later page shows the toast
        // only once more than 10 rows are listed. Worked case: a second page that comes back empty
        // after exactly 10 rows shows nothing, since 10 is not above 10.
        if (records == null || records.length == 0) {

            if (adapter == null) {
                noDataFounttext();
            } else if (adapter != null && adapter.getCount() > 10) {
                Logger.makeText(mCon, "No More data found.");
            }

            return;
        }

        if (adapter == null) {

            // On a section screen the static list is replaced, not appended, so a first load drops
            // any rows an earlier screen left there.
            if (apifor.equals("submenu")) {
                list_NewParserGlobal = new ArrayList<>();
                for (NewParserGlobal n : records) {
                    list_NewParserGlobal.add(n);
                }

                // The adapter mode comes from the first row alone. A category id gives "category"
                // on a category-type section and "photo" otherwise. Without a category id, stream
                // URLs on the first row give "listvideo", else "photo". Worked case: a first row
                // with no category id and two URLs gives "listvideo".
                if ((list_NewParserGlobal != null) && list_NewParserGlobal.size() > 0
                        && !TextUtils.isEmpty(list_NewParserGlobal.get(0).getCategoryId())) {

                    if (AppConstant.isCategoryType(sectiontype)) {
                        adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParserGlobal,
                                "category", forWhatSubMenu, isSearchListOption);
                    } else {
                        adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParserGlobal,
                                "photo", forWhatSubMenu, isSearchListOption);
                    }

                } else {
                    if ((list_NewParserGlobal.size() > 0) && (list_NewParserGlobal.get(0).getURLs() != null && list_NewParserGlobal.get(0).getURLs().length > 0)) {

                        adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParserGlobal,
                                "listvideo", forWhatSubMenu, isSearchListOption);
                    } else {
                        adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParserGlobal,
                                "photo", forWhatSubMenu, isSearchListOption);
                    }
                }
            } else {

                // On a category screen, rows go to list_NewParser_catdd, and the mode is
                // "listvideo" or "photo" by the same first-row URL test.
                list_NewParser_catdd = new ArrayList<>();

                for (NewParserGlobal n : records) {
                    list_NewParser_catdd.add(n);
                }

                if ((list_NewParser_catdd.size() > 0) && (list_NewParser_catdd.get(0).getURLs() != null && list_NewParser_catdd.get(0).getURLs().length > 0)) {

                    adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParser_catdd,
                            "listvideo", forWhatSubMenu, isSearchListOption);
                } else {
                    adapter = new CompanySubmenuAdapter(mCon, menuId, list_NewParser_catdd,
                            "photo", forWhatSubMenu, isSearchListOption);
                }
            }

            // The scroll listener is attached only here, once, so the first page's size decides
            // whether paging is possible.
            if (adapter != null) {
                grid_clist_menu.setAdapter(adapter);
                addScrollListener();
            }

            // Runs only on the first load, where positions in records match grid positions.
            performBannerItemClick(records);
        } else {
            // For a later page, the new rows are appended to the adapter and to the static list
            // that taps read from. Then the dialog the scroll listener showed is closed, and
            // isLoading is cleared so the next end-of-list scroll can request again.
            Logger.d("Pagination", "Data set for Page : " + currentPage);
            if (adapter != null) {
                List<NewParserGlobal> newParserGlobals = new ArrayList<>();

                for (NewParserGlobal n : records) {
                    newParserGlobals.add(n);
                }
                adapter.updateAdapter(newParserGlobals);
                // A category tap reads list_NewParser_catdd, so it keeps every row shown.
                if (list_NewParser_catdd != null && adapter.getListForItems() != list_NewParser_catdd) list_NewParser_catdd.addAll(newParserGlobals);
                // After a search the adapter shows its own copy: the next screens read the rows here.
                if (apifor.equals("submenu") && list_NewParserGlobal != null && adapter.getListForItems() != list_NewParserGlobal) list_NewParserGlobal.addAll(newParserGlobals);
                DismissProgress();
                isLoading = false;
            }
        }
    }

    /**
     * Shows the localized no-data message in the left-menu text colour; does nothing before the
     * view is bound.
     */
    private void noDataFounttext() {
        if (txt_clist_nodata != null) {
            txt_clist_nodata.setVisibility(TextView.VISIBLE);
            txt_clist_nodata.setText(LocalizedStrings.get("15"));
            txt_clist_nodata
                    .setTextColor(mCon.getResources().getColor(R.color.leftmenu_item_textcolor));
        }
    }

    /**
     * Returns the value of the last "v" parameter in the URL's query string, or null when there is
     * none. Worked case: a query of "v=abc&t=10" splits into "v=abc" and "t=10"; only the first
     * has key v, giving "abc". With no query, getQuery returns null and split throws. A bare "v"
     * without "=" throws on the index, and a malformed URL throws MalformedURLException.
     */
    public String extractYoutubeId(String url)
            throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }

    /**
     * Loads a company section on the non-direct path, without paging. It marks the screen as a
     * section listing and records the download keys. Online, it fetches downloaded titles and
     * requests the section from the server; offline, it rebuilds the rows from the database.
     * companymenu must already be set, since its act is read first.
     */
    public void Service_CompanySubMenu(final String Menuid) {

        apifor = "submenu";
        staticAct = companymenu.getAct();

        String sectionType = "";

        // SectionType is optional; without it, the request and the keys use an empty section type.
        if ((getArguments() != null) && getArguments().containsKey("SectionType")) {
            sectionType = getArguments().getString("SectionType");
        }

        downloadMenuId = Menuid;
        downloadSectionType = sectionType;
        downloadCategoryId = "";


        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

            compositeDisposable.add(Observable.fromCallable(() -> {
                AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<NewParserGlobal> downloaded = new ArrayList<>();
                List<DownloadedContent> contents =
                        db.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                if (contents != null && !contents.isEmpty()) {

                    for (DownloadedContent content : contents) {


                        NewParserGlobal newParserGlobal = new NewParserGlobal();
                        newParserGlobal.setTitle(content.getTitle());
                        newParserGlobal.setContent(content.getContent());
                        newParserGlobal.setPAlbumId(content.getPAlbumId());
                        newParserGlobal.setVAlbumId(content.getVAlbumId());

                        downloaded.add(newParserGlobal);
                    }
                }
                return downloaded;

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                @Override
                public void accept(ArrayList<NewParserGlobal> contents) throws Exception {
                    list_NewParserDownloaded = contents;
                }
            }));


            // The request carries only the menu id and section type, with no page number.
            RequestBody requestBody = CustomRequestBodyBuilder.getRequestBody_Submenu(Menuid, sectionType);
            ApiManager apiManager = new ApiManager(getActivity());

            apiManager.getSubmenu(requestBody, this);

            Logger.d("Offline", "Online 1");
        } else {

            Logger.d("Offline", "Offline 1");
            changeProgress(true);
            compositeDisposable.add(Observable.fromCallable(() -> {
                AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                ArrayList<NewParserGlobal> newContentArrayList = new ArrayList<>();
                // Offline rows use the same query as the online downloaded lookup above, so both
                // see the same set.
                List<DownloadedContent> contents =
                        db.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                if (contents != null && !contents.isEmpty()) {

                    for (DownloadedContent content : contents) {

                        NewParserGlobal newParserGlobal = new NewParserGlobal();
                        newParserGlobal.setDownloaded(true);
                        newParserGlobal.setTitle(content.getTitle());
                        newParserGlobal.setContent(content.getContent());
                        newParserGlobal.setCategoryId(content.getCategoryId());
                        newParserGlobal.setIconFileName(content.getIconFile());
                        newParserGlobal.setPAlbumId(content.getPAlbumId());
                        newParserGlobal.setVAlbumId(content.getVAlbumId());


                        String strPhotos = content.getPhotos();
                        if (strPhotos != null && !strPhotos.isEmpty()) {


                            ArrayList photos =
                                    (ArrayList) new Gson().fromJson(strPhotos, new SubmenuPhotosTypeToken(this).getType());

                            NewParserGlobal_Photos[] newParserGlobal_photos = new NewParserGlobal_Photos[photos.size()];
                            photos.toArray(newParserGlobal_photos);

                            newParserGlobal.setPhotos(newParserGlobal_photos);
                        }


                        String strPdf = content.getPDFs();
                        if (strPdf != null && !strPdf.isEmpty()) {
                            ArrayList pdf =
                                    (ArrayList) new Gson().fromJson(strPdf, new SubmenuPdfTypeToken(this).getType());

                            NewParserGlobal_Pdf[] newParserGlobal_Pdf = new NewParserGlobal_Pdf[pdf.size()];
                            pdf.toArray(newParserGlobal_Pdf);

                            newParserGlobal.setPDFs(newParserGlobal_Pdf);
                        }
                        String strAudio = content.getAudio();
                        if (strAudio != null && !strAudio.isEmpty()) {
                            ArrayList audio =
                                    (ArrayList) new Gson().fromJson(strAudio, new AudioListTypeToken2(this).getType());

                            NewParserGlobal_Audio[] newParserGlobal_Audio = new NewParserGlobal_Audio[audio.size()];
                            audio.toArray(newParserGlobal_Audio);

                            newParserGlobal.setAudio(newParserGlobal_Audio);
                        }

                        newContentArrayList.add(newParserGlobal);
                    }
                }
                return newContentArrayList;

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                @Override
                public void accept(ArrayList<NewParserGlobal> contents) throws Exception {

                    if (contents != null) {
                        NewParserGlobal[] records = new NewParserGlobal[contents.size()];
                        contents.toArray(records);
                        setupMainAdapter(records);
                        changeProgress(false);
                    }
                }
            }, throwable -> {
                changeProgress(false);
                throwable.printStackTrace();
            }));
        }


    }

    /**
     * Installs the paging scroll listener only when a static list holds exactly 10 rows, so a
     * first page with fewer rows never pages. Failures while installing are logged.
     */
    private void addScrollListener() {
        try {
            // Loads the next page once the last item of a full first page becomes visible
            if (adapter != null) {
                if ((list_NewParser_catdd != null && list_NewParser_catdd.size() == 10) || list_NewParserGlobal != null && list_NewParserGlobal.size() == 10) {
                    grid_clist_menu.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, final int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView view, final int firstVisibleItem,
                                             final int visibleItemCount, final int totalItemCount) {
                            // Worked case: rows 6 to 9 visible out of 10 give 6 + 4 = 10, equal to
                            // the item count, so the end is reached. Paging is attempted only
                            // while connected.
                            final int limit = firstVisibleItem + visibleItemCount;
                            if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
                                if ((limit == totalItemCount) && (!isLoading)) {
                                    // Category paging continues only while total is larger than
                                    // list_NewParser_catdd. That list holds every category row
                                    // shown.
                                    if (list_NewParser_catdd != null && (total > list_NewParser_catdd.size())) {
                                        // The guard is set before the request so later scroll
                                        // events do not stack requests; the page counter then
                                        // advances, and the blocking dialog covers the load.
                                        isLoading = true;
                                        currentPage = currentPage + 1;
                                        Service_CompanyCatDD(getArguments().getString("catid"), getArguments().getString("MenuId"));
                                        ShowProgress();
                                        return;
                                    }
                                }
                                // Section paging only on a section listing: the static list
                                // may still hold an earlier screen's rows on a category listing.
                                if ((limit == totalItemCount) && (!isLoading) && list_NewParserGlobal != null && apifor.equals("submenu")) {
                                    isLoading = true;
                                    currentPage = currentPage + 1;
                                    Service_CompanySubmenu_Notice(getArguments().getString("forWhatSubMenu"));
                                    ShowProgress();
                                } else {
                                    // Logged whenever the section condition fails, including every
                                    // ordinary scroll event that is not at the end.
                                    Logger.d("NIASIA", "No More data");
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
        }
    }

    /**
     * Loads the screen for a direct section open. A video album screen builds a "video" adapter
     * from the "videoalbumdata" argument and returns with no request and no paging. Otherwise it
     * records the keys, marks the screen as a section listing, and loads page currentPage online
     * or all downloaded rows offline. The scroll listener calls it again for each later page.
     */
    public void Service_CompanySubmenu_Notice(final String forWhatSubMenu) {

        offlineMenuAct = "";

        String menuAct;

        // A direct open never builds companymenu, so its act comes from the "act" argument. When
        // companymenu exists (a company's section, paged past page 1), it is the section's MenuId.
        if ((companymenu != null)) {
            menuAct = menuId;
        } else {
            menuAct = getArguments().getString("act");
        }

        if ((getArguments() != null) && getArguments().getString("videoalbum") != null
                && getArguments().getString("videoalbum").equals("yes")) {

            try {
                // The argument's runtime type picks the source: a stream URL array fills
                // VideoAlbumURLs, and anything else is cast to the file array and fills
                // VideoAlbumFileUrls. A failed cast is caught and printed, leaving the grid empty.
                if (getArguments().getSerializable("videoalbumdata") instanceof NewParserGlobal_VideoURLs[]) {
                    VideoAlbumURLs = (NewParserGlobal_VideoURLs[]) getArguments().getSerializable(
                            "videoalbumdata");

                    adapter = new CompanySubmenuAdapter(mCon, menuId, VideoAlbumURLs, "video",
                            forWhatSubMenu);
                    // No request follows on this path, so the inline spinner is hidden here.
                    progress.setVisibility(View.GONE);
                } else {
                    VideoAlbumFileUrls = (NewParserGlobal_VideoFileURLs[]) getArguments().getSerializable(
                            "videoalbumdata");

                    adapter = new CompanySubmenuAdapter(mCon, menuId, VideoAlbumFileUrls, "video",
                            forWhatSubMenu);
                    progress.setVisibility(View.GONE);
                }

                if (adapter != null) {
                    grid_clist_menu.setAdapter(adapter);
                }
                // Returns without attaching a scroll listener, so an album never pages.
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            apifor = "submenu";

            String sectionType = "";

            if ((getArguments() != null) && getArguments().containsKey("SectionType")) {
                sectionType = getArguments().getString("SectionType");
            }

            downloadMenuId = menuAct;
            downloadSectionType = sectionType;
            downloadCategoryId = "";

            if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {

                compositeDisposable.add(Observable.fromCallable(() -> {
                    AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                    ArrayList<NewParserGlobal> downloaded = new ArrayList<>();
                    List<DownloadedContent> contents =
                            db.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                    if (contents != null && !contents.isEmpty()) {

                        for (DownloadedContent content : contents) {


                            NewParserGlobal newParserGlobal = new NewParserGlobal();
                            newParserGlobal.setTitle(content.getTitle());
                            newParserGlobal.setContent(content.getContent());
                            newParserGlobal.setPAlbumId(content.getPAlbumId());
                            newParserGlobal.setVAlbumId(content.getVAlbumId());

                            downloaded.add(newParserGlobal);
                        }
                    }
                    return downloaded;

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                    @Override
                    public void accept(ArrayList<NewParserGlobal> contents) throws Exception {
                        list_NewParserDownloaded = contents;
                    }
                }));


                RequestBody requestBody;
                // The first page omits the page number, and later pages send it as a string.
                // Worked case: currentPage 3 sends "3".
                if (currentPage == 1) {
                    requestBody = CustomRequestBodyBuilder.getRequestBody_Submenu(menuAct, sectionType);
                    Logger.d("Custom", "WithOut pagination");
                } else {
                    requestBody = CustomRequestBodyBuilder.getRequestBody_Submenu(menuAct, sectionType, "" + currentPage);
                    Logger.d("Custom", "With pagination : " + currentPage);
                }

                ApiManager apiManager = new ApiManager(getActivity());
                apiManager.getSubmenu(requestBody, this);
                Logger.d("Offline", "Online 3");

            } else {

                // Offline, the whole downloaded set is loaded at once; the scroll listener pages
                // only while connected.
                Logger.d("Offline", "Offline 3");
                changeProgress(true);
                compositeDisposable.add(Observable.fromCallable(() -> {
                    AppDatabase db = ((SlidingContent) getActivity()).appDatabase;
                    ArrayList<NewParserGlobal> newContentArrayList = new ArrayList<>();
                    List<DownloadedContent> contents =
                            db.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
                    if (contents != null && !contents.isEmpty()) {

                        for (DownloadedContent content : contents) {


                            NewParserGlobal newParserGlobal = new NewParserGlobal();
                            newParserGlobal.setTitle(content.getTitle());
                            newParserGlobal.setDownloaded(true);
                            newParserGlobal.setIconFileName(content.getIconFile());
                            newParserGlobal.setContent(content.getContent());
                            newParserGlobal.setCategoryId(content.getCategoryId());
                            newParserGlobal.setPAlbumId(content.getPAlbumId());
                            newParserGlobal.setVAlbumId(content.getVAlbumId());

                            String strPhotos = content.getPhotos();
                            if (strPhotos != null && !strPhotos.isEmpty()) {

                                ArrayList photos =
                                        (ArrayList) new Gson().fromJson(strPhotos, new NoticePhotosTypeToken(this).getType());

                                NewParserGlobal_Photos[] newParserGlobal_photos = new NewParserGlobal_Photos[photos.size()];
                                photos.toArray(newParserGlobal_photos);

                                newParserGlobal.setPhotos(newParserGlobal_photos);
                            }


                            String strPdf = content.getPDFs();
                            if (strPdf != null && !strPdf.isEmpty()) {
                                ArrayList pdf =
                                        (ArrayList) new Gson().fromJson(strPdf, new NoticePdfTypeToken(this).getType());

                                NewParserGlobal_Pdf[] newParserGlobal_Pdf = new NewParserGlobal_Pdf[pdf.size()];
                                pdf.toArray(newParserGlobal_Pdf);

                                newParserGlobal.setPDFs(newParserGlobal_Pdf);
                            }
                            String strAudio = content.getAudio();
                            if (strAudio != null && !strAudio.isEmpty()) {
                                ArrayList audio =
                                        (ArrayList) new Gson().fromJson(strAudio, new NoticeAudioTypeToken(this).getType());

                                NewParserGlobal_Audio[] newParserGlobal_Audio = new NewParserGlobal_Audio[audio.size()];
                                audio.toArray(newParserGlobal_Audio);

                                newParserGlobal.setAudio(newParserGlobal_Audio);
                            }

                            newContentArrayList.add(newParserGlobal);
                        }
                    }

                    return newContentArrayList;

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<NewParserGlobal>>() {
                    @Override
                    public void accept(ArrayList<NewParserGlobal> contents) throws Exception {

                        if (contents != null) {
                            NewParserGlobal[] records = new NewParserGlobal[contents.size()];
                            contents.toArray(records);
                            setupMainAdapter(records);
                            changeProgress(false);
                        }
                    }
                }, throwable -> {
                    changeProgress(false);
                    throwable.printStackTrace();
                }));
            }
        }

        Logger.d("NIASIA", "Submenu for What : " + forWhatSubMenu);
    }

    /**
     * Hides both indicators. If the failed request was a page load, the page counter steps back
     * and the guard is cleared, so scrolling to the end retries it. Worked case: a failed page 2
     * leaves currentPage at 1, and the next end-of-list scroll asks for page 2 again.
     */
    @Override
    public void onFail(final WebServiceError error) {
        changeProgress(false);
        DismissProgress();
        if (isLoading) {
            currentPage = currentPage - 1;
            isLoading = false;
        }
    }


    /**
     * Disposing first stops pending database results from touching the destroyed view. The
     * receiver registered in onResume is unregistered and cleared here.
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

    public void play() {
        if (mp != null) {
            mp.start();
        }
    }

    public void play(final Context context, final String url) {

    }

    public void pause() {

        if ((mp != null) && mp.isPlaying()) {
            mp.pause();
        }
    }


    /**
     * Opens a local PDF in an external viewer chosen by the system, closing the blocking dialog
     * first. When no installed app handles the PDF type, a message is shown instead.
     */
    public void view(final File file, final String title) {


        Uri path = Uri.fromFile(file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        DismissProgress();

        try {
            startActivity(pdfIntent);

        } catch (ActivityNotFoundException e) {
            Logger.makeText(getActivity(), "No Application available to view PDF");
        }
    }

    /**
     * Shows (true) or hides (false) the inline spinner. It does nothing before onCreateView has
     * bound the spinner, so loaders and callbacks may call it at any time.
     */
    private void changeProgress(boolean canChange) {

        if (progress == null) {
            return;
        }

        if (canChange) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }

    }
    
    /**
     * Reflects broadcasts on the registered download action in the blocking dialog. A completion
     * extra closes the dialog with a toast; otherwise the extras report a zero-based item position
     * and a total.
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Logger.d("NIASIA", "Download broadcast receive");

            if (intent != null) {
                final Bundle extras = intent.getExtras();

                // extras must be non-null here; the completion extra closes the dialog and
                // announces the end.
                if (extras.containsKey("info_download_complete")) {
                    DismissProgress();
                    Toast.makeText(getActivity(), getString(R.string.download_completed), Toast.LENGTH_LONG)
                            .show();
                } else {
                    // From the intent, get the download status code
                    String strDownloadType = extras.getString("info_downloadtype_new");
                    // Bundle.getInt returns 0 for a missing key, so absent counts read as 0.
                    int currentDownloadPosition = extras.getInt("info_current_download_pos_new");
                    int totalDownloads = extras.getInt("info_total_download_new");
                    String fileDownloaded = extras.getString("info_download_filepath_new");

                    pd.setProgress(currentDownloadPosition);
                    pd.setMax(totalDownloads);
                    // The position is zero-based, so one is added for display. Worked case:
                    // position 2 of 5 shows "Downloading 3 out of 5".
                    pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of "
                            + totalDownloads);

                    // The last item closes the dialog: position 4 of 5 gives 4 + 1 = 5. With no
                    // total extra, both values read 0, and 1 never equals 0, so the dialog stays.
                    if ((currentDownloadPosition + 1) == totalDownloads) {
                        DismissProgress();
                        Toast.makeText(getActivity(), getString(R.string.download_completed),
                                Toast.LENGTH_LONG).show();
                    }

                    Logger.d("DownloadStatus :", "strDownloadType : " + strDownloadType
                            + "  , currentDownloadPosition : " + currentDownloadPosition
                            + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : "
                            + fileDownloaded);
                }
            }
        }
    }

}
