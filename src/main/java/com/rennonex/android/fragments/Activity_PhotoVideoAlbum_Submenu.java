/*
 * Shows the albums of one menu section as a list, each row with a thumbnail, a title and a count
 * of its videos, photos, audio files or PDFs. When a network is present, the list is requested
 * through ApiManager and arrives in onSuccess; when offline, it is rebuilt on an IO thread from
 * content stored in the local database. Both paths end in setDataToAdapter. That method builds the
 * inner adapter on the first non-empty result and only notifies it afterwards. A tapped row, or an
 * album named by a banner argument, is passed through performItemClick to a photo screen or a
 * detail screen on the host activity.
 */
package com.rennonex.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.model.NewParserGlobal_VideoURLs;
import com.rennonex.android.model.SubmenuPhotoVideoDetail;
import com.rennonex.android.model.SubmenuPhotoVideoDetailListing;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Acts as its own click listener and as the listener for the web request. The host activity must
 * be a SlidingContent for offline loading and row clicks. It must be a BaseActivity for the drawer
 * toggle.
 */
public class Activity_PhotoVideoAlbum_Submenu extends Fragment implements View.OnClickListener, CommunicationManagerNew.CommunicationListnerNew {
    private View rootView;
    private Context mCon;
    public TextView txtScreenTitle;
    private ListView lvPhotoVideo;
    private ProgressBar progress;
    private PhotoVideoAlbumAdapter adapter;
    private ArrayList<SubmenuPhotoVideoDetail> mListPhotoVideoAlbumSubmenu;
    /**
     * Filled from the fragment arguments in onCreateView. They are used to build the request and
     * the offline query, and are passed on when a row is opened.
     */
    private String strAct, strMenuId, strSectionType;
    String apifor = "";

    private ImageView img_btn_ictoggle, img_btn_icicon, img_btn_icsetting;
    public TextView txt_title, txt_clist_nodata;
    public CustomerInfo customerInfo;

    int total;
    /**
     * currentPage starts at 1, so the first request goes out without a page number.
     */
    int currentLimit = 10;
    int currentPage = 1;
    /**
     * Set back to false each time a later result reaches an adapter that already exists.
     */
    private boolean isLoading = false;

