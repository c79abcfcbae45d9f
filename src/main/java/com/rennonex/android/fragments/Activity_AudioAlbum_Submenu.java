/*
 * Shows the audio albums of one menu section as a list and opens an album's detail screen when one
 * is picked. onCreateView reads the arguments and the stored profile, then
 * getMenuDataForPhotoVideoSubmenu builds a request body and hands it to ApiManager with this
 * fragment as the listener. onSuccess turns a SubmenuAudiioDetailListing reply into
 * mListPhotoVideoAlbumSubmenu, and setDataToAdapter shows the empty state, or binds the adapter on
 * the first data. On that first data it can also open the album named by the banner_object
 * argument. The inner adapter holds no data of its own and reads the fragment's list field, so
 * that field is the shared state between reply handling, the rows and the click handling.
 */
package com.rennonex.android.fragments;

import android.content.Context;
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
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.SubmenuAudiioDetailListing;
import com.rennonex.android.model.SubmenuAudioDetail;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.RequestBody;

public class Activity_AudioAlbum_Submenu extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {

    private Context mCon;
    public TextView txt_clist_nodata, txtScreenTitle;
    private ProgressBar progress;
    private ListView lvPhotoVideo;
    private PhotoVideoAlbumAdapter adapter;
    /**
     * Replaced as a whole on every successful reply; the adapter reads rows straight from this
     * field.
     */
    private ArrayList<SubmenuAudioDetail> mListPhotoVideoAlbumSubmenu;
    private String strAct, strSectionType;
    String strMenuId;
    private View rootView;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title;
    public CustomerInfo customerInfo;
    String apifor = "";
    /**
     * currentPage starts at 1, and at page 1 the request is built without a page number; isLoading
     * is cleared when a reply arrives after the adapter exists.
     */
    int currentLimit = 10;
    int total, currentPage = 1;
    private boolean isLoading = false;
    boolean isPhotoAlbum = false;

