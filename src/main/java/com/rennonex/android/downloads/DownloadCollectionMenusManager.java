/*
 * Downloads an icon image for each menu record in a start intent, one at a time, then saves all
 * the records to the local database. onStartCommand stores the record list and profile id.
 * initDownloads and the download listener then form a loop: each pass wraps the record at
 * currentDownloadPosition in a DownloadedRecords and queues its file through ThinDownloadManager.
 * On success or failure the listener advances the position and calls initDownloads again. Progress
 * and completion show on one notification and go out as broadcasts under INFO_ACTION. When the
 * position reaches the list size, the records are inserted, MyApplication.isDownloading is cleared
 * and the service stops, which releases the download manager in onDestroy.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.rennonex.android.MyApplication;
import com.rennonex.android.model.DownloadedRecords;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.model.Records;
import com.rennonex.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.twentyplov.markets.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCollectionMenusManager extends IntentService {

    private String TAG = DownloadCollectionMenusManager.class.getSimpleName();
    public static final String BUNDLE_ProfileId = "ProfileId";
    /**
     * Must map to an ArrayList of Records; onStartCommand casts it and reads its size at once, so
     * a missing value fails there.
     */
    public static final String BUNDLE_CONTENT = "download_content";

    public final static int MediaType_Video = 0;
    public final static int MediaType_Audio = 1;
    public final static int MediaType_Photo = 2;
    public final static int MediaType_Pdf = 3;


    //Notifications
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private DownloadedRecords currentItem;

    /**
     * Chooses the file-name prefix and extension in createMesmoDirWithFile, and its toString text
     * is sent as INFO_DOWNLOAD_TYPE.
     */
    public enum DownloadType {
        PHOTO("Photo"),
        AUDIO("Audio"),
        PDF("Pdf"),
        ICON("Icon");

        private String stringValue;

        private DownloadType(String stringValue) {
            this.stringValue = stringValue;
        }

        /**
         * @return Get the String value of the DownloadType enum
         */
        public String toString() {
            return stringValue;
        }
    }

    /**
     * These fields hold the state of one download run and are shared by initDownloads, the
     * download listener and the notification helper.
     */
    private List<Records> mListContentList = new ArrayList<>();
    private List<DownloadedRecords> mListDownloadedContentList = new ArrayList<>();
    private String downloadProfileId;
    private AppDatabase appDatabase;

    private ThinDownloadManager thinDownloadManager;
    /**
     * Zero-based index of the record being handled; it also counts records done, so it equals the
     * list size once the run is complete.
     */
    private int currentDownloadPosition = 0;
    /**
     * Set to the list size in onStartCommand and used only in the notification and the broadcasts.
     */
    private int totalDownloads = 0;
    private DownloadType downloadType;

    NewParserGlobal_Pdf pdf;
    NewParserGlobal_Audio audio;
    NewParserGlobal_Photos photo;

    /**
     * Builds the local target file under external storage in a folder named from
     * R.string.app_name_download plus "CommonDownload", naming it from the current downloadType.
     */
    private File createMesmoDirWithFile(String filename) {

        File storage = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name_download), "CommonDownload");
        storage.mkdirs();

        String ext = "";
        if (downloadType == DownloadType.PDF) {
            ext = ".pdf";
        } else if (downloadType == DownloadType.AUDIO) {
            ext = ".mp3";
        } else if (downloadType == DownloadType.PHOTO) {
            ext = ".png";
        } else if (downloadType == DownloadType.ICON) {
            ext = ".png";
        }
        // For an ICON download named "a/b.png" this gives "Icon_a_b.png.png"; separators are
        // replaced so the name cannot open subfolders.
        filename = downloadType.stringValue + "_" + filename.replace(File.separatorChar, '_') + ext;

        File file = new File(storage, filename);
        try {
            // An existing file is reused; if creation throws, the trace is printed and the same
            // File is still returned, so the download goes ahead with that path.
            if (!file.exists())
                file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }


    public DownloadCollectionMenusManager(String name) {
        super(name);
    }

    public DownloadCollectionMenusManager() {
        super(DownloadCollectionMenusManager.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One manager per service instance; it is released in onDestroy, which follows the
        // stopSelf at the end of the run.
        thinDownloadManager = new ThinDownloadManager();
        appDatabase = AppDatabase.getInstance(this);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        thinDownloadManager.release();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.d("DownloadManager", "onHandleIntent");

    }

    private void initDownloads() {
        // Completion branch: reached when every record has been handled, or at once for an empty
        // list.
        if (mListContentList.size() == currentDownloadPosition) {

            // The builder is still null here only if notification() never ran, such as when every
            // record had no icon file name.
            if(mBuilder==null) {
                mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name_download));
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);

                //notifications
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create the NotificationChannel
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name_download), getString(R.string.app_name), importance);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }
            mBuilder.setContentText("" + getString(R.string.download_completed));
            mBuilder.setProgress(0, 0, false);
            // Clears the progress notification and posts the completed one under the same id 1.
            mNotificationManager.cancelAll();
            mNotificationManager.notify(1,mBuilder.build());

            // Inserts every record of the run, including skipped and failed ones, which never had
            // setFileNameLocalPath called on them.
            appDatabase.mediaDao().insertAllCollectionCenterMenus(mListDownloadedContentList);
            MyApplication.isDownloading = false;

            // The final broadcast carries only INFO_COMPLETE set to true, without type, position
            // or path.
            Intent intent = new Intent(INFO_ACTION);
            Bundle bundle = new Bundle();
            bundle.putBoolean(INFO_COMPLETE, true);
            intent.putExtras(bundle);
            sendBroadcast(intent);

            Logger.d(TAG, "on Going to stop self");
            stopSelf();
        } else {
            Records records = mListContentList.get(currentDownloadPosition);

            // Integer.parseInt throws NumberFormatException when the menu id is not numeric, which
            // ends the loop at this record.
            currentItem = new DownloadedRecords(
                    Integer.parseInt(records.getMenuId()),
                    downloadProfileId,
                    records.getPCategoryId(),
                    records.getPCategoryTitle(),
                    records.getSectionType(),
                    records.getSectionTypeTitle(),
                    records.getTitle(),
                    records.getURL(),
                    records.getFileName(),
                    "",
                    records.isDoAllowLikesAndComments(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    records.getInfoMessage(),
                    false,
                    false,
                    false
            );
            // Added before its download starts, so the record is saved even when its download
            // fails.
            mListDownloadedContentList.add(currentItem);

            Logger.d(TAG, "Download manager currentDownloadPositionMain : " + currentDownloadPosition);
            // Each record is fetched on the ICON path, so the file gets the "Icon_" prefix and
            // ".png" extension.
            downloadType = DownloadType.ICON;
            manageSingleDownloadedContent();
        }
    }

    private void manageSingleDownloadedContent() {

        String fileName = "";
        String title = "";

        if (downloadType == DownloadType.ICON) {
            // getFileName holds the address to fetch; it is passed as the url argument of
            // singleFileDownload.
            if(currentItem.getFileName()!=null && !currentItem.getFileName().isEmpty()) {
                // The title with ".png" becomes the local name, to which createMesmoDirWithFile
                // adds its own prefix and extension.
                title = currentItem.getTitle() + ".png";
                fileName = currentItem.getFileName();
                Logger.d("FileDownload", "FileDownload :  ICON : " + currentItem.getFileName());
            } else{
                // No icon to fetch: the record stays in the list; go on with the next one.
                currentDownloadPosition++;
                initDownloads();
                return;

            }
        }

        // Updates the notification before queueing, so it shows the index of the record about to
        // start.
        notification(currentDownloadPosition, totalDownloads);
        singleFileDownload(title, fileName);

    }

    /**
     * Lazily creates the manager and a "Download" builder on first use and registers the channel
     * that Android 8 and later require before posting.
     */
    private void notification(int currentDownloadPosition, int totalDownloads) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            mBuilder = new NotificationCompat.Builder(DownloadCollectionMenusManager.this, getString(R.string.app_name_download));
            mBuilder.setContentTitle("Download");
            mBuilder.setContentText("Download in progress");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher); // notification icon
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name_download),
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The bar is set indeterminate, so it animates rather than showing the position out of the
        // total.
        mBuilder.setProgress(totalDownloads, currentDownloadPosition, true);
        // Reuses id 1, the same id as the completion notice, so each update replaces one
        // notification.
        mNotificationManager.notify(1, mBuilder.build());

        Logger.d("DownloadStatus :",
                "Notification :   , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads);
    }

    private void clearList() {

    }

    /**
     * Queues one download of url into the file made from name; the listener callbacks drive the
     * next step, so this method returns before the transfer ends.
     */
    private void singleFileDownload(String name, String url) {
        final File file = createMesmoDirWithFile(name);

        Uri downloadUri = Uri.parse(url);
        Uri destinationUri = Uri.fromFile(file);
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(DownloadCollectionMenusManager.this)
                .setStatusListener(new DownloadStatusListenerV1() {
                    // A finished or failed download moves the queue forward. The progress broadcast
                    // reports the zero-based index of the item that just finished, before it is
                    // incremented.
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {

                        Intent intent = new Intent(INFO_ACTION);
                        Bundle bundle = new Bundle();
                        bundle.putString(INFO_DOWNLOAD_TYPE, downloadType.toString());
                        bundle.putInt(INFO_CURRENT_DOWNLOAD, currentDownloadPosition);
                        bundle.putInt(INFO_TOTAL_DOWNLOAD, totalDownloads);
                        bundle.putString(INFO_DOWNLOAD_PATH, file.getAbsolutePath());
                        intent.putExtras(bundle);
                        sendBroadcast(intent);

                        if (downloadType == DownloadType.PDF) {
                            pdf.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.AUDIO) {
                            audio.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.PHOTO) {
                            photo.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.ICON) {
                            // Sets the path on the same object held in mListDownloadedContentList,
                            // so the final database insert sees it.
                            currentItem.setFileNameLocalPath(file.getAbsolutePath());
                        }
                        currentDownloadPosition++;
                        initDownloads();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // A failure sends no broadcast and leaves the record without a local path,
                        // then moves on to the next one.
                        currentDownloadPosition++;
                        initDownloads();
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                    }
                });
        thinDownloadManager.add(downloadRequest);
    }

    private void manageIconDownload() {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without extras leave the loop unstarted and are only logged.
        if (intent != null && intent.getExtras() != null) {
                Logger.d(TAG, "Download manager started");
                downloadProfileId = intent.getStringExtra(BUNDLE_ProfileId);
                mListContentList = (ArrayList<Records>) intent.getSerializableExtra(BUNDLE_CONTENT);

                Logger.d(TAG, "Download manager size : " + mListContentList.size());
                Logger.d(TAG, "Download manager downloadProfileId : " + downloadProfileId);

                // With, for example, five records, the loop runs until currentDownloadPosition
                // reaches 5.
                totalDownloads = mListContentList.size();

                initDownloads();
        }
        Logger.d(TAG, "onStartCommand");

        // The system will not recreate the service after its process is killed, so an interrupted
        // run is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Broadcast action that receivers filter on; the keys below name the extras it carries.
     */
    public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download_collection_menus";
    public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype_collection_menus";
    public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos_collection_menus";
    public static final String INFO_TOTAL_DOWNLOAD = "info_total_download_collection_menus";
    public static final String INFO_COMPLETE = "info_download_complete_collection_menus";
    public static final String INFO_DOWNLOAD_PATH = "info_download_filepath_collection_menus";
}
