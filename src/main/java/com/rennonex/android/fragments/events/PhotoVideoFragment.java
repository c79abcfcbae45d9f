/*
 * Lists the photo and video albums of one menu section and lets the user download them for offline
 * use. Albums come from the server when online, or are rebuilt from the local download database
 * when offline. onCreateView reads the menu id, action and section type from the arguments, then
 * calls getMenuDataForPhotoVideo. Online, a background database read runs next to the API request,
 * and matching titles flag albums as downloaded. Both paths end in setDataToAdapter over the
 * shared albums field. The download button hands albums to the DownloadContentManager service, and
 * its broadcasts drive the progress dialog through DownloadProgressReceiver.
 */
package com.rennonex.android.fragments.events;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.LocalizedStrings;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.controller.ApiManager;
import com.rennonex.android.controller.CustomRequestBodyBuilder;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.NewParserGlobal;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.PhotoVideoAlbum;
import com.rennonex.android.model.SubmenuPhotoVideoListing;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

public class PhotoVideoFragment extends Fragment implements View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {

    public TextView titleText, noDataText;
    private ImageView toggleButton, iconButton, settingsButton, downloadButton;
    private ListView listView;
    private PhotoVideoAdapter adapter;
    private Context context;
    private String actionName;
    /**
     * Page index for the list request; at 1 the request carries no page parameter.
     */
    int pageNumber = 1;
    private ProgressBar progressBar;