    private void changeProgress(boolean isProgress) {
        if (progress == null) {
            return;
        }
        if (isProgress) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * SectionType and CategoryId default to "" when the key is absent, so the equals checks below
     * do not hit null for a missing key.
     */
    private void getMenuDataForPhotoVideoSubmenu() {
        String strSectionType = "";
        if (getArguments() != null && getArguments().containsKey("SectionType")) {
            strSectionType = getArguments().getString("SectionType");
        }
        String strAlbumId = "";
        if (getArguments() != null && getArguments().containsKey("CategoryId")) {
            strAlbumId = getArguments().getString("CategoryId");
        }
        RequestBody body = null;
        // Section types "2" and "21" mark the list as a photo album; the flag is only ever set to
        // true here, never reset.
        if (strSectionType.equals("2") || strSectionType.equals("21")) {
            isPhotoAlbum = true;
        }
        // Page 1 uses the five-argument builder with empty paging fields; any later page uses the
        // six-argument form with the page as a string, for example page 3 is sent as "3".
        if (currentPage == 1) {
            body = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strAlbumId, "", "");
            com.rennonex.android.utils.Logger.d("Custom", "WithOut pagination");

        } else {
            body = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strAlbumId, currentPage + "", "", "");
            com.rennonex.android.utils.Logger.d("Custom", "With pagination : " + currentPage);

        }
        com.rennonex.android.utils.Logger.d("Request ", "Request : " + body.toString());
        ApiManager apiManager = new ApiManager(getActivity());
        // This fragment is passed as the callback target, so the reply is handled by
        // onStartLoading, onSuccess and onFail below.
        apiManager.getMenuAudioSubmenu(body, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the root element of the layout
        // file are not applied.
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
            progress.getIndeterminateDrawable().setColorFilter(
                    getActivity().getResources().getColor(R.color.progress),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            lvPhotoVideo = (ListView) rootView.findViewById(R.id.llPhotoVideo);
            // customerInfo stays null when no profile is stored or the stored string is empty.
            String profileJson = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (profileJson != null && !TextUtils.isEmpty(profileJson)) {
                com.rennonex.android.utils.Logger.d("Profile : ","Profile : "+profileJson);
                this.customerInfo = new Gson().fromJson(profileJson, CustomerInfo.class);
            }
            // These reads assume the fragment has arguments; without them the exception is caught
            // below and no request is sent.
            this.strAct = this.getArguments().getString("act");
            this.strMenuId = this.getArguments().getString("MenuId");
            this.strSectionType = this.getArguments().getString("SectionType");
            String strTitle = this.getArguments().getString("title");
            // A title "Podcasts" is shown as "Podcasts:".
            txtScreenTitle.setText(strTitle + ":");
            getMenuDataForPhotoVideoSubmenu();
        } catch (Exception e) {
            com.rennonex.android.utils.Logger.printStackTrace(e);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_ictoggle:
                // Flips the drawer and mirrors the new state in the isDrawerOpen flag; the
                // nav_drawer icon is restored only when the flag says the drawer was open.
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        img_btn_ictoggle.setImageResource(R.drawable.nav_drawer);
                    } else {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = true;
                    }
                } catch (Exception e) {
                    com.rennonex.android.utils.Logger.printStackTrace(e);
                }
                break;
            // Calls popupWindowforCompany, then builds a new popup into the static popupWindowDogs
            // field and shows it under the tapped icon, shifted 5 pixels left.
            case R.id.img_btn_icsetting:
                try {
                    com.rennonex.android.drawer.SampleListFragment.popupWindowforCompany();
                    com.rennonex.android.drawer.SampleListFragment.popupWindowDogs = com.rennonex.android.drawer.SampleListFragment
                            .popupWindowDogs(getActivity());
                    com.rennonex.android.drawer.SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);

                } catch (Exception e) {
                    com.rennonex.android.utils.Logger.printStackTrace(e);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int action) {

        // A null model is ignored without hiding the spinner; any other type only hides it.
        if (model != null) {
            try {
                changeProgress(false);
                com.rennonex.android.utils.Logger.d("NIASIA", "Sam Sample Audio >>>> ");
                if (model != null) {
                    if (model instanceof SubmenuAudiioDetailListing) {
                        SubmenuAudiioDetailListing subMenuAudioList = (SubmenuAudiioDetailListing) model;
                        // Each response replaces the whole list with a fresh copy. A null records
                        // array gives an empty list.
                        mListPhotoVideoAlbumSubmenu = subMenuAudioList.getRecords() == null
                                ? new ArrayList<SubmenuAudioDetail>()
                                : new ArrayList<>(Arrays.asList(subMenuAudioList.getRecords()));

                        setDataToAdapter();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has three outcomes: no rows gives the no-data view before any adapter exists, or a "No More
     * data" message once the adapter reports more than 10 rows. The first non-empty reply binds
     * the adapter, and later replies only clear isLoading.
     */
    private void setDataToAdapter() {
        if (mListPhotoVideoAlbumSubmenu == null || mListPhotoVideoAlbumSubmenu.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            } else if (adapter != null) {
                if (adapter.getCount() > 10) {
                    com.rennonex.android.utils.Logger.makeText(mCon, "No More data found.");
                }
            }
            return;
        }
        if (adapter == null) {
            // On the first data, if banner_object names an album ID, the first album with that ID
            // is opened at once; the list is still bound behind it.
            Bundle args = getArguments();
            if (args != null && args.containsKey("banner_object")) {
                String objectId = args.getString("banner_object");
                if (!TextUtils.isEmpty(objectId)) {
                    for (int i = 0; i < mListPhotoVideoAlbumSubmenu.size(); i++) {
                        SubmenuAudioDetail audioDetail = mListPhotoVideoAlbumSubmenu.get(i);
                        if (audioDetail.getAAlbumId() != null && audioDetail.getAAlbumId().equals(objectId)) {
                            performItemClick(audioDetail);
                            break;
                        }
                    }
                }
            }
            adapter = new PhotoVideoAlbumAdapter(getActivity());
            lvPhotoVideo.setAdapter(adapter);
            // The tapped row's album is taken from the adapter by position, which indexes the
            // current list field.
            lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                    SubmenuAudioDetail photodetails = (SubmenuAudioDetail) adapter
                            .getItem(index);
                    performItemClick(photodetails);
                }
            });
            txt_clist_nodata.setVisibility(View.GONE);
        } else {
            com.rennonex.android.utils.Logger.d("Pagination", "Data set for Page : " + currentPage);
            // The adapter already reads the replaced list field, so no new adapter is made for
            // later pages.
            if (adapter != null) {
                isLoading = false;
            }
        }
    }

    /**
     * Builds the detail screen's arguments: act and MenuId from this fragment, the album title,
     * the files array as "object" and the whole album as "object2". DoAllowLikesAndComments is
     * copied from this fragment's arguments, but a CommentId argument forces it to true. The host
     * activity must be a SlidingContent, or the cast throws.
     */
    private void performItemClick(SubmenuAudioDetail photodetails) {
        if (photodetails != null) {
            Bundle args = new Bundle();
            args.putString("act", strAct);
            args.putString("MenuId", strMenuId);
            args.putString("title", photodetails.getTitle());
            if (getArguments() != null && getArguments().containsKey("DoAllowLikesAndComments")) {
                args.putBoolean("DoAllowLikesAndComments", getArguments().getBoolean("DoAllowLikesAndComments"));
            }
            if (getArguments() != null && getArguments().containsKey("CommentId")) {
                args.putBoolean("DoAllowLikesAndComments", true);
            }
            args.putSerializable("object", photodetails.getFiles());
            args.putSerializable("object2", photodetails);
            ((com.rennonex.android.activity.SlidingContent) getActivity()).OpenCompanyListing(args, com.rennonex.android.activity.SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL);
        }
    }

    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.forKey("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
        // Hides the list as well as the spinner, so only the empty-state message remains visible.
        lvPhotoVideo.setVisibility(View.GONE);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Has no data of its own: count and items come from the outer mListPhotoVideoAlbumSubmenu,
     * which must be non-null while this adapter is bound.
     */
    public class PhotoVideoAlbumAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context mCon;
        private int imgSize;

        public PhotoVideoAlbumAdapter(Context con) {
            this.mCon = con;
            inflater = (LayoutInflater) mCon
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The thumbnail size is computed once from Activity_Splash.gridsize and used for both
            // width and height.
            imgSize = Activity_Splash.gridsize(this.mCon);
        }

        @Override
        public int getCount() {
            return mListPhotoVideoAlbumSubmenu.size();
        }

        @Override
        public Object getItem(int index) {
            return mListPhotoVideoAlbumSubmenu.get(index);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports ID 0, so row IDs cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // A recycled row view is reused, but its child views are looked up again on each call
            // because the holder is never stored on the row.
            Holder holder = new Holder();
            View rowView = convertView;
            String NumberOfItems = "";
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.cell_photovideo_submenu_item, null);
            }
            holder.txtTitle = (TextView) rowView
                    .findViewById(R.id.txtTitle);
            holder.txtSubTitle = (TextView) rowView
                    .findViewById(R.id.txtSubTitle);
            holder.imgPhoto = (ImageView) rowView
                    .findViewById(R.id.imgPhoto);

            SubmenuAudioDetail currentlistPhotoVideoAlbumDetail = mListPhotoVideoAlbumSubmenu.get(index);
            NewParserGlobal_Audio[] listOfFiles = currentlistPhotoVideoAlbumDetail.getFiles();
            String objectTypeId;
            // The subtitle counts the album's files, so 3 files show "3 Audios" and a missing or
            // empty array shows "0 Audios". Both branches show the launcher icon, the first one
            // sized through ImageUtils.
            if (listOfFiles != null && listOfFiles.length > 0) {
                objectTypeId = listOfFiles.length + "";
                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
            } else {
                objectTypeId = "0";
                holder.imgPhoto.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ic_launcher));
            }
            String strTitle = currentlistPhotoVideoAlbumDetail.getTitle();
            NumberOfItems = objectTypeId;
            holder.txtTitle.setText(strTitle);
            holder.txtSubTitle.setText(NumberOfItems + " Audios");


            return rowView;
        }


        /**
         * Groups one row's title, subtitle and image views for the current getView call.
         */
        public class Holder {
            TextView txtTitle, txtSubTitle;
            ImageView imgPhoto;
        }

    }

}
