/*
 * Shows one photo album inside a fragment: onCreateView reads a photo array from its arguments,
 * builds thumbnail/original path pairs and hands them to an asymmetric grid, then adds an optional
 * credit line and a like/comment view. Online it uses the photos' thumb and file names, offline
 * the stored file path for both. A download button starts the DownloadManager service with the
 * album's photos, shows a progress dialog, and a broadcast receiver updates or closes that dialog.
 * The receiver is registered in onResume and unregistered in onPause. onCreateView must run first,
 * because it sets submenuPhotoVideoDetail, on which initDownload, checkForLikeAndComment and
 * initPhotoDownload depend.
 */
package com.rennonex.android.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.adapters.DefaultListAdapter;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.comments.ArticleLikeCommentView;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.DemoUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the header buttons and implements the communication listener,
 * whose callbacks below all have empty bodies.
 */
public class Activity_PhotoAdapterFb extends Fragment implements OnClickListener, CommunicationListnerNew {

    private AsymmetricGridView asymmetricGridView;
    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_clist_nodata, txt_title;
    private TextView txt_lay_detail_title;
    private SubmenuPhotoVideoDetail submenuPhotoVideoDetail;
    public CustomerInfo customerInfo;
    private View rootView;
    public DemoUtils demoUtils = new DemoUtils();
    /**
     * Created lazily on the first onResume and reused on every later resume, so the same instance
     * is registered and unregistered each time.
     */
    private DownloadStatusReceiver dataUpdateReceiver;
    /**
     * Created lazily by ShowProgress and then shared: initDownloadManager shows it and
     * DownloadStatusReceiver updates and dismisses it.
     */
    private ProgressDialog pd;
    private Intent downloadIntent;
    /**
     * Parsed from the album's PAlbumId in initDownload and sent as download_album_id; it stays 0
     * when the album id is empty.
     */
    private int currentId;
    private ProgressBar progress;
    private String itemID;
    private Context mCon;
    private LinearLayout ll_comment_like_container;
    private ArticleLikeCommentView fragment;
    private ImageView ivDownloadDot;
    /**
     * Rows of the download options dialog; initDownload clears it before adding, so it holds at
     * most the one "Download Photos" entry.
     */
    private List<String> mListDownload = new ArrayList<>();