    public TextView screenTitleText;
    /**
     * Albums currently listed. The adapter reads this field directly, so replacing it changes what
     * the list draws.
     */
    private ArrayList<PhotoVideoAlbum> albums;
    /**
     * Downloads read from the database while online, used only to flag albums by title.
     */
    private ArrayList<PhotoVideoAlbum> downloadedAlbums;
    private View rootView;
    private Bundle arguments;
    private String menuId;
    /**
     * Holds the same argument as menuId. This copy keys the database reads and is sent with
     * downloads.
     */
    private String currentMenuId;
    /**
     * The database reads use this field, while the request body uses a local copy read again from
     * the same argument.
     */
    private String sectionType;
    private ProgressDialog progressDialog;
    private DownloadProgressReceiver downloadReceiver;
    /**
     * Collects the database subscriptions so onDestroy can dispose them, and their callbacks stop
     * touching the view.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_menu_photovideo, null);
        context = getActivity();

        try {
            downloadButton = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);

            titleText = (TextView) rootView.findViewById(R.id.txt_title);
            titleText.setVisibility(View.VISIBLE);

            noDataText = (TextView) rootView.findViewById(R.id.txt_clist_nodata);

            downloadButton.setOnClickListener(this);
            toggleButton.setOnClickListener(this);
            iconButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);

            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);

            titleText.setText("");
            toggleButton.setImageResource(R.drawable.back);

            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            progressBar = rootView.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().
                    setColorFilter(getActivity().getResources()
                                    .getColor(R.color.progress),
                            android.graphics.PorterDuff.Mode.MULTIPLY);

            // Non-cancellable dialog shown while a download runs. It is dismissed by
            // DownloadProgressReceiver when the service reports the last file or completion.
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialog);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading content..");

            // Must run after the downloadButton lookup above, because it dereferences that view.
            addDownloadButton();
            ((SlidingContent) getActivity()).getCustomerInfo();
            screenTitleText = rootView.findViewById(R.id.txtScreenTitle);
            listView = rootView.findViewById(R.id.llPhotoVideo);

            arguments = getArguments();
            // Without arguments no data is requested, and the list stays empty.
            if (arguments != null) {
                actionName = getArguments().getString("act");
                menuId = getArguments().getString("MenuId");
                String title = getArguments().getString("title");

                // A title of "Gallery" is shown as "Gallery:".
                screenTitleText.setText(title + ":");
                currentMenuId = getArguments().getString("MenuId");
                sectionType = getArguments().getString("SectionType");
                getMenuDataForPhotoVideo();
            }

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        // The download button becomes visible only when a connection is reported and airplane mode
        // is off.
        if (Logger.isConnected(context) && !Logger.isAirplaneModeOn(context)) {
            downloadButton.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void addDownloadButton() {
        downloadButton.setImageResource(R.drawable.ic_offline_download);

        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.containsKey("SectionType")) {
                arguments.getString("SectionType");
            }
        }

        // With no stored profile, a tap shows the login prompt. With a profile and loaded albums,
        // it copies each album into a NewParserGlobal and starts the DownloadContentManager
        // service.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userLoginDetails = PreferenceConnector.readString(context, "PROVEAM_PROFILE", "");
                // The default "" covers a missing preference, so an absent or empty profile both
                // count as not logged in.
                if (userLoginDetails.isEmpty()) {
                    openNextScreenWithLoginValidation();
                } else if (albums != null) {
                    // Sets the app-wide downloading flag and shows the dialog before the service
                    // starts; the receiver later closes the dialog.
                    MyApplication.isDownloading = true;
                    ShowProgress();
                    Bundle bundle = new Bundle();
                    ArrayList<NewParserGlobal> filesList = new ArrayList<>();
                    for (PhotoVideoAlbum album : albums) {
                        // Only the fields below are copied. Category id and the downloaded flag
                        // are not carried into the service payload.
                        NewParserGlobal model = new NewParserGlobal();


                        model.setEventId(album.getEventId());
                        model.setTitle(album.getTitle());
                        model.setContent(album.getContent());
                        model.setEntryDateTime(album.getEntryDateTime());
                        model.setPhotos(album.getPhotos());
                        model.setStartDate(album.getStartDate());
                        model.setEndDate(album.getEndDate());
                        model.setLatitude(album.getLatitude());
                        model.setLongitude(album.getLongitude());

                        filesList.add(model);
                    }

                    // Sent as one Serializable ArrayList extra, together with the menu id and
                    // section type used to key the stored downloads.
                    bundle.putSerializable("download_content", filesList);
                    bundle.putString("menu_id", currentMenuId);
                    bundle.putString("sectionType", sectionType);

                    Intent intent = new Intent(getActivity(), DownloadContentManager.class);
                    intent.putExtras(bundle);
                    getActivity().startService(intent);
                }
            }
        });
    }

    private void changeProgress(boolean isShow) {
        if (progressBar == null) {
            return;
        }
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartLoading() {
        changeProgress(true);
    }

    @Override
    public void onSuccess(IModel response, int taskId) {
        if (response != null) {
            try {
                changeProgress(false);
                Logger.d("NIASIA", "Sam Carter PhotoVideo >>>> ");
                // Other response types are ignored: the spinner is hidden, but the list does not
                // change.
                if (response != null && response instanceof SubmenuPhotoVideoListing) {
                    SubmenuPhotoVideoListing submenuPhotoVideoListing = (SubmenuPhotoVideoListing) response;
                    // A listing with null records becomes an empty list, which setDataToAdapter
                    // turns into the no-data message on first load.
                    albums = submenuPhotoVideoListing.getRecords() == null
                            ? new ArrayList<PhotoVideoAlbum>()
                            : new ArrayList<>(Arrays.asList(submenuPhotoVideoListing.getRecords()));


                    // downloadedAlbums is filled by the database load started just before the
                    // request. Until that load has finished, it is null and the load marks the
                    // albums itself when it completes.
                    if (downloadedAlbums != null && downloadedAlbums.size() > 0) {
                        for (PhotoVideoAlbum album : albums) {
                            for (PhotoVideoAlbum downloadedAlbum : downloadedAlbums) {
                                // Titles must match exactly. For example, server titles "Spring"
                                // and "Summer" with one download titled "Summer" flag only the
                                // second album. A null title throws, and the catch below ends the
                                // update.
                                if (downloadedAlbum.getTitle().contentEquals(album.getTitle())) {
                                    album.setDownloaded(true);
                                }
                            }
                        }
                    }

                    setDataToAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(WebServiceError error) {
        // Only hides the spinner; the list keeps whatever it showed before.
        changeProgress(false);
    }

    private void setNoDataFound() {
        changeProgress(false);
        // The message text comes from LocalizedStrings under key "15".
        noDataText.setText(LocalizedStrings.getString("15"));
        noDataText.setVisibility(View.VISIBLE);
    }

    private void setDataToAdapter() {
        // With no albums, the first load shows the no-data text. Once an adapter exists, a toast
        // appears only when it reports more than ten rows.
        if (albums == null || albums.size() == 0) {
            if (adapter == null) {
                setNoDataFound();
            } else if (adapter != null && adapter.getCount() > 10) {
                Logger.makeText(context, "No More data found.");
            }
        } else {
            // The adapter is built only on the first non-empty result. Later results are just
            // logged, and the list keeps drawing from the albums field.
            if (this.adapter == null) {

                Bundle arguments = getArguments();
                // When opened from a banner, the first album whose category id equals the
                // CategoryId argument opens at once, with the banner_object string as the event
                // id. An empty CategoryId skips the search.
                if (arguments != null && arguments.containsKey("banner_object")) {
                    String bannerVideoCategoryId = arguments.getString("CategoryId");
                    if (!TextUtils.isEmpty(bannerVideoCategoryId)) {

                        for (int i = 0; i < albums.size(); i++) {

                            PhotoVideoAlbum videoSubModel = albums.get(i);

                            if (videoSubModel.getCategoryId() != null && videoSubModel.getCategoryId().equals(bannerVideoCategoryId)) {
                                openAlbumDetail(videoSubModel, arguments.getString("banner_object"));
                                break;
                            }
                        }
                    }
                }

                adapter = new PhotoVideoAdapter(getActivity());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Row taps pass an empty event id, so no EventId extra is sent.
                        PhotoVideoAlbum albumModel = (PhotoVideoAlbum) adapter.getItem(position);
                        openAlbumDetail(albumModel, "");
                    }
                });
                // Hides a no-data message left from an earlier empty result.
                noDataText.setVisibility(View.GONE);
            } else {
                Logger.d("Pagination", "Data set for Page : " + pageNumber);
            }
        }
    }

    /**
     * Builds arguments for the dates screen from this fragment's action and menu id plus the
     * album's title and category id. It then asks the SlidingContent host to open that screen.
     * SectionType is read from getArguments() again, so arguments must be present.
     */
    private void openAlbumDetail(PhotoVideoAlbum albumModel, String eventId) {
        if (albumModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("act", actionName);
            bundle.putString("MenuId", menuId);
            bundle.putString("title", albumModel.getTitle());
            bundle.putString("CategoryId", albumModel.getCategoryId());
            bundle.putString ("SectionType", getArguments().getString("SectionType"));
            // EventId is added only when non-empty, as on the banner path.
            if (!TextUtils.isEmpty(eventId))
                bundle.putString("EventId", eventId);

            ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_EVENT_MENU_DATES);
        }
    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    private void openNextScreenWithLoginValidation() {
        // Shows the login-required message. Confirming closes Logger's shared dialog and asks the
        // host to redirect to login with the given code.
        Logger.makeText(context, context.getResources().getString(R.string.strLoginValidation),
                new MyDialogListener() {
                    @Override
                    public void onOkSelected(String str) {
                        try {
                            // A failed dismissal is only printed, so the redirect still runs.
                            Logger.dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((SlidingContent) context).updateLoginToBottomViewWithCommentAndLikeScreenRedirect(43214321);
                    }


                    @Override
                    public void onCancelSelected(String str) {

                    }

                    @Override
                    public void onQRCodeScanSelected() {

                    }
                });
    }

    /**
     * Null-checked because the dialog is created inside onCreateView's try block.
     */
    public void ShowProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    public void DismissProgress() {
        // The isShowing check makes a second dismissal from the receiver harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    if (((BaseActivity) getActivity()).smplFrag.isDrawerOpen == true) {
                        ((BaseActivity) getActivity()).smplFrag.isDrawerOpen = false;
                        toggleButton.setImageResource(R.drawable.nav_drawer);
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

    /**
     * Handles broadcasts from the download service. A bundle with info_download_complete closes
     * the dialog at once; any other bundle is a per-file progress update.
     */
    public class DownloadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("NIASIA", "Download broadcast receive");
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle.containsKey("info_download_complete")) {
                    DismissProgress();
                    Toast.makeText(getActivity(), "Downloaded Completed!", Toast.LENGTH_LONG).show();
                } else {
                    String strDownloadType = bundle.getString("info_downloadtype_new");
                    int currentDownloadPosition = bundle.getInt("info_current_download_pos_new");
                    int totalDownloads = bundle.getInt("info_total_download_new");
                    String fileDownloaded = bundle.getString("info_download_filepath_new");

                    // Positions are zero-based. Position 2 of total 3 shows "Downloading 3 out of
                    // 3", and because 2 + 1 equals 3, it dismisses the dialog and shows the
                    // completion toast.
                    progressDialog.setProgress(currentDownloadPosition);
                    progressDialog.setMax(totalDownloads);
                    progressDialog.setMessage("Downloading " + (currentDownloadPosition + 1) + " out of " + (totalDownloads));
                    if ((currentDownloadPosition + 1) == totalDownloads) {
                        DismissProgress();
                        Toast.makeText(getActivity(), "Downloaded Completed!", Toast.LENGTH_LONG).show();
                    }
                    Logger.d("DownloadStatus :",
                            "strDownloadType : " + strDownloadType +
                                    "  , currentDownloadPosition : " + (currentDownloadPosition) +
                                    "  , totalDownloads : " + totalDownloads +
                                    "  , fileDownloaded : " + fileDownloaded);
                }
            }
        }
    }

    /**
     * Lists rows from the enclosing fragment's albums field instead of its own copy, so count and
     * items follow whatever list the fragment holds.
     */
    public class PhotoVideoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public PhotoVideoAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, but its views are found again on each call, because
            // the holder is not stored on the row.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cell_event_menu_item,
                        null);
            }
            holder.titleView = convertView.findViewById(R.id.txtTitle);
            holder.iconView = convertView.findViewById(R.id.ivDownloaded);

            PhotoVideoAlbum albumModel = albums.get(position);
            holder.titleView.setText(albumModel.getTitle());

            if (albumModel.isDownloaded()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so titles line up whether or not an album is
                // downloaded.
                holder.iconView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }


        public class ViewHolder {
            TextView titleView;
            ImageView iconView;
        }
    }

    private void getMenuDataForPhotoVideo() {
        // This local copy is used for the request body and shadows the field used by the database
        // queries; both come from the same argument.
        String sectionType = "";
        if (getArguments() != null && getArguments().containsKey("SectionType")) {
            sectionType = getArguments().getString("SectionType");

        }

        // Online, it starts a background read of downloads for marking, then requests the listing.
        // Offline, it builds the list from the database alone.
        if (Logger.isConnected(getActivity()) && !Logger.isAirplaneModeOn(getActivity())) {
            // Collect already downloaded albums so the online list can mark them
            try {
                // downloadedAlbums is replaced on the main thread once the load completes, and
                // onSuccess later reads it.
                disposables.add(Observable
                        .fromCallable(() -> {
                            AppDatabase db = ((SlidingContent) (getActivity())).appDatabase;
                            ArrayList<PhotoVideoAlbum> downloadedAlbums = new ArrayList<>();

                            // Downloads are looked up by menu id and section type, and only the
                            // fields below are copied; category id is not.
                            List<DownloadedContent> downloadedContents = db.mediaDao().getAllDownloadedContentBy(currentMenuId, PhotoVideoFragment.this.sectionType);
                            if (!(downloadedContents == null || downloadedContents.isEmpty())) {
                                for (DownloadedContent downloadedContent : downloadedContents) {

                                    PhotoVideoAlbum mainModel = new PhotoVideoAlbum();

                                    mainModel.setTitle(downloadedContent.getTitle());
                                    mainModel.setContent(downloadedContent.getContent());
                                    mainModel.setEntryDateTime(downloadedContent.getEntryDateTime());
                                    mainModel.setStartDate(downloadedContent.getStartDate());
                                    mainModel.setEndDate(downloadedContent.getEndDate());
                                    mainModel.setLatitude(downloadedContent.getLatitude());
                                    mainModel.setLongitude(downloadedContent.getLongitude());
                                    downloadedAlbums.add(mainModel);

                                }
                            }


                            return downloadedAlbums;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<ArrayList<PhotoVideoAlbum>>) mainModels -> {
                            downloadedAlbums = mainModels;
                            // If the listing has not arrived yet, only downloadedAlbums is stored,
                            // and onSuccess uses it later.
                            if (albums != null) {
                                for (PhotoVideoAlbum album : albums) {
                                    for (PhotoVideoAlbum downloadedAlbum : mainModels) {
                                        if (downloadedAlbum.getTitle().contentEquals(album.getTitle())) {
                                            album.setDownloaded(true);
                                        }
                                    }
                                }
                                // Redraws the rows so download icons appear without a new request.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestBody body;
            // For example, pageNumber 1 sends only the action and section type, while pageNumber 3
            // also sends the page as the string "3".
            if (pageNumber == 1) {
                body = CustomRequestBodyBuilder.getRequestBody_Submenu(actionName, sectionType);
                Logger.d("Custom", "WithOut pagination");
            } else {
                body = CustomRequestBodyBuilder.getRequestBody_Submenu(actionName, sectionType, "" + pageNumber);
                Logger.d("Custom", "With pagination : " + pageNumber);
            }

            Logger.d("Request ", "Request : " + body.toString());
            ApiManager mgr = new ApiManager(getActivity());

            // This fragment is passed as the listener for the response.
            mgr.getMenuPhotoVideo(body, this);
            Logger.d("Offline", "Online 1");
        } else {
            Logger.d("Offline", "Offline 1");

            // The spinner stays up during the database read and is hidden when its result is
            // delivered.
            changeProgress(true);
            disposables.add(Observable
                    .fromCallable(() -> {
                        AppDatabase db = ((SlidingContent) (getActivity())).appDatabase;
                        ArrayList<PhotoVideoAlbum> mainModels = new ArrayList<>();
                        List<DownloadedContent> contents = db.mediaDao().getAllDownloadedContentBy(currentMenuId, PhotoVideoFragment.this.sectionType);
                        if (!(contents == null || contents.isEmpty())) {
                            for (DownloadedContent downloadedContent : contents) {
                                PhotoVideoAlbum mainModel = new PhotoVideoAlbum();

                                // Each offline album is marked downloaded, since it comes from the
                                // download table.
                                mainModel.setDownloaded(true);
                                mainModel.setTitle(downloadedContent.getTitle());
                                mainModel.setContent(downloadedContent.getContent());
                                mainModel.setCategoryId(downloadedContent.getCategoryId());
                                mainModel.setStartDate(downloadedContent.getStartDate());
                                mainModel.setEndDate(downloadedContent.getEndDate());
                                mainModel.setLatitude(downloadedContent.getLatitude());
                                mainModel.setLongitude(downloadedContent.getLongitude());

                                // Photos are stored as a JSON array and parsed back with Gson into
                                // NewParserGlobal_Photos, then set as the album's URL array. A
                                // null or empty string leaves the album without URLs.
                                String json = downloadedContent.getPhotos();
                                if (json != null && !json.isEmpty()) {
                                    Gson gson = new Gson();
                                    ArrayList<NewParserGlobal_Photos> typesList = gson.fromJson(json,
                                            new PhotoListTypeToken(PhotoVideoFragment.this).getType());

                                    NewParserGlobal_Photos[] photos = new NewParserGlobal_Photos[typesList.size()];
                                    typesList.toArray(photos);
                                    mainModel.setURLs(photos);
                                }

                                mainModels.add(mainModel);
                            }
                        }
                        return mainModels;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<ArrayList<PhotoVideoAlbum>>) mainModels -> {
                        // Replaces albums with a new list, so the adapter, which reads this field,
                        // shows the offline albums.
                        if (mainModels != null) {
                            PhotoVideoFragment.this.albums = new ArrayList<>();
                            PhotoVideoFragment.this.albums.addAll(mainModels);
                            setDataToAdapter();
                            changeProgress(false);
                        }
                    }));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver instance is registered on the first resume and unregistered in onDestroy,
        // so progress broadcasts sent while paused are still received.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadProgressReceiver();
            // Only broadcasts with this action, sent from inside this app, reach the receiver (from
            // target SDK 34 a dynamic receiver must say whether it is exported).
            IntentFilter intentFilter = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download_new");
            getActivity().registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            Logger.d("NIASIA", "Download broadcast register");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending database callbacks from touching the views of a destroyed
        // fragment.
        disposables.dispose();

        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        Logger.d("NIASIA", "Download broadcast unregister");
    }
}
