/*
 * Downloads the icon of each `CollectionCenter` item passed in the start intent, one file at a
 * time, into a folder on external storage. `onStartCommand` loads the list and calls
 * `initDownloads`. That method either starts the next item or finishes the run. The download
 * listener advances `currentDownloadPosition` and calls `initDownloads` again, so the downloads
 * form a chain driven by callbacks rather than a queue. Progress appears in notification id 1 and
 * is broadcast with action `INFO_ACTION`. At the end, the list, now holding local icon paths, is
 * saved through the media DAO, and the service stops itself.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.rennonex.android.MyApplication;
import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.twentyplov.markets.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCollectionManager extends IntentService {

    ////////////////////////////// CONSTANTS //////////////////////////////////
    private String TAG = DownloadCollectionManager.class.getSimpleName();
    /**
     * Keys of the broadcast sent after each finished download: type label, zero-based position,
     * total and saved file path. `INFO_COMPLETE` is sent as true once, when the whole list is
     * done.
     */
    public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download_collection";
    public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype_collection";
    public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos_collection";
    public static final String INFO_TOTAL_DOWNLOAD = "info_total_download_collection";
    public static final String INFO_COMPLETE = "info_download_complete_collection";
    public static final String INFO_DOWNLOAD_PATH = "info_download_filepath_collection";

    /**
     * Extras read from the start intent. `BUNDLE_CONTENT` must hold a serializable `ArrayList` of
     * `CollectionCenter`. The other three strings are stored in fields and logged.
     */
    public static final String BUNDLE_CONTENT = "download_content";
    public static final String BUNDLE_CategoryId = "categoryId";
    public static final String BUNDLE_MenuId = "menu_id";
    public static final String BUNDLE_SectionType = "sectionType";

    //////////////////////////////////  Media type constraints //////////////////////////////
    public static final int MediaType_Video = 0;
    public static final int MediaType_Audio = 1;
    public static final int MediaType_Photo = 2;
    public static final int MediaType_Pdf = 3;

    private ThinDownloadManager thinDownloadManager;
    private AppDatabase appDatabase;
    NewParserGlobal_Pdf pdf;
    NewParserGlobal_Audio audio;
    NewParserGlobal_Photos photo;
    private CollectionCenter currentItem;
    private List<NewParserGlobal_Pdf> pdfList = new ArrayList<>();
    private List<NewParserGlobal_Audio> audioList = new ArrayList<>();
    private List<NewParserGlobal_Photos> photoList = new ArrayList<>();
    private List<CollectionCenter> mListContentList = new ArrayList<>();
    /**
     * Index of the item in progress. It only increases, after each finished, failed or skipped
     * item. `initDownloads` ends the run when it equals the list size.
     */
    private int currentDownloadPosition = 0;
    private int totalDownloads = 0;
    private DownloadType downloadType;
    private String downloadCategoryId;
    private String downloadMenuId;
    private String downloadSectionType;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * `toString` gives the label that becomes the file name prefix and the broadcast's type value,
     * for example "Icon".
     */
    public enum DownloadType {
        PHOTO("Photo"), AUDIO("Audio"), PDF("Pdf"), ICON("Icon");

        private String stringValue;

        DownloadType(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////


    public DownloadCollectionManager(String name) {
        super(name);
    }

    public DownloadCollectionManager() {
        super(DownloadCollectionManager.class.getName());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Both objects are created before any start command arrives, because every step of the
        // download chain uses them.
        thinDownloadManager = new ThinDownloadManager();
        appDatabase = AppDatabase.getInstance(this);
    }

    @Override
    public void onDestroy() {
        Logger.debugLog(TAG, "onDestroy");
        // Paired with the creation in `onCreate`. This also runs after `stopSelf` at the end of a
        // run.
        thinDownloadManager.release();
        super.onDestroy();
    }

    /**
     * Only logs. `onStartCommand` is overridden without calling super, so intents never reach this
     * worker thread, and downloads begin on the main thread that delivers `onStartCommand`.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.debugLog("DownloadManager", "onHandleIntent");


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                Logger.debugLog(TAG, "Download manager started");

                downloadCategoryId = intent.getStringExtra(BUNDLE_CategoryId);
                downloadMenuId = intent.getStringExtra(BUNDLE_MenuId);
                downloadSectionType = intent.getStringExtra(BUNDLE_SectionType);

                // Replaces the whole item list. `totalDownloads` then takes its size for the
                // notification and the broadcasts.
                mListContentList = (ArrayList) intent.getSerializableExtra(BUNDLE_CONTENT);

                Logger.debugLog(TAG, "Download manager size : " + mListContentList.size());
                Logger.debugLog(TAG, "Download manager downloadCategoryId : " + downloadCategoryId);
                Logger.debugLog(TAG, "Download manager downloadMenuId : " + downloadMenuId);
                Logger.debugLog(TAG, "Download manager downloadSectionType : " + downloadSectionType);

                totalDownloads = mListContentList.size();
                // The position is not reset here, so it counts on from its current value, which is
                // 0 in a new service instance.
                initDownloads();
            }
        }
        Logger.debugLog(TAG, "onStartCommand");
        // If the process is killed, the system does not restart the service to redeliver the
        // intent, so an interrupted run is not resumed.
        return START_NOT_STICKY;
    }

    private void initDownloads() {
        // End of the run. With 3 items, the third callback raises the position to 3, which equals
        // the size, and this branch runs. An empty list ends here at once.
        if (mListContentList.size() == currentDownloadPosition) {

            // The builder is still null when no download ever started, for example when every item
            // had no icon. So the channel is created here, which Android O and later require
            // before the notification can show.
            if (mBuilder == null) {
                mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name_download));
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name_download), getString(R.string.app_name), importance);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            // `setProgress(0, 0, false)` removes the progress bar. `cancelAll` followed by
            // `notify` with id 1 replaces the progress notification with the completion text.
            mBuilder.setContentText(getString(R.string.download_completed))
                    .setProgress(0, 0, false);
            mNotificationManager.cancelAll();
            mNotificationManager.notify(1, mBuilder.build());


            // Items whose icon downloaded now carry a local path, set in `onDownloadComplete`.
            // Skipped or failed items are saved without one.
            appDatabase.mediaDao().insertAllDownloadedCollectionCenters(mListContentList);
            MyApplication.isDownloading = false;
            Intent mIntent = new Intent(INFO_ACTION);
            Bundle bundle = new Bundle();
            bundle.putBoolean(INFO_COMPLETE, true);
            mIntent.putExtras(bundle);
            sendBroadcast(mIntent);
            Logger.debugLog(TAG, "on Going to stop self");
            stopSelf();

            return;
        }

        // Every item starts as `ICON`. That is the only type assigned anywhere in this class, so
        // it decides both the folder file name and the branch taken in the listener.
        currentItem = mListContentList.get(currentDownloadPosition);
        Logger.debugLog(TAG, "Download manager currentDownloadPositionMain : " + currentDownloadPosition);
        downloadType = DownloadType.ICON;

        manageSingleDownloadedContent();


    }

    private void clearList() {
        pdfList.clear();
        audioList.clear();
        photoList.clear();

    }

    private void manageSingleDownloadedContent() {
        String srcUrl = "";
        String fileName = "";
        if (downloadType == DownloadType.ICON) {
            // An item with no icon URL counts as done and is skipped, with no notification and no
            // broadcast.
            if (currentItem.getFileName() == null || currentItem.getFileName().isEmpty()) {
                // No icon to fetch: go on with the next item.
                currentDownloadPosition++;
                initDownloads();
                return;
            }
            // The title becomes the base name. `createMesmoDirWithFile` adds the type prefix and
            // another extension, so the title "News" ends up as "Icon_News.png.png".
            fileName = currentItem.getTitle() + ".png";
            srcUrl = currentItem.getFileName();
            Logger.debugLog("FileDownload", "FileDownload :  ICON : " + currentItem.getFileName());
        }

        // Shows the zero-based position before each download. The first of 5 items shows 0 of 5.
        notification(currentDownloadPosition, totalDownloads);
        singleFileDownload(fileName, srcUrl);

    }

    private void singleFileDownload(String fileName, String srcUrl) {
        // The destination file is created before the request is built, so the download has an
        // existing path to write to.
        final File file = createMesmoDirWithFile(fileName);

        Uri mainAnnoUri = Uri.parse(srcUrl);
        Uri desAnnoUri = Uri.fromFile(file);
        final DownloadRequest downloadRequest = new DownloadRequest(mainAnnoUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(desAnnoUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        Intent mIntent = new Intent(INFO_ACTION);
                        Bundle bundle = new Bundle();
                        bundle.putString(INFO_DOWNLOAD_TYPE, downloadType.toString());
                        bundle.putInt(INFO_CURRENT_DOWNLOAD, currentDownloadPosition);
                        bundle.putInt(INFO_TOTAL_DOWNLOAD, totalDownloads);
                        bundle.putString(INFO_DOWNLOAD_PATH, file.getAbsolutePath());
                        mIntent.putExtras(bundle);
                        sendBroadcast(mIntent);

                        if (downloadType == DownloadType.PDF) {
                            pdf.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.AUDIO) {
                            audio.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.PHOTO) {
                            photo.setFilePath(file.getAbsolutePath());
                        } else if (downloadType == DownloadType.ICON) {
                            currentItem.setFileNameLocalPath(file.getAbsolutePath());
                        }
                        // Moving on from inside the callback is what chains the downloads. The
                        // next request is added only after this one ends, so one file downloads at
                        // a time.
                        currentDownloadPosition++;
                        initDownloads();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // A failure advances the chain like a success, but sends no broadcast and
                        // sets no local path.
                        currentDownloadPosition++;
                        initDownloads();
                    }

                    @Override
                    public void onProgress(DownloadRequest progressRequest, long downloadedBytes, long totalBytes, int progress) {

                    }
                });

        thinDownloadManager.add(downloadRequest);
    }

    /**
     * The manager and builder are created lazily on the first download. The channel id is the
     * `app_name_download` string, the same one the completion path uses.
     */
    private void notification(int currentDownloadPosition, int totalDownloads) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name_download));
            mBuilder.setContentTitle("Download");
            mBuilder.setContentText("Download in progress");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name_download), getString(R.string.app_name), importance);
                mNotifyManager.createNotificationChannel(notificationChannel);
            }
        }
        // The bar is indeterminate, so Android animates it and does not draw the max and progress
        // values. The exact counts appear only in the log.
        mBuilder.setProgress(totalDownloads, currentDownloadPosition, true);
        mNotificationManager.notify(1, mBuilder.build());
        Logger.debugLog("DownloadStatus :", "Notification : " + "  , currentDownloadPosition : " + currentDownloadPosition + "  , totalDownloads : " + totalDownloads);
    }

    private void manageIconDownload() {

    }

    private File createMesmoDirWithFile(String fileName) {
        // Target folder: external storage root / `app_name_download` string / CommonDownload. It
        // is created with any missing parents on each call.
        String path = Environment.getExternalStorageDirectory()
                + File.separator
                + getResources().getString(R.string.app_name_download)
                + File.separator +
                "CommonDownload";
        File folder = new File(path);
        folder.mkdirs();

        String extension = "";
        if (downloadType == DownloadType.PDF) {
            extension = ".pdf";
        } else if (downloadType == DownloadType.AUDIO) {
            extension = ".mp3";
        } else if (downloadType == DownloadType.PHOTO || downloadType == DownloadType.ICON) {
            extension = ".png";
        }

        // Separators in the title are replaced, so "A/B" with `ICON` becomes "Icon_A_B.png.png"
        // and stays inside the folder. Two items with the same title map to the same file.
        String name = (downloadType.toString() + "_" + fileName + extension).replace(File.separatorChar, '_');
        File file = new File(folder, name);
        try {
            // An existing file is reused as it is. If creation fails, only the stack trace is
            // printed, and the `File` is still returned.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
