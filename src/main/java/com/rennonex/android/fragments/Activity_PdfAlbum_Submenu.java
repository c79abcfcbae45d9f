/*
 * Fetches a list of PDF albums for a section and category, lists each album's title and file
 * count, and opens a chosen album in a detail screen. onCreateView reads the arguments and calls
 * getMenuDataForPhotoVideoSubmenu, which sends a request through ApiManager with this fragment as
 * the listener. onStartLoading, onSuccess and onFail then drive the spinner. onSuccess copies the
 * returned records into mListPhotoVideoAlbumSubmenu and calls setDataToAdapter, which creates the
 * adapter on the first non-empty load. The adapter reads that same list directly, so the list must
 * be set before the adapter is built. List taps and the banner auto-open both go through
 * performItemClick, which packs a bundle for the host SlidingContent.
 */
package com.rennonex.android.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.SubmenuPdfDetail;
import com.rennonex.android.model.SubmenuPdfDetailListing;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.RequestBody;

public class Activity_PdfAlbum_Submenu extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private View rootView;
    private ProgressBar progress;
    private Context mCon;

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    public TextView txtScreenTitle;
    public TextView txt_clist_nodata;

    private String strAct;
    String strMenuId;
    private String strSectionType;
    private ListView lvPhotoVideo;

    public CustomerInfo customerInfo;

    private PhotoVideoAlbumAdapter adapter;

    /**
     * This list is shared with PhotoVideoAlbumAdapter, which reads it for every count, item and
     * row.
     */
    private ArrayList<SubmenuPdfDetail> mListPhotoVideoAlbumSubmenu;

    String apifor = "";
    int currentLimit = 10;
    /**
     * The page number selects the request form: page 1 sends no page argument, and any later page
     * sends it as a string.
     */
    int currentPage = 1;
    int total;
    /**
     * Cleared when a load arrives while an adapter already exists.
     */
    private boolean isLoading = false;
    boolean isPhotoAlbum = false;


    /* Change Progress/Loader visibility */
    private void changeProgress(boolean show) {
        if (progress == null)
            return;
        if (show) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /* Request the PDF submenu data from the server */
    private void getMenuDataForPhotoVideoSubmenu() {
        // This local shadows the field of the same name. It is re-read from the arguments and
        // defaults to "" when the key is missing, so the equals checks below cannot hit null on
        // that path.
        String strSectionType = "";
        if (getArguments() != null && getArguments().containsKey("SectionType")) {
            strSectionType = getArguments().getString("SectionType");
        }

        String strCIds = "";
        if (getArguments() != null && getArguments().containsKey("CategoryId")) {
            strCIds = getArguments().getString("CategoryId");
        }

        // For example, a SectionType of "21" sets isPhotoAlbum, and "3" leaves it false.
        if (strSectionType.equals("2") || strSectionType.equals("21"))
            isPhotoAlbum = true;

        RequestBody requestBody;
        if(currentPage == 1){
            requestBody = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strCIds, "", "");
            Logger.d("Custom","WithOut pagination");
        }else{
            requestBody = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strCIds, currentPage + "", "", "");
            Logger.d("Custom","With pagination : "+currentPage);
        }
        Logger.d("Request ", "Request : " + requestBody.toString());
        // The result comes back asynchronously through onStartLoading, onSuccess or onFail on this
        // fragment.
        new ApiManager(getActivity()).getMenuPdfSubmenu(requestBody, this);
    }


    /* perform PhotoVideo Item click */
    private void performItemClick(SubmenuPdfDetail details) {
        if (details != null) {
            Bundle bundle = new Bundle();
            bundle.putString("act", strAct);
            bundle.putString("MenuId", strMenuId);
            bundle.putString("title", details.getTitle());
            if(getArguments() != null && getArguments().containsKey("DoAllowLikesAndComments")){
                bundle.putBoolean("DoAllowLikesAndComments", getArguments().getBoolean("DoAllowLikesAndComments"));
            }
            // This runs after the copy above, so the presence of a CommentId argument overrides
            // any copied DoAllowLikesAndComments value with true.
            if(getArguments() != null && getArguments().containsKey("CommentId")){
                bundle.putBoolean("DoAllowLikesAndComments", true);
            }
            // The detail screen gets the album's file array as "object" and the whole album record
            // as "object2".
            bundle.putSerializable("object", details.getFiles());
            bundle.putSerializable("object2", details);

            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL);
        }
    }

    /* Set & Handle Adapter */
    private void setDataToAdapter() {
        // An empty or null result shows the no-data message only on the first load. When an
        // adapter already exists, the toast appears only if the adapter reports more than 10 rows.
        if (mListPhotoVideoAlbumSubmenu == null || mListPhotoVideoAlbumSubmenu.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            } else {
                if (adapter != null && adapter.getCount() > 10) {
                    Logger.makeText(mCon, "No More data found.");
                }
            }
            return;
        }

        if(adapter == null){

            // On the first load, a "banner_object" argument holds an album id. The first record
            // whose FAlbumId equals it is opened at once; for example, id "7" opens the first
            // record with FAlbumId "7", and later matches are ignored.
            Bundle b = getArguments();
            if(b != null && b.containsKey("banner_object")){
                final String album_id = b.getString("banner_object");
                if(!TextUtils.isEmpty(album_id)){
                    for (int i = 0; i < mListPhotoVideoAlbumSubmenu.size(); i++) {
                        SubmenuPdfDetail details = mListPhotoVideoAlbumSubmenu.get(i);
                        if(details.getFAlbumId() != null && details.getFAlbumId().equals(album_id)){
                            performItemClick(details);
                            break;
                        }
                    }
                }
            }

            // The adapter is created only once; later calls take the else branch.
            adapter = new PhotoVideoAlbumAdapter(getActivity());
            lvPhotoVideo.setAdapter(adapter);
            lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                    SubmenuPdfDetail details = (SubmenuPdfDetail) adapter.getItem(position);
                    performItemClick(details);
                }
            });

            // The no-data text is hidden once there are rows to show.
            txt_clist_nodata.setVisibility(View.GONE);
        } else {

            Logger.d("Pagination", "Data set for Page : " + currentPage);

            if (adapter != null) {
                isLoading = false;
            }

        }
    }

    /* Show the no-data message */
    private void setNoDataFound() {
        // The spinner is hidden, and the list is hidden so that only the message is visible. The
        // text is the localized string stored under key "15".
        changeProgress(false);

        txt_clist_nodata.setText(LocalizedStrings.getLocalizedString("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
        lvPhotoVideo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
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
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_menu_photovideo, null);
        mCon = getActivity();
        try {

            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txtScreenTitle = (TextView) rootView.findViewById(R.id.txtScreenTitle);
            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);


            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);
            txt_title.setText("");

            img_btn_ictoggle.setImageResource(R.drawable.back);
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });


            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            // The progress colour is multiplied into the spinner drawable to tint it.
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);

            lvPhotoVideo = (ListView) rootView.findViewById(R.id.llPhotoVideo);


            // The saved profile JSON is parsed into customerInfo only when it is non-empty.
            final String strUserObj = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (strUserObj != null && !TextUtils.isEmpty(strUserObj)) {
                Logger.d("Profile : " , "Profile : " + strUserObj);
                customerInfo = new Gson().fromJson(strUserObj, CustomerInfo.class);
            }

            // This assumes arguments were supplied. Without them the call throws, the catch below
            // logs it, and no request is sent.
            strAct = getArguments().getString("act");
            strMenuId = getArguments().getString("MenuId");
            strSectionType = getArguments().getString("SectionType");
            String strTitle =  getArguments().getString("title");
            // For example, a title of "Reports" displays as "Reports:".
            txtScreenTitle.setText(strTitle+":");

            // The request is sent last, after the list and message views are found, because the
            // response callbacks write to them.
            getMenuDataForPhotoVideoSubmenu();

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }


    @Override
    public void onStartLoading() {
        // Called when the request starts and shows the spinner.
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int requestType) {
        // A null model leaves the spinner visible.
        if (model != null) {
            try {
                changeProgress(false);

                Logger.d("NIASIA", "Jane Doe Audio >>>> ");
                if (model != null && model instanceof SubmenuPdfDetailListing) {
                    SubmenuPdfDetailListing listing = (SubmenuPdfDetailListing) model;
                    // A null records array becomes an empty list, so setDataToAdapter takes its
                    // empty-result path instead of failing.
                    mListPhotoVideoAlbumSubmenu = listing.getRecords() == null
                            ? new ArrayList<SubmenuPdfDetail>()
                            : new ArrayList<SubmenuPdfDetail>(Arrays.asList(listing.getRecords()));
                    setDataToAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFail(WebServiceError error) {
        // A failed request only hides the spinner; no message is shown and the list is left
        // unchanged.
        changeProgress(false);
    }

    @Override
    public void OnServerError_TryAgainClicked() {
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {
    }


    /************************
     * PhotoVideoAlbum Adapter
     **************************/
    public class PhotoVideoAlbumAdapter extends BaseAdapter {

        /**
         * The adapter builds rows from the outer fragment's mListPhotoVideoAlbumSubmenu, so its
         * count and items follow whatever that field currently holds.
         */
        private Context mCon;
        private LayoutInflater inflater;
        private int imgSize;

        public PhotoVideoAlbumAdapter(Context context) {
            mCon = context;
            inflater = (LayoutInflater) mCon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The size from Activity_Splash.gridsize is used as both the width and the height of
            // each thumbnail.
            imgSize = Activity_Splash.gridsize(mCon);
        }

        @Override
        public int getCount() {
            return mListPhotoVideoAlbumSubmenu.size();
        }

        @Override
        public Object getItem(int position) {
            return mListPhotoVideoAlbumSubmenu.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers rely on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled convertView is reused, but a fresh holder is made and the views are
            // looked up again on every call.
            Holder holder = new Holder();
            if (convertView == null)
                convertView = inflater.inflate(R.layout.cell_photovideo_submenu_item, null);

            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtSubTitle = (TextView) convertView.findViewById(R.id.txtSubTitle);

            holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);

            SubmenuPdfDetail details = mListPhotoVideoAlbumSubmenu.get(position);

            NewParserGlobal_Pdf[] file_details = details.getFiles();
            String strTitle = details.getTitle();
            String strCount = "0";

            // Either branch shows the launcher icon. Only an album with files gets a real count;
            // for example, 3 files gives "3 Pdfs", and no files gives "0 Pdfs".
            if (file_details != null && file_details.length > 0) {

                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
                strCount = file_details.length + "";
            } else {
                strCount = "0";
                holder.imgPhoto.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ic_launcher));
            }

            holder.txtTitle.setText(strTitle);
            holder.txtSubTitle.setText(strCount + " Pdfs");

            return convertView;
        }

        public class Holder {
            ImageView imgPhoto;
            TextView txtTitle, txtSubTitle;
        }
    }


}
