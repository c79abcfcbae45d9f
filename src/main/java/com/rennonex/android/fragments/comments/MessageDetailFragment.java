/*
 * Displays one message of a conversation, passed as Serializable fragment arguments "object" and
 * "object2", by filling a sender header and adding one tappable cell for each attached file in the
 * message's four file-record lists. Tapping a cell picks an action by the file type derived from
 * its path. An audio or PDF copy that the host SlidingContent reports as stored is opened
 * directly, videos go to the activity's download screen, and other cases start the DownloadManager
 * service with an item array under "download_urls". A spinner dialog covers each download. A
 * receiver registered in onResume and unregistered in onPause updates that dialog, dismisses it
 * after the last item, and then asks the activity to open the downloaded-files screen.
 */
package com.rennonex.android.fragments.comments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.constants.AppConstant;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.PairC;
import com.rennonex.android.drawer.BaseActivity;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.model.FileRecords;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversation;
import com.rennonex.android.model.MessageRecords;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.NewParserGlobal_VideoFileURLs;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.FileUtils;
import com.rennonex.android.utils.ImageUtils;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.PreferenceConnector;
import com.twentyplov.markets.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single message of a conversation with its sender, date, text and
 * attached files, and opens or downloads an attachment when it is clicked.
 */
public class MessageDetailFragment extends Fragment implements View.OnClickListener,
        CommunicationManagerNew.CommunicationListnerNew {

    /**
     * Public title label; onCreateView makes it visible and clears its text.
     */
    public TextView titleView;
    private ImageView iconButton, favouriteButton;
    private ImageView toggleButton, settingsButton;
    private View rootView;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Replaced on every download request; holds the intent of the most recent service start.
     */
    private Intent downloadIntent;
    /**
     * Created once on the first onResume and reused for every later register/unregister pair.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * First set from Activity_Splash.gridsize for the profile picture, then overwritten by the
     * profile_pic dimension in every addFileCell call.
     */
    private int gridSize;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private CircleImageView profileImage;
    private TextView titleText, contentText, subtitleText;
    /**
     * Receives the path of every file cell added, in display order.
     */
    private List<String> filePaths = new ArrayList<>();

    /**
     * Read from the arguments; file cells exist only when both this and messageRecord were
     * supplied, so the click path into openFileRecord sees a non-null conversation.
     */
    private MessageConversation conversation;
    private MessageRecords messageRecord;

    /**
     * Does nothing when the dialog was never created or is already hidden, so each broadcast that
     * reaches the last item can call it.
     */
    public void DismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the dialog lazily with the context captured in onCreateView, then reuses the same
     * instance. The message is reset on every call because the receiver overwrites it with photo
     * progress text.
     */
    public void ShowProgress() {
        if (progressDialog != null) {
            progressDialog.setMessage("Loading Content...");
            progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Loading Content...");
            progressDialog.show();
        }
    }

    /**
     * Unlike photos, audio items carry no album id or title extras; only the item array is sent.
     */
    private void initAudioDownload(NewParserGlobal_Audio audios[]) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", audios);
        initDownloadManager(bundle);
    }

    /**
     * The spinner is shown before the service starts and stays up until a broadcast reports the
     * last position. Needs an attached activity, since both the intent and startService go through
     * getActivity().
     */
    public void initDownloadManager(Bundle bundle) {
        ShowProgress();
        downloadIntent = new Intent(getActivity(), DownloadManager.class);
        downloadIntent.putExtras(bundle);
        getActivity().startService(downloadIntent);
    }

    private void initPdfDownload(NewParserGlobal_Pdf pdfs[]) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", pdfs);
        initDownloadManager(bundle);
    }

    /**
     * Expects a non-empty array and a loaded conversation. Only the first photo's id is used for
     * the album id and title, so a title is conversation id + "_" + photo id, e.g. "12_7".
     */
    private void initPhotoDownload(NewParserGlobal_Photos[] photoss) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("download_urls", photoss);
        bundle.putString("download_album_title",
                conversation.getConversationId() + "_" + photoss[0].getPhotoId());
        bundle.putString("download_album_id", photoss[0].getPhotoId());
        initDownloadManager(bundle);
    }

    /**
     * Only views registered with setOnClickListener(this) reach here; unknown ids fall through the
     * switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_btn_ictoggle:
                try {
                    ((BaseActivity) getActivity()).toggle();
                    // Flips the drawer flag kept on the activity's list fragment; when it was
                    // open, the icon is reset to the drawer image.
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
                    // Builds a fresh popup on each tap and stores it in the static field before
                    // anchoring it under the clicked view, shifted 5 pixels left.
                    SampleListFragment.popupWindowforCompany();
                    SampleListFragment.popupWindowDogs = SampleListFragment.popupWindowDogs(getActivity());
                    SampleListFragment.popupWindowDogs.showAsDropDown(v, -5, 0);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            // Opens the add-message screen with the conversation, profile and subject ids so a
            // reply lands in the same conversation; ignored while conversation is null.
            case R.id.btn_add_remove_favourite: {
                try {
                    if (conversation != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ConversationId", conversation.getConversationId());
                        bundle.putString("ProfileId", conversation.getProfileId());
                        bundle.putString("CSubjectId", conversation.getCSubjectId());
                        ((SlidingContent) getActivity()).OpenCompanyListing(bundle, SlidingContent.FRAGMENT_ADD_MESSAGE);
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.activity_messagelist_specific_detail, null);
        context = getActivity();
        try {
            // Side length, in pixels, of the square profile picture set below.
            gridSize = Activity_Splash.gridsize(getActivity());

            toggleButton = (ImageView) rootView.findViewById(R.id.img_btn_ictoggle);
            iconButton = (ImageView) rootView.findViewById(R.id.img_btn_icicon);
            settingsButton = (ImageView) rootView.findViewById(R.id.img_btn_icsetting);
            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            titleView.setVisibility(View.VISIBLE);
            TextView txt_clist_nodata = (TextView) rootView.findViewById(R.id.txt_clist_nodata);
            toggleButton.setOnClickListener(this);

            iconButton.setOnClickListener(this);

            settingsButton.setOnClickListener(this);

            toggleButton.setVisibility(View.VISIBLE);
            iconButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);

            titleView.setText("");
            // The toggle becomes a back button: the listener set next replaces the earlier `this`,
            // so tapping it calls onBackPressed instead of the drawer branch of onClick.
            toggleButton.setImageResource(R.drawable.back);
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
            // Tints the indeterminate spinner with the progress color using MULTIPLY.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.progress), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((SlidingContent) getActivity()).getCustomerInfo();

            profileImage = (CircleImageView) rootView.findViewById(R.id.imgPic);
            titleText = (TextView) rootView.findViewById(R.id.txtTitle);
            subtitleText = (TextView) rootView.findViewById(R.id.txtSubTitle);
            contentText = (TextView) rootView.findViewById(R.id.txtContent);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.llContent);
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("object")) {
                conversation = (MessageConversation) bundle.getSerializable("object");
            }
            if (bundle != null && bundle.containsKey("object2")) {
                messageRecord = (MessageRecords) bundle.getSerializable("object2");
            }

            // Returning here leaves the header empty, adds no file cells and leaves the reply
            // button unwired.
            if (messageRecord == null || conversation == null) {
                return rootView;
            }

            favouriteButton = (ImageView) rootView.findViewById(R.id.btn_add_remove_favourite);
            favouriteButton.setOnClickListener(this);
            if (conversation != null) {
                // The reply button is made visible only when the status differs from the TAB3
                // type; otherwise it keeps the layout's own visibility.
                if (!conversation.getConversationStatus().equals(AppConstant.CurrentTabMode.TAB3.type)) {
                    favouriteButton.setVisibility(View.VISIBLE);
                    favouriteButton.setImageResource(R.drawable.ic_reply);
                }
            }

            String mTitleText = "";
            String mSubTitleText = "";
            String mContent = "";
            String mImageUrl = "";

            messageRecord.getProfileId();
            // A customer id of "0" means the message was sent by the profile
            if (!messageRecord.getCustomerId().equals("0")) {
                mTitleText = conversation.getCustomerFirstName() + " "
                        + conversation.getCustomerLastName();
                // Both branches format the entry date the same way and differ only in name and
                // picture source. A customer id of "15" shows the customer's first and last name
                // and photo; "0" shows the profile title and thumbnail.
                mSubTitleText = Common.convert_date_to_ddmmyyyy_hhmmssnew(messageRecord.getEntryDateTime());
                mContent = messageRecord.getContent();
                mImageUrl = conversation.getCustomerPhotoThumbFileName();
            } else {
                mTitleText = conversation.getProfileTitle();
                mSubTitleText = Common.convert_date_to_ddmmyyyy_hhmmssnew(messageRecord.getEntryDateTime());
                mContent = messageRecord.getContent();
                mImageUrl = conversation.getProfileThumbFileName();
            }

            // Square parameters: the picture is gridSize pixels on each side.
            LinearLayout.LayoutParams profileParam = new LinearLayout.LayoutParams(gridSize, gridSize);
            titleText.setText(mTitleText);
            subtitleText.setText(mSubTitleText);
            contentText.setText(mContent);

            profileImage.setLayoutParams(profileParam);
            ImageUtils.setImage_Round(context, mImageUrl, profileImage, R.mipmap.ic_launcher);

            // The four lists are appended in turn, so cells from getFileRecords come first and
            // those from getFileRecords3 come last.
            for (FileRecords fileRecord : messageRecord.getFileRecords()) {
                addRecordView(fileRecord);
            }
            for (FileRecords fileRecord : messageRecord.getFileRecords1()) {
                addRecordView(fileRecord);
            }
            for (FileRecords fileRecord : messageRecord.getFileRecords2()) {
                addRecordView(fileRecord);
            }
            for (FileRecords fileRecord : messageRecord.getFileRecords3()) {
                addRecordView(fileRecord);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFail(WebServiceError arg0) {

    }

    @Override
    public void onSuccess(IModel arg0, int arg1) {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void OnServerError_TryAgainClicked() {

    }

    @Override
    public void OnNotConnected_TryAgainClicked() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; while paused, download broadcasts are not
        // delivered to this fragment.
        if (downloadReceiver != null) {
            getActivity().unregisterReceiver(downloadReceiver);
        }
        Logger.d("NIASIA", "Download broadcast unregister");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register broadcast receiver
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }

        // The action must equal the one the download service broadcasts. RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering to it.
        IntentFilter intentFilters = new IntentFilter("com.rennonex.android.downloads.downloadmanager.download");
        ContextCompat.registerReceiver(getActivity(), downloadReceiver, intentFilters,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        Logger.d("NIASIA", "Download broadcast register");
    }

    /**
     * The title is the conversation id and the file id joined by "_": conversation "12" and file
     * "7" give "12_7", conversation "1" and file "27" give "1_27". The same key is used to look
     * up an already downloaded file and to name the download.
     */
    private void openFileRecord(String filePath, FileRecords fileRecords) {
        // A null type means the path matches no supported kind, and the else branch shows "Invalid
        // format".
        FileUtils.FileType filetype = FileUtils.getFileTypeFromPath(filePath);
        if (filetype != null) {
            switch (filetype) {
                case AUDIO: {
                    NewParserGlobal_Audio dd = new NewParserGlobal_Audio();
                    dd.setFileId(fileRecords.getCMFileId());
                    dd.setFileName(fileRecords.getFileName());
                    dd.setTitle(conversation.getConversationId() + "_" + fileRecords.getCMFileId());
                    // The returned pair's first value tells whether a stored copy exists, and its
                    // second value is that copy's path.
                    PairC mPairC = ((SlidingContent)MessageDetailFragment.this.getActivity()).checkAudioFileExist(dd.getTitle());

                    if (mPairC != null && mPairC.first == true) {
                        File file = new File(mPairC.second);
                        Common.playMusic(context, file);
                    } else {
                        NewParserGlobal_Audio array_download[] = {dd};
                        // Audio is downloaded only when "pref_video_download" is true (default
                        // true); otherwise the tap does nothing.
                        if (PreferenceConnector.readBoolean(context,
                                "pref_video_download", true)) {
                            initAudioDownload(array_download);
                        }

                    }
                    break;
                }
                case VIDEO: {
                    NewParserGlobal_VideoFileURLs dd = new NewParserGlobal_VideoFileURLs();
                    dd.setFileId(fileRecords.getCMFileId());
                    dd.setFileUrl(fileRecords.getFileName());
                    dd.setTitle(conversation.getConversationId() + "_" + fileRecords.getCMFileId());
                    ((SlidingContent)MessageDetailFragment.this.getActivity()).openDownloadFragment(fileRecords.getFileName(), fileRecords.getCMFileId(), dd);

                    break;
                }
                case PDF: {
                    NewParserGlobal_Pdf dd = new NewParserGlobal_Pdf();
                    dd.setFileId(fileRecords.getCMFileId());
                    dd.setFileName(fileRecords.getFileName());
                    dd.setTitle(conversation.getConversationId() + "_" + fileRecords.getCMFileId());

                    PairC mPairC = ((SlidingContent)MessageDetailFragment.this.getActivity()).checkPdfFileExist(dd.getTitle());
                    if (mPairC != null && mPairC.first == true) {
                        File file = new File(mPairC.second);
                        Common.viewPdf(file, dd.getTitle(), context);
                    } else {
                        NewParserGlobal_Pdf array_download[] = {dd};
                        // Unlike audio, a disabled download preference shows a message here. The
                        // spinner is shown by initDownloadManager only when a download starts.
                        if (PreferenceConnector.readBoolean(context,
                                "pref_video_download", true)) {
                            initPdfDownload(array_download);
                        } else {
                            Logger.makeText(context, "Please enable download and play option from settings.");
                        }

                    }
                    break;
                }
                // Builds a one-element array whose file name fills the original thumb, thumb and
                // file name fields alike. It downloads with no preference check, unlike audio and
                // PDF.
                case IMAGE: {
                    NewParserGlobal_Photos[] dd = new NewParserGlobal_Photos[1];
                    NewParserGlobal_Photos dd1 = new NewParserGlobal_Photos();
                    dd1.setPhotoId(fileRecords.getCMFileId());
                    dd1.setOriginalThumbFileName(fileRecords.getFileName());
                    dd1.setThumbFileName(fileRecords.getFileName());
                    dd1.setFileName(fileRecords.getFileName());
                    dd[0] = dd1;

                    initPhotoDownload(dd);
                    break;
                }
            }
        } else {
            Logger.makeText(context, "Invalid format");
        }
    }

    /**
     * The record's file name serves as the path that decides the cell's icon and, on tap, the open
     * action.
     */
    private void addRecordView(FileRecords fileRecords) {
        addFileCell(fileRecords.getFileName(), fileRecords);
    }

    private void addFileCell(final String filePath, final FileRecords fileRecords) {
        // Recomputed per cell. The cell frame is 10 pixels larger than the image, so an 80 pixel
        // dimension gives a 90 by 90 frame holding an 80 by 80 image.
        gridSize = context.getResources().getDimensionPixelOffset(R.dimen.profile_pic);
        int size = gridSize + 10;
        View view = getLayoutInflater().inflate(R.layout.cell_single_filetype, null);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.llParent);
        parent.setLayoutParams(new ViewGroup.LayoutParams(size, size));

        ImageView imgCancel = (ImageView) view.findViewById(R.id.imgCancel);
        ImageView imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
        // The play badge is hidden by default and shown only for video cells.
        imgPlay.setVisibility(View.GONE);
        ImageView imgItem = (ImageView) view.findViewById(R.id.imgItem);

        RelativeLayout.LayoutParams imgItemParam = new RelativeLayout.LayoutParams(gridSize, gridSize);
        imgItem.setLayoutParams(imgItemParam);

        FileUtils.FileType filetype = FileUtils.getFileTypeFromPath(filePath);
        if (filetype != null) {
            switch (filetype) {
                case AUDIO: {
                    ImageUtils.setImage(context, R.drawable.mp3, imgItem, R.mipmap.ic_launcher, gridSize, gridSize);
                    break;
                }
                case VIDEO: {
                    // Frames a thumbnail from the path itself; the platform returns null when no
                    // frame can be read, leaving the image empty.
                    Bitmap mBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                    imgItem.setImageBitmap(mBitmap);
                    imgPlay.setVisibility(View.VISIBLE);
                    break;
                }
                case IMAGE: {
                    ImageUtils.setImage(context, filePath, imgItem, R.mipmap.ic_launcher, gridSize, gridSize);
                    break;
                }
                case PDF: {
                    ImageUtils.setImage(context, R.drawable.pdf, imgItem, R.mipmap.ic_launcher, gridSize, gridSize);
                    break;
                }
            }
            // Cells here are read-only, so the remove icon is hidden.
            imgCancel.setVisibility(View.GONE);
            filePaths.add(filePath);
            // The view is added before the visibility check so the child count includes it.
            contentLayout.addView(view);
            updateContentVisibility();
            // The listener captures this cell's path and record, so each cell opens its own file.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFileRecord(filePath, fileRecords);
                }
            });
        } else {
            // Unsupported types produce a toast and no cell.
            Logger.makeText(context, "Invalid format");
        }
    }

    /**
     * Hides the attachments row when no cell was added, for example when every path had an
     * unsupported type.
     */
    private void updateContentVisibility() {
        if (contentLayout.getChildCount() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles progress broadcasts from the download service. Extras carry the download type, the
     * zero-based position of the current item, the total count and the saved file path.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("NIASIA", "Download broadcast receive");
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String strDownloadType = bundle.getString("info_downloadtype");
                int currentDownloadPosition = bundle.getInt("info_current_download_pos");
                int totalDownloads = bundle.getInt("info_total_download");
                String fileDownloaded = bundle.getString("info_download_filepath");
                // A finished PDF is opened at once if the file exists at the reported path.
                if (strDownloadType.equals(DownloadManager.DownloadType.PDF.toString())) {

                    File file = new File(fileDownloaded);
                    if (file.exists()) {
                        Common.viewPdf(file, file.getName(),
                                MessageDetailFragment.this.context);
                    }
                } else if (strDownloadType.equals(DownloadManager.DownloadType.PHOTO.toString())) {
                    // Photo progress shows a one-based count: position 2 of 5 gives "Downloading 3
                    // out of 5".
                    progressDialog.setProgress(currentDownloadPosition);
                    progressDialog.setMax(totalDownloads);
                    progressDialog.setMessage(
                            "Downloading " + (currentDownloadPosition + 1) + " out of " + totalDownloads);
                }
                // Positions start at zero, so the last item arrives when position + 1 equals the
                // total; with 3 items, position 2 dismisses the dialog.
                int downloadedCount = currentDownloadPosition + 1;
                if (downloadedCount == totalDownloads) {
                    DismissProgress();
                }

                Logger.d("DownloadStatus :",
                        "strDownloadType : " + strDownloadType + "  , currentDownloadPosition : "
                                + currentDownloadPosition + "  , totalDownloads : " + totalDownloads
                                + "  , fileDownloaded : " + fileDownloaded);
                // After the last item, opens the downloaded-files screen with "tabmode" set to the
                // download type string.
                if (downloadedCount == totalDownloads) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("tabmode", strDownloadType);
                    ((SlidingContent)getActivity()).OpenCompanyListing(mBundle, SlidingContent.FRAGMENT_DOWNLOADED_VIDEO);
                }
            }
        }
    }
}