    /**
     * Handles progress broadcasts from the download service: a finished PDF is opened if the file
     * exists, and a photo download updates the dialog's count and message. Positions are
     * zero-based, so with 5 downloads the message reads "Downloading 1 out of 5" at position 0,
     * and at position 4 the check 4 + 1 == 5 closes the dialog.
     */
    public class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("NIASIA", "Download broadcast receive");
            if (intent != null) {
                Bundle b = intent.getExtras();
                String strDownloadType = b.getString("info_downloadtype");
                int currentDownloadPosition = b.getInt("info_current_download_pos");
                int totalDownloads = b.getInt("info_total_download");
                String fileDownloaded = b.getString("info_download_filepath");

                if (strDownloadType.equals(DownloadManager.DownloadType.PDF.toString())) {
                    File file = new File(fileDownloaded);
                    if (file.exists()) {
                        Common.viewPdf(file, file.getName(), mCon);
                    }
                } else if (strDownloadType.equals(DownloadManager.DownloadType.PHOTO.toString())) {
                    pd.setProgress(currentDownloadPosition);
                    pd.setMax(totalDownloads);
                    pd.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);
                }
                // Runs for every download type, so a PDF broadcast for the last position also
                // closes the dialog.
                if (currentDownloadPosition + 1 == totalDownloads) {
                    DismissProgress();
                }
                Logger.d("DownloadStatus :",
                        "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads + "  , fileDownloaded : " + fileDownloaded);
            }
        }
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onSuccess(IModel result, int Tab_State) {

    }

    @Override
    public void onFail(WebServiceError lMoticonError) {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the XML root are not applied against the
        // container.
        rootView = inflater.inflate(R.layout.activity_photoadapterfb, null);
        mCon = getActivity();

        // Any exception during view setup is logged and swallowed, so the fragment still returns
        // its view and initDownload still runs with whatever fields were set before the failure.
        try {
            img_btn_ictoggle = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            img_btn_icicon = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            img_btn_icsetting = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            txt_title = (TextView) rootView.findViewById(R.id.txt_title);
            txt_title.setVisibility(View.VISIBLE);
            txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            img_btn_ictoggle.setOnClickListener(this);
            img_btn_icicon.setOnClickListener(this);
            img_btn_icsetting.setOnClickListener(this);

            img_btn_ictoggle.setVisibility(View.VISIBLE);
            img_btn_icicon.setVisibility(View.GONE);
            img_btn_icsetting.setVisibility(View.VISIBLE);
            txt_title.setText("");
            img_btn_ictoggle.setImageResource(R.drawable.back);
            // Replaces the listener set a few lines above, so tapping this button goes back, and
            // the img_btn_ictoggle case in onClick is not reached through this view.
            img_btn_ictoggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), PorterDuff.Mode.MULTIPLY);

            // The stored profile JSON is parsed into customerInfo only when the preference is
            // non-empty; otherwise customerInfo stays null.
            String pro = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            if (pro != null) {
                if (!TextUtils.isEmpty(pro)) {
                    Logger.d("Profile : ", "Profile : " + pro);
                    Gson gson = new Gson();
                    customerInfo = gson.fromJson(pro, CustomerInfo.class);
                }
            }

            asymmetricGridView = (AsymmetricGridView) rootView.findViewById(R.id.as_listView);
            txt_lay_detail_title = (TextView) rootView.findViewById(R.id.txt_lay_detail_title);

            final Bundle arg = getArguments();
            if (arg != null) {
                if (arg.containsKey("object")) {

                    // Expects "object" to hold a NewParserGlobal_Photos array; any other type
                    // makes the cast throw, which the surrounding catch logs.
                    List<NewParserGlobal_Photos> photos = Arrays.asList(((NewParserGlobal_Photos[]) arg.getSerializable("object")));

                    ArrayList<HashMap<String , String>> String_ArrayList = new ArrayList<HashMap<String , String>>();
                    for (int i = 0; i < photos.size(); i++) {
                        HashMap<String , String> hashMap = new HashMap<>();
                        // Checked once per photo, so the online or offline choice is made item by
                        // item as the loop runs.
                        if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
                            hashMap.put("thumb",photos.get(i).getThumbFileName());
                            hashMap.put("original",photos.get(i).getFileName());
                        } else {
                            // offline: use the locally stored file for both thumbnail and full image
                            hashMap.put("thumb",photos.get(i).getFilePath());
                            hashMap.put("original",photos.get(i).getFilePath());
                        }
                        String_ArrayList.add(hashMap);
                    }
                    asymmetricGridView.setVisibility(View.VISIBLE);
                    // The adapter gets the list of photo maps and an item list sized to the same
                    // count, so both describe the same number of cells.
                    DefaultListAdapter adapter = new DefaultListAdapter(mCon, demoUtils.moarItems(String_ArrayList.size()),String_ArrayList);

                    // Column count is capped at three: 7 photos give 3 columns, 2 photos give 2,
                    // and an empty array requests 0.
                    if (String_ArrayList.size()>= 3){
                        asymmetricGridView.setRequestedColumnCount(3);
                    }else{
                        asymmetricGridView.setRequestedColumnCount(String_ArrayList.size());
                    }
                    asymmetricGridView.setAdapter(new AsymmetricGridViewAdapter(mCon, asymmetricGridView, adapter));

                    // The credit row is shown only when both credit id and title are non-empty.
                    // Its text is title, " - ", company, and a tap opens the credit URL with an
                    // ACTION_VIEW intent.
                    if (arg.containsKey("object2")) {
                        submenuPhotoVideoDetail = (SubmenuPhotoVideoDetail) arg.getSerializable("object2");
                        if (!TextUtils.isEmpty(submenuPhotoVideoDetail.getCreditId()) && !TextUtils.isEmpty(submenuPhotoVideoDetail.getCreditTitle())) {
                            LinearLayout llCredit = (LinearLayout) rootView.findViewById(R.id.llCredit);
                            llCredit.setVisibility(View.VISIBLE);

                            TextView txtCreditBy = (TextView) rootView.findViewById(R.id.txtCreditBy);
                            txtCreditBy.setText(submenuPhotoVideoDetail.getCreditTitle() + " - " + submenuPhotoVideoDetail.getCreditCompany());
                            txtCreditBy.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(submenuPhotoVideoDetail.getCreditURL()));
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                    }
                    // Called only when "object" is present, after "object2" may have set
                    // submenuPhotoVideoDetail, which the like/comment check reads.
                    checkForLikeAndComment();
                }

                // The title is applied whether or not a photo array was passed.
                if (arg.containsKey("title")) {
                    String title = arg.getString("title");
                    txt_lay_detail_title.setText(title);
                }

            }
        } catch (Exception e) {
            Logger.printStackTrace(e);

        }

        // Outside the try, so it runs even when setup failed; it reads rootView and
        // submenuPhotoVideoDetail as left by the code above.
        initDownload();
        return rootView;
    }

    /**
     * Adds the like/comment view only when the arguments set DoAllowLikesAndComments and the album
     * has a non-empty PAlbumId. The view is built with the key "PAlbumId", that id and 54, and
     * stored in fragment, which updateLikeAndComment later uses.
     */
    private void checkForLikeAndComment() {
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.getBoolean("DoAllowLikesAndComments", false)) {
                if (submenuPhotoVideoDetail != null && !TextUtils.isEmpty(submenuPhotoVideoDetail.getPAlbumId())) {
                    itemID = submenuPhotoVideoDetail.getPAlbumId();
                    ll_comment_like_container = rootView.findViewById(R.id.ll_comment_like_container);
                    fragment = new ArticleLikeCommentView(getActivity(), "PAlbumId", itemID, 54);
                    fragment.initView();
                    ll_comment_like_container.addView(fragment);
                }
            }
        }
    }

    /**
     * Sets up the download button from the album's photo array, then hides it again if the local
     * database already holds photos for this album. Nothing happens when submenuPhotoVideoDetail
     * was not passed.
     */
    private void initDownload() {
        ivDownloadDot = (ImageView) rootView.findViewById(R.id.ivDownloadDot);
        if (submenuPhotoVideoDetail != null) {
            final NewParserGlobal_Photos[] photos = submenuPhotoVideoDetail.getPhotos();
            if (photos != null) {
                ivDownloadDot.setVisibility(View.VISIBLE);
                ivDownloadDot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Downloads are allowed unless the preference was explicitly turned off;
                        // its default is true.
                        if (PreferenceConnector.readBoolean(mCon, "pref_video_download", true)) {
                            showDowloadOptions(photos);
                        } else {
                            Logger.makeText(mCon, "Please enable download and play option from settings.");
                        }
                    }
                });
                // With a non-null but empty photo array the button is still shown, yet the dialog
                // then lists no rows.
                mListDownload.clear();
                if (photos != null && photos.length > 0) {
                    mListDownload.add("Download Photos");
                }
            }

            // A stored album is detected by at least one photo row under its id; INVISIBLE hides
            // the button but keeps its layout space.
            AppDatabase db = AppDatabase.getInstance(mCon);
            if (!TextUtils.isEmpty(submenuPhotoVideoDetail.getPAlbumId())) {
                // PAlbumId must be a decimal integer string here; Integer.parseInt throws
                // NumberFormatException for anything else.
                currentId = Integer.parseInt(submenuPhotoVideoDetail.getPAlbumId());
                List photosList = db.mediaDao().getAllPhotosByAlbumId(currentId);
                // album already stored locally: hide the download button
                if ((photosList != null) && (photosList.size() > 0)) {
                    ivDownloadDot.setVisibility(View.INVISIBLE);
                    Logger.d("bhubhu", "bhubhu media downloeded >> AlbumID : " + currentId + " , totalphotos : " + photosList.size());
                } else {
                    Logger.d("bhubhu", "bhubhu media not downloded >> AlbumID : " + currentId);
                }
            }
        }

    }

    /**
     * Opens a bottom-anchored dialog with no title listing mListDownload. Tapping any row starts
     * the photo download and closes the dialog, whatever its position. The button, labelled from
     * localized string "13", only closes it.
     */
    private void showDowloadOptions(final NewParserGlobal_Photos[] photos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.option_menu);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Button btn_optionmenu = (Button) dialog.findViewById(R.id.btn_optionmenu);
        ListView list_optionmenu = (ListView) dialog.findViewById(R.id.list_optionmenu);
        list_optionmenu.setAdapter(new OptionmenuAdapter(getActivity(), mListDownload));
        list_optionmenu.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPhotoDownload(photos);
                dialog.dismiss();
            }
        });
        btn_optionmenu.setText(LocalizedStrings.getLabel("13"));
        btn_optionmenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lists plain strings in the options dialog, one text row per entry, reusing rows through a
     * ViewHolder kept in each view's tag.
     */
    public class OptionmenuAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private List<String> listData;

        public OptionmenuAdapter(Context context, List<String> listData) {
            this.listData = listData;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            OptionmenuAdapter.ViewHolder holder = null;
            // A new row is inflated and tagged only when nothing can be recycled; a recycled row
            // brings its holder back from the tag, so findViewById runs once per row view.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.option_menu_item, null);
                holder = new OptionmenuAdapter.ViewHolder();
                holder.txt_optionmenu = (TextView) view.findViewById(R.id.txt_optionmenu);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (OptionmenuAdapter.ViewHolder) view.getTag();
            }

            holder.txt_optionmenu.setText(listData.get(position));
            return view;
        }

        public class ViewHolder {
            TextView txt_optionmenu;
        }
    }

    /**
     * Packs the photo array, album title and album id as a string into the extras that the
     * DownloadManager service reads. It requires submenuPhotoVideoDetail to be set.
     */
    private void initPhotoDownload(NewParserGlobal_Photos[] photos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", photos);
        bundle.putString("download_album_title", submenuPhotoVideoDetail.getTitle());
        bundle.putString("download_album_id", String.valueOf(currentId));
        initDownloadManager(bundle);
    }

    /**
     * Hides the spinner and shows localized label "15" in the no-data text view.
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.getLabel("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
    }

    /**
     * No-op when the progress bar was never found, such as when onCreateView failed before
     * assigning it.
     */
    private void changeProgress(boolean status) {
        if (progress == null) {
            return;
        }
        if (status) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Handles the header buttons registered in onCreateView; other view ids fall through the
        // switch and do nothing.
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:

                // Toggles the drawer and flips the shared isDrawerOpen flag; the nav drawer icon
                // is set again only on the open-to-closed change. Any failure, such as a host
                // activity that is not a BaseActivity, is logged.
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
                    // Builds the settings popup through static members of SampleListFragment and
                    // shows it below the tapped view, shifted 5 px to the left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());

                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;


        }
    }

    /**
     * Does nothing when the dialog was never created or is not showing, so both onDestroy and the
     * receiver can call it freely.
     */
    public void DismissProgress() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Reuses the existing dialog when there is one; each call resets the message to "Loading
     * Content...", replacing any download count still shown.
     */
    public void ShowProgress() {
        if (pd != null) {
            pd.setMessage("Loading Content...");
            pd.show();
        } else {
            pd = new ProgressDialog(mCon, R.style.ProgressDialog);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("Loading Content...");
            pd.show();
        }
    }

    /**
     * Shows the dialog before starting the service, so the receiver's first broadcast finds pd
     * already created.
     */
    public void initDownloadManager(Bundle arguments) {
        ShowProgress();
        downloadIntent = new Intent(getActivity(), DownloadManager.class);
        downloadIntent.putExtras(arguments);
        getActivity().startService(downloadIntent);
    }

    @Override
    public void onDestroy() {
        // Closes any open progress dialog before the fragment goes away, so it does not outlive
        // the screen.
        DismissProgress();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered as not exported, so only broadcasts from this app reach it; it is paired with
        // the unregister in onPause, and broadcasts sent while paused are not received.
        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DownloadStatusReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download");
        ContextCompat.registerReceiver(getActivity(), dataUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        Logger.d("NIASIA", "Download broadcast register");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume; the null check covers a pause before any
        // resume created the receiver.
        if (dataUpdateReceiver != null) {
            getActivity().unregisterReceiver(dataUpdateReceiver);
        }
        Logger.d("NIASIA", "Download broadcast unregister");
    }

    /**
     * Works only after checkForLikeAndComment has built the like/comment view; until then fragment
     * is null.
     */
    public void updateLikeAndComment() {
        fragment.getCommentAndLikesAfterLogin();
    }
}