    /**
     * progress is looked up only in onCreateView, so calls that arrive before it is set do
     * nothing.
     */
    private void changeProgress(boolean isRefreshing) {
        if (progress == null)
            return;
        if (isRefreshing)
            progress.setVisibility(View.VISIBLE);
        else
            progress.setVisibility(View.GONE);
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    /**
     * Each call reads the section type and category id from the arguments again, using an empty
     * string for a missing key.
     */
    private void getMenuDataForPhotoVideoSubmenu() {
        // This local shadows the field of the same name. The offline query below reads the field
        // through this.strSectionType instead.
        String strSectionType = "";
        if (getArguments() != null && getArguments().containsKey("SectionType")) {
            strSectionType = getArguments().getString("SectionType");
        }
        String strCategoryId = "";
        if (getArguments() != null && getArguments().containsKey("CategoryId")) {
            strCategoryId = getArguments().getString("CategoryId");
        }

        // The section types "2" and "21" set isPhotoAlbum, which makes the banner lookup in
        // setDataToAdapter compare photo album ids first.
        if (strSectionType.equals("2") || strSectionType.equals("21")) {
            isPhotoAlbum = true;
        }

        // Loads from the network only when a connection exists and airplane mode is off. In every
        // other case the database path below runs.
        if (Logger.isConnected(mCon) && !Logger.isAirplaneModeOn(mCon)) {
            RequestBody body;
            // The first page uses the overload without a page argument. Any later page, for
            // example currentPage 3, passes "3" to the six-argument overload.
            if (currentPage == 1) {
                body = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strCategoryId, "", "");
                Logger.d("Custom", "WithOut pagination");
            } else {
                body = CustomRequestBodyBuilder.getRequestBody_PhotoVideoSubmenu(strAct, strSectionType, strCategoryId, "" + currentPage, "", "");
                Logger.d("Custom", "With pagination : " + currentPage);
            }
            Logger.d("Request ", "Request : " + body.toString());
            ApiManager mgr = new ApiManager(getActivity());
            // The reply comes back through this fragment's onStartLoading, onSuccess and onFail
            // methods.
            mgr.getMenuPhotoVideoSubmenu(body, this);
        } else {
            // Offline: build the list from the downloaded content stored in the local database
            changeProgress(true);
            // The subscription is kept in compositeDisposable so that onDestroy can stop a result
            // that is still pending.
            compositeDisposable.add(
                    Observable.fromCallable(() -> {
                        // This runs on the IO thread and casts the host activity to reach its
                        // database.
                        AppDatabase appDatabase = ((SlidingContent) getActivity()).appDatabase;
                        ArrayList<SubmenuPhotoVideoDetail> mListPhotoVideoAlbumSubmenues = new ArrayList<>();
                        // Selects the stored content by the menu id and the section type argument
                        // saved in onCreateView.
                        List<DownloadedContent> mListPhotoVideoAlbum = appDatabase.mediaDao().getAllDownloadedContentBy(strMenuId, this.strSectionType);
                        // A null or empty query result produces an empty list, which
                        // setDataToAdapter turns into the no-data message.
                        if (mListPhotoVideoAlbum != null && !mListPhotoVideoAlbum.isEmpty()) {
                            for (DownloadedContent mediaEntity : mListPhotoVideoAlbum) {
                                SubmenuPhotoVideoDetail submenuPhotoVideoDetail = new SubmenuPhotoVideoDetail();
                                submenuPhotoVideoDetail.setTitle(mediaEntity.getTitle());
                                submenuPhotoVideoDetail.setPAlbumId(mediaEntity.getPAlbumId());
                                submenuPhotoVideoDetail.setVAlbumId(mediaEntity.getVAlbumId());

                                // Media lists are stored as JSON strings. A null or empty string
                                // leaves that part of the detail unset.
                                String photoString = mediaEntity.getPhotos();
                                if (photoString != null && !photoString.isEmpty()) {
                                    Gson gson = new Gson();
                                    ArrayList<NewParserGlobal_Photos> mListPhoto = gson.fromJson(photoString, new PhotoListTypeToken(this).getType());
                                    // The setters take arrays, so each parsed list is copied into
                                    // an array of the same size.
                                    NewParserGlobal_Photos[] mListPhotoArray = new NewParserGlobal_Photos[mListPhoto.size()];
                                    mListPhoto.toArray(mListPhotoArray);
                                    submenuPhotoVideoDetail.setURLs(mListPhotoArray);
                                }

                                String pdfString = mediaEntity.getPDFs();
                                if (pdfString != null && !pdfString.isEmpty()) {
                                    Gson gson = new Gson();
                                    ArrayList<NewParserGlobal_Pdf> mListPdf = gson.fromJson(pdfString, new PdfListTypeToken(this).getType());
                                    NewParserGlobal_Pdf[] mListPdfArray = new NewParserGlobal_Pdf[mListPdf.size()];
                                    mListPdf.toArray(mListPdfArray);
                                    submenuPhotoVideoDetail.setPdfs(mListPdfArray);
                                }

                                String audioString = mediaEntity.getAudio();
                                if (audioString != null && !audioString.isEmpty()) {
                                    Gson gson = new Gson();
                                    ArrayList<NewParserGlobal_Audio> mListAudio = gson.fromJson(audioString, new AudioListTypeToken(this).getType());
                                    NewParserGlobal_Audio[] mListAudioArray = new NewParserGlobal_Audio[mListAudio.size()];
                                    mListAudio.toArray(mListAudioArray);
                                    submenuPhotoVideoDetail.setAudioFiles(mListAudioArray);
                                }

                                mListPhotoVideoAlbumSubmenues.add(submenuPhotoVideoDetail);
                            }
                        }
                        return mListPhotoVideoAlbumSubmenues;
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ArrayList<SubmenuPhotoVideoDetail>>() {
                                @Override
                                public void accept(ArrayList<SubmenuPhotoVideoDetail> submenuPhotoVideoDetails) throws Exception {
                                    // Runs on the main thread, so the list and adapter are touched
                                    // only from the UI thread. The progress bar is hidden only
                                    // after the rows are in place.
                                    if (submenuPhotoVideoDetails != null) {
                                        mListPhotoVideoAlbumSubmenu = submenuPhotoVideoDetails;
                                        setDataToAdapter();
                                        changeProgress(false);
                                    }
                                }
                            })
            );
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, which is why the inflate lint warning is
        // suppressed.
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

            // Setting a second listener replaces the fragment listener set above, so a tap on this
            // button goes back instead of reaching onClick.
            img_btn_ictoggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progress = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the spinner with the progress colour using MULTIPLY blending.
            progress.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress),
                    android.graphics.PorterDuff.Mode.MULTIPLY);

            lvPhotoVideo = (ListView) rootView.findViewById(R.id.llPhotoVideo);
            // The adapter field outlives the view, so a recreated view gets the existing adapter
            // and its click handler back without a new request being needed to show rows.
            if (adapter != null) {
                lvPhotoVideo.setAdapter(adapter);
                lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        performItemClick((SubmenuPhotoVideoDetail) adapter.getItem(pos));
                    }
                });
            }


            String strCustomer = PreferenceConnector.readString(mCon, "PROVEAM_PROFILE", "");
            // When the saved profile string is empty, customerInfo stays null.
            if (strCustomer != null && !TextUtils.isEmpty(strCustomer)) {
                Logger.d("Profile : ", "Profile : " + strCustomer);
                Gson gson = new Gson();
                customerInfo = gson.fromJson(strCustomer, CustomerInfo.class);
            }

            // These read the arguments without a null check. A fragment created without arguments
            // throws here, the catch below logs it, and no data is loaded.
            strAct = getArguments().getString("act");
            strMenuId = getArguments().getString("MenuId");
            strSectionType = getArguments().getString("SectionType");
            String strHeader = getArguments().getString("title");

            txtScreenTitle.setText(strHeader + ":");

            // Runs last because the request and the offline query need strAct, strMenuId and
            // strSectionType to be set first.
            getMenuDataForPhotoVideoSubmenu();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return rootView;
    }

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a database load still in flight, so its consumer no longer runs for
        // this fragment.
        compositeDisposable.dispose();
    }

    @Override
    public void onFail(WebServiceError e) {
        // A failed request only hides the spinner and keeps whatever rows are already shown.
        changeProgress(false);
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel model, int enumTask) {
        try {
            // A null model leaves the progress bar as it was.
            if (model != null) {
                changeProgress(false);
                Logger.d("NIASIA", "Jordan Sample PhotoVideo >>>> ");

                if (model != null && model instanceof SubmenuPhotoVideoDetailListing) {
                    SubmenuPhotoVideoDetailListing photoVideoDetailListing = (SubmenuPhotoVideoDetailListing) model;
                    // The new records replace the whole list rather than being appended. Null
                    // records become an empty list, so the adapter always reads a non-null list.
                    mListPhotoVideoAlbumSubmenu = photoVideoDetailListing.getRecords() == null
                            ? new ArrayList<SubmenuPhotoVideoDetail>()
                            : new ArrayList<>(Arrays.asList(photoVideoDetailListing.getRecords()));
                    setDataToAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the drawer and flips the shared isDrawerOpen flag. The icon changes to the
            // drawer image only when the flag was open and is now being cleared.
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
                    // Calls popupWindowforCompany first, then builds a popup for this activity,
                    // keeps it in the static field and shows it as a drop-down under the tapped
                    // button, shifted 5 to the left.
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
     * Non-static, so it reads the fragment's current list directly. Replacing that list and
     * calling notifyDataSetChanged is enough to change the rows. It is created only once the list
     * is non-empty.
     */
    public class PhotoVideoAlbumAdapter extends BaseAdapter {

        LayoutInflater inflater;
        private Context mCon;
        private File fileDir;

        public PhotoVideoAlbumAdapter(Context con) {
            this.mCon = con;
            inflater = (LayoutInflater) mCon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // imgSize is used as both the width and the height of every loaded thumbnail.
            imgSize = Activity_Splash.gridsize(mCon);
            // The Video folder under external storage, named after the app, is where downloaded
            // video files are looked up for their thumbnails. mkdirs does nothing if the folder
            // already exists.
            fileDir = new File(Environment.getExternalStorageDirectory() +
                    File.separator + getResources().getString(R.string.app_name) + File.separator + "Video");
            fileDir.mkdirs();
        }

        /**
         * A fresh Holder is made on every getView call and never stored as a view tag, so the
         * child views are looked up each time.
         */
        public class Holder {
            ImageView imgPhoto;
            TextView txtTitle, txtSubTitle;
        }

        private int imgSize;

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
            // Every row reports id 0; clicks are resolved by position through getItem.
            return 0;
        }

        /**
         * The first matching case wins, in this order: YouTube URLs, video files, photos, audio,
         * PDFs. Each media case also needs its album id to be non-empty. For example, three photos
         * with a photo album id and no video arrays give the subtitle "3 Photos".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Holder holder = new Holder();
            if (view == null) {
                view = inflater.inflate(R.layout.cell_photovideo_submenu_item, null);
            }
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
            holder.imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);

            SubmenuPhotoVideoDetail detail = mListPhotoVideoAlbumSubmenu.get(position);
            String title = detail.getTitle();
            String url = "";
            String count = "";
            String counttitle = "Videos";
            NewParserGlobal_VideoURLs[] mlistvideo = detail.getURLs();
            NewParserGlobal_VideoFileURLs[] mlistFiles = detail.getFiles();
            NewParserGlobal_Photos[] mlistPhotos = detail.getPhotos();
            if (mlistvideo != null && mlistvideo.length > 0 && !TextUtils.isEmpty(detail.getVAlbumId())) {
                try {
                    // The thumbnail is the 0.jpg frame for the video id taken from the first URL.
                    // If extraction throws, the trace is printed and the image is still requested
                    // with the URL as it stands.
                    url = "http://img.youtube.com/vi/" + Logger.extractYoutubeId(mlistvideo[0].getYouTubeUrl()) + "/0.jpg";
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                ImageUtils.setImage(mCon, url, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
                count = mlistvideo.length + "";
            } else if (mlistFiles != null && mlistFiles.length > 0 && !TextUtils.isEmpty(detail.getVAlbumId())) {
                // The expected file name is the title with spaces removed. For example, the title
                // "My Trip" looks for Video_MyTrip.mp4 in fileDir, and the launcher icon is shown
                // when that file is absent.
                String fileName = "Video_" + title.replace(" ", "") + ".mp4";
                File file = new File(fileDir, fileName);
                try {
                    if (file.exists()) {
                        // The micro thumbnail is decoded from the local file here, on the UI
                        // thread, while the row is bound.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                        holder.imgPhoto.setImageBitmap(bitmap);
                    } else {
                        holder.imgPhoto.setImageResource(R.mipmap.ic_launcher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count = mlistFiles.length + "";
            } else if (mlistPhotos != null && mlistPhotos.length > 0 && !TextUtils.isEmpty(detail.getPAlbumId())) {
                // Photo rows show the first photo's original thumbnail file name as their image.
                url = mlistPhotos[0].getOriginalThumbFileName();
                counttitle = "Photos";
                ImageUtils.setImage(mCon, url, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
                count = mlistPhotos.length + "";
            } else if (detail.getAudioFiles() != null && detail.getAudioFiles().length > 0 && !TextUtils.isEmpty(detail.getAAlbumId())) {
                counttitle = "Audios";
                // Audio and PDF rows have no preview and show the launcher icon.
                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
                count = detail.getAudioFiles().length + "";
            } else if (detail.getPdfs() != null && detail.getPdfs().length > 0 && !TextUtils.isEmpty(detail.getFAlbumId())) {
                counttitle = "Pdfs";
                ImageUtils.setImage(mCon, R.mipmap.ic_launcher, holder.imgPhoto, R.mipmap.ic_launcher, imgSize, imgSize);
                count = detail.getPdfs().length + "";
            } else {
                // counttitle keeps its default here, so a row with no usable media reads "0
                // Videos".
                count = "0";
                holder.imgPhoto.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.ic_launcher));
            }

            holder.txtTitle.setText(detail.getTitle());
            // The subtitle is the count, a space, then the kind, as in "12 Videos".
            holder.txtSubTitle.setText(count + " " + counttitle);

            return view;
        }

    }

    /**
     * A null detail does nothing. The title placed in the arguments is the album's title, not the
     * screen title.
     */
    private void performItemClick(SubmenuPhotoVideoDetail detail) {
        if (detail != null) {
            Bundle args = new Bundle();
            args.putString("act", strAct);
            args.putString("MenuId", strMenuId);
            args.putString("title", detail.getTitle());
            NewParserGlobal_Photos[] photos = detail.getPhotos();
            NewParserGlobal_Audio[] audios = detail.getAudioFiles();
            NewParserGlobal_Pdf[] pdfs = detail.getPdfs();
            // Only a row with photos and a photo album id opens the photo screen. Any other row,
            // including audio and PDF rows, opens the detail screen.
            if (photos != null && photos.length > 0 && !TextUtils.isEmpty(detail.getPAlbumId())) {
                args.putSerializable("object", photos);
                args.putSerializable("object2", detail);
                ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PHOTO_ADAPTER_FB);
            } else {
                // Video type "0" sends the URL array and any other value sends the file array.
                // Rows rebuilt offline carry no video type and send the (stored) file array.
                if ("0".equals(detail.getVideoType()))
                    args.putSerializable("object", detail.getURLs());
                else
                    args.putSerializable("object", detail.getFiles());
                // Both branches also pass the whole detail under "object2" next to the media array
                // under "object".
                args.putSerializable("object2", detail);
                ((SlidingContent) getActivity()).OpenCompanyListing(args, SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL);

            }

        }
    }

    /**
     * Assigned only in getMenuDataForPhotoVideoSubmenu and never reset, so it stays true once a
     * photo section type has been seen.
     */
    boolean isPhotoAlbum = false;

    /**
     * Called on the main thread by both the network and the offline path after
     * mListPhotoVideoAlbumSubmenu has been replaced.
     */
    private void setDataToAdapter() {
        // The list was replaced; an adapter already on the list view must hear of it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // An empty result before any adapter exists shows the no-data message. An empty result
        // after rows exist keeps them.
        if (mListPhotoVideoAlbumSubmenu == null || mListPhotoVideoAlbumSubmenu.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            } else if (adapter != null && adapter.getCount() > 10) {
                Logger.makeText(mCon, "No More data found.");
            }
            return;
        }

        // Only the first non-empty result builds the adapter; later ones go to the else branch.
        if (adapter == null) {
            // Open the album given by a banner directly, if one was passed in
            Bundle bundle = getArguments();
            // A banner id opens its album at once. The id is compared with photo album ids when
            // isPhotoAlbum is set, and otherwise or on no photo match with video album ids. For
            // example, banner "42" opens the first row whose video album id is "42", and the loop
            // stops there.
            if (bundle != null && bundle.containsKey("banner_object")) {
                String object = bundle.getString("banner_object");
                if (!TextUtils.isEmpty(object)) {
                    for (int j = 0; j < mListPhotoVideoAlbumSubmenu.size(); j++) {
                        SubmenuPhotoVideoDetail detail1 = mListPhotoVideoAlbumSubmenu.get(j);
                        if (isPhotoAlbum && detail1.getPAlbumId() != null && detail1.getPAlbumId().equals(object)) {
                            performItemClick(detail1);
                            break;
                        } else if (detail1.getVAlbumId() != null && detail1.getVAlbumId().equals(object)) {
                            performItemClick(detail1);
                            break;
                        }
                    }
                }
            }

            // The adapter is created after any banner navigation, so the list is still filled even
            // when a banner album was opened.
            adapter = new PhotoVideoAlbumAdapter(getActivity());
            lvPhotoVideo.setAdapter(adapter);

            lvPhotoVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    SubmenuPhotoVideoDetail detail = (SubmenuPhotoVideoDetail) adapter.getItem(pos);
                    performItemClick(detail);
                }
            });

            // Hides a no-data message left over from an earlier empty result.
            txt_clist_nodata.setVisibility(View.GONE);

        } else {
            // Later results have already been shown by the notify call at the top; here the
            // loading flag is only cleared.
            Logger.d("Pagination", "Data set for Page : " + currentPage);
            if (adapter != null) {
                isLoading = false;
            }
        }
    }

    /**
     * Hides the spinner and the list and shows the localized no-data text.
     */
    private void setNoDataFound() {
        changeProgress(false);
        txt_clist_nodata.setText(LocalizedStrings.get("15"));
        txt_clist_nodata.setVisibility(View.VISIBLE);
        lvPhotoVideo.setVisibility(View.GONE);
    }
}
