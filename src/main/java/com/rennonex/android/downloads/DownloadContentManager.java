/*
 * Downloads, as a started service, the icon, PDFs, audio and photos of each content item passed in
 * the start intent, one file at a time, then saves the results to the local database.
 * onStartCommand loads the item list and calls initDownloads, which builds a DownloadedContent
 * record for the current item and hands control to manageSingleDownloadedContent. That method
 * walks the stages ICON, PDF, AUDIO and PHOTO and queues one request. Each request's completion or
 * failure callback moves the shared position fields forward and calls it again. Once every item is
 * handled, initDownloads writes the records, posts a final notification, broadcasts completion and
 * stops the service.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.rennonex.android.MyApplication;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.NewParserGlobal;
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

/**
 * All batch progress lives in instance fields that the download callbacks read and update. The
 * only value passed along with a request is its destination file.
 */
public class DownloadContentManager extends IntentService {
    private String TAG = "DownloadContentManager";
    /**
     * Broadcasts on this action carry either per-file extras (type, item index, item total, saved
     * path) or, at the end, INFO_COMPLETE set to true.
     */
    public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download_new";
    public static final String INFO_TOTAL_DOWNLOAD = "info_total_download_new";
    public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos_new";
    public static final String INFO_COMPLETE = "info_download_complete";
    public static final String INFO_DOWNLOAD_PATH = "info_download_filepath_new";
    public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype_new";
    /**
     * Start-intent extra keys read in onStartCommand; BUNDLE_CONTENT holds a serializable List of
     * NewParserGlobal.
     */
    public static final String BUNDLE_MenuId = "menu_id";
    public static final String BUNDLE_SectionType = "sectionType";
    public static final String BUNDLE_CategoryId = "categoryId";
    public static final String BUNDLE_CONTENT = "download_content";
    public static final int MediaType_Video = 0;
    public static final int MediaType_Audio = 1;
    public static final int MediaType_Photo = 2;
    public static final int MediaType_Pdf = 3;
    private NewParserGlobal currentItem;
    private List<NewParserGlobal> mListContentList = new ArrayList<>();
    /**
     * One record per started item, added before any of its files download, so the records are
     * saved in item order.
     */
    private List<DownloadedContent> mListDownloadedFile = new ArrayList<>();
    private DownloadedContent currentDownloadContent;
    /**
     * Current stage. It also picks the extension and file-name prefix in createMesmoDirWithFile.
     */
    private DownloadType downloadType;
    private String downloadCategoryId, downloadMenuId, downloadSectionType;
    private ThinDownloadManager thinDownloadManager;
    /**
     * currentDownloadPositionMain indexes mListContentList. currentDownloadPosition indexes the
     * current stage's array and resets to 0 at each stage change. totalDownloads counts items, not
     * files.
     */
    private int currentDownloadPositionMain = 0, currentDownloadPosition = 0, totalDownloads = 0;
    /**
     * Holds the entry being downloaded so onDownloadComplete can set its path and add it to the
     * current record.
     */
    NewParserGlobal_Pdf pdf;
    NewParserGlobal_Audio audio;
    NewParserGlobal_Photos photo;
    private List<NewParserGlobal_Pdf> pdfList = new ArrayList<>();
    private List<NewParserGlobal_Audio> audioList = new ArrayList<>();
    private List<NewParserGlobal_Photos> photoList = new ArrayList<>();
    private AppDatabase appDatabase;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Set in onDestroy before the manager is released; read by the failure callback.
     */
    private boolean destroyed;


    /**
     * toString gives the prefix of saved file names and the INFO_DOWNLOAD_TYPE broadcast value,
     * for example "Pdf".
     */
    public enum DownloadType {
        PHOTO("Photo"),
        AUDIO("Audio"),
        PDF("Pdf"),
        ICON("Icon");


        private String stringValue;

        DownloadType(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    public DownloadContentManager(String name) {
        super(name);
    }

    private void clearList() {
        pdfList.clear();
        audioList.clear();
        photoList.clear();
    }


    /**
     * Returns a file in the CommonDownload folder under external storage, named by stage, and
     * creates it empty if absent.
     */
    private File createMesmoDirWithFile(String filename) {
        File dir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + getResources().getString(R.string.app_name_download) + File.separator + "CommonDownload");
        // The result is ignored; mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        String fileExt = "";
        if (downloadType == DownloadType.PDF) {
            fileExt = ".pdf";
        } else if (downloadType == DownloadType.AUDIO) {
            fileExt = ".mp3";
        } else if (downloadType == DownloadType.PHOTO) {
            fileExt = ".png";
        } else if (downloadType == DownloadType.ICON) {
            fileExt = ".png";
        }
        // Example: stage AUDIO and name "1a2b_Intro" give "Audio_1a2b_Intro.mp3". A title
        // containing the separator stays one file name instead of forming subfolders, and a null
        // name becomes "null".
        filename = downloadType.toString() + "_" + String.valueOf(filename).replace(File.separatorChar, '_') + fileExt;
        File newFile = new File(dir, filename);
        try {
            // If creation throws, the exception is printed and the file object is still returned
            // as the download target.
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFile;
    }

    /**
     * Either starts the next item or, when the main index has passed the last item, finishes the
     * batch.
     */
    private void initDownloads() {
        // Example: with 3 items the batch ends when the index reaches 3. An empty list ends at
        // once and replaces the section's stored rows with none.
        if (mListContentList.size() == currentDownloadPositionMain) {

            // The builder is null here only if notification() never ran, meaning no file was
            // queued. The channel must exist on Android O and later before posting.
            if (mBuilder == null) {
                mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name_download));
                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name_download), getString(R.string.app_name), importance);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }

            mBuilder.setContentText((CharSequence) "Download complete");
            // Remove the progress bar
            mBuilder.setProgress(0, 0, false);
            // Each record's file lists are turned into JSON strings with Gson and stored in its
            // string fields before the insert.
            for (DownloadedContent item : mListDownloadedFile){

                item.setPhotos(new Gson().toJson(item.getPhotoFileList()));
                item.setAudio(new Gson().toJson(item.getAudioFileList()));
                item.setPDFs(new Gson().toJson(item.getPDFFileList()));
                item.setVideos(new Gson().toJson(item.getVideoFileList()));
                Logger.d(TAG,"Single Setting for DB : " + item.getTitle());

            }
            // Deletes the rows saved earlier for this menu id and section type and inserts this
            // batch, so each run replaces that section's downloads.
            List<DownloadedContent> old=  appDatabase.mediaDao().getAllDownloadedContentBy(downloadMenuId, downloadSectionType);
            appDatabase.mediaDao().deleteAllDownloadedContent(old);
            appDatabase.mediaDao().insertAllDownloadedContent(mListDownloadedFile);
            MyApplication.isDownloading = false;
            // Clears other notifications, then reposts id 1, the same id as the progress
            // notification, showing completion with the bar removed.
            mNotificationManager.cancelAll();
            mNotificationManager.notify(1, mBuilder.build());
            Intent intent = new Intent(INFO_ACTION);
            Bundle bundle = new Bundle();
            bundle.putBoolean(INFO_COMPLETE, true);
            intent.putExtras(bundle);
            sendBroadcast(intent);
            // Stopping leads to onDestroy, which releases the download manager.
            stopSelf();
            return;
        }
        currentItem = mListContentList.get(currentDownloadPositionMain);
        // The item's URLs are kept as JSON, or as an empty string when it has none.
        String dataJson =currentItem.getURLs()!=null?  new Gson().toJson(currentItem.getURLs()):"";
        // A category id from the intent applies to every item; when it is null or empty, each item
        // keeps its own.
        String dCatId = (downloadCategoryId == null || downloadCategoryId.isEmpty()) ? currentItem.getCategoryId() : downloadCategoryId;
        // The record starts with empty file lists, which onDownloadComplete fills as files finish.
        currentDownloadContent = new DownloadedContent(0,currentItem.getArticleId(), currentItem.getVAlbumId(), currentItem.getPAlbumId(), currentItem.getEventId(), currentItem.getLatitude(), currentItem.getLongitude(), currentItem.getStartDate(), currentItem.getEndDate(), dCatId, currentItem.getTitle(), currentItem.getContent(), currentItem.getEntryDateTime(), downloadMenuId, downloadSectionType, "", "", "", "", dataJson, "", "", "", "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        mListDownloadedFile.add(currentDownloadContent);
        Logger.d(TAG, "Download manager currentDownloadPositionMain : " + currentDownloadPositionMain);
        // Every item begins at the ICON stage.
        downloadType = DownloadType.ICON;
        manageSingleDownloadedContent();
    }

    /**
     * Picks the next file for the current item, or moves to the next stage when the current one
     * has nothing left. Stage order is ICON, PDF, AUDIO, PHOTO, then the next item. Example: an
     * item with an icon, 2 PDFs, no audio and 1 photo queues the icon, PDF 0, PDF 1 and photo 0,
     * then calls initDownloads for the next item.
     */
    private void manageSingleDownloadedContent() {

        String fileName = "", filePath = "";
        if (downloadType == DownloadType.PDF) {
            // A null array takes the else branch. A used-up array, including one of length 0,
            // takes this one. Both move to AUDIO at position 0.
            if (currentItem.getPDFs() != null && currentItem.getPDFs().length <= currentDownloadPosition) {
                downloadType = DownloadType.AUDIO;
                currentDownloadPosition = 0;
                clearList();
                manageSingleDownloadedContent();
                return;
            } else if (currentItem.getPDFs() != null && currentItem.getPDFs().length > 0) {
                pdf = currentItem.getPDFs()[currentDownloadPosition];
                fileName = pdf.getTitle();
                filePath = pdf.getFileName();
            } else {
                downloadType = DownloadType.AUDIO;
                currentDownloadPosition = 0;
                clearList();
                manageSingleDownloadedContent();
                return;
            }

        } else if (downloadType == DownloadType.AUDIO) {
            // Same rules as the PDF stage; AUDIO moves on to PHOTO.
            if (currentItem.getAudio() != null && currentItem.getAudio().length <= currentDownloadPosition) {
                downloadType = DownloadType.PHOTO;
                currentDownloadPosition = 0;

                clearList();
                manageSingleDownloadedContent();
                return;
            } else if (currentItem.getAudio() != null && currentItem.getAudio().length > 0) {
                audio = currentItem.getAudio()[currentDownloadPosition];
                fileName = audio.getTitle();
                filePath = audio.getFileName();
            } else {
                downloadType = DownloadType.PHOTO;
                currentDownloadPosition = 0;
                clearList();
                manageSingleDownloadedContent();
                return;
            }

        } else if (downloadType == DownloadType.PHOTO) {
            // PHOTO is the last stage, so an empty or finished photo array ends the item and moves
            // the main index forward.
            if (currentItem.getPhotos() != null && currentItem.getPhotos().length <= currentDownloadPosition) {

                clearList();
                currentDownloadPositionMain++;
                initDownloads();
                return;
            } else if (currentItem.getPhotos() != null && currentItem.getPhotos().length > 0) {
                photo = currentItem.getPhotos()[currentDownloadPosition];
                // Photos are named by their photo id rather than a title.
                fileName = photo.getPhotoId();
                filePath = photo.getFileName();
            } else {
                clearList();
                currentDownloadPositionMain++;
                initDownloads();
                return;
            }

        } else if (downloadType == DownloadType.ICON) {
            Logger.d("FileDownload", "CurrentItem :  ICON : " + currentItem.getIconFileName());
            Logger.d("FileDownload", "currentDownloadContent :  ICON : " + currentDownloadContent.getIconFile());
            // Only queues when the item has an icon URL and the record's icon path is still empty.
            // After a successful icon download the path is set, so the next call takes the else
            // branch. This test is what ends the ICON stage.
            if (currentItem.getIconFileName() != null && !currentItem.getIconFileName().isEmpty() && currentDownloadContent.getIconFile() != null && currentDownloadContent.getIconFile().isEmpty()) {
                // createMesmoDirWithFile adds the type prefix and ".png" again, so the file name
                // ends in ".png.png".
                fileName = currentItem.getTitle() + ".png";
                filePath = currentItem.getIconFileName();
                Logger.d("FileDownload", "FileDownload :  ICON : " + currentItem.getIconFileName());

            } else {
                downloadType = DownloadType.PDF;
                currentDownloadPosition = 0;
                clearList();
                manageSingleDownloadedContent();
                return;
            }

        }

        // The notification gets the index within the current stage and the item count.
        notification(currentDownloadPosition, totalDownloads);
        singleFileDownload(fileName, filePath);
    }

    /**
     * On first use, builds the in-progress builder and channel, then reposts notification id 1
     * with the given values.
     */
    private void notification(int progress, int fileSize) {
        int id = 1;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name_download));

            mBuilder.setContentTitle("Download");
            mBuilder.setContentText((CharSequence) "Download in progress");

            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(getString(R.string.app_name_download), getString(R.string.app_name), importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        // The bar is indeterminate, so the two numbers are not shown as a fraction.
        mBuilder.setProgress(fileSize, progress, true);
        mNotificationManager.notify(id, mBuilder.build());
        Logger.d("DownloadStatus :", "Notification :   " + ", currentDownloadPosition : " + currentDownloadPositionMain + "  , totalDownloads : " + fileSize);

    }


    private void singleFileDownload(String fileName, final String URL) {
        // Photos keep their name (the unique photo id); files named by a title get the URL's hash,
        // so equal titles from different URLs do not share one file.
        final File mesmoDirWithFile = createMesmoDirWithFile(downloadType == DownloadType.PHOTO ? fileName : Integer.toHexString(URL.hashCode()) + "_" + fileName);
        Uri downloadUri = Uri.parse(URL);
        Uri destinationUri = Uri.fromFile(mesmoDirWithFile);
        // High priority with the library's default retry policy. The listener below carries the
        // batch forward after each file ends.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(this)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int i, String s) {
                        // release() in onDestroy cancels the pending request, which also ends here;
                        // the batch must not go on with a released manager.
                        if (destroyed) {
                            return;
                        }
                        // A failed icon jumps straight to PDF. Its path stays empty, so going back
                        // to ICON would queue the icon again. Other failures skip that entry
                        // without recording a path.
                        if (downloadType == DownloadType.ICON) {
                            downloadType = DownloadType.PDF;
                            currentDownloadPosition = 0;
                        } else {
                            currentDownloadPosition++;
                        }
                        manageSingleDownloadedContent();
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {

                    }

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // The broadcast goes out before the position changes, so its extras
                        // describe the file that just finished.
                        Intent intent = new Intent(INFO_ACTION);
                        Bundle bundle = new Bundle();
                        bundle.putString(INFO_DOWNLOAD_TYPE, downloadType.toString());
                        bundle.putInt(INFO_CURRENT_DOWNLOAD, currentDownloadPositionMain);
                        bundle.putInt(INFO_TOTAL_DOWNLOAD, totalDownloads);
                        bundle.putString(INFO_DOWNLOAD_PATH, mesmoDirWithFile.getAbsolutePath());
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                        if (downloadType == DownloadType.PDF) {
                            pdf.setFilePath(mesmoDirWithFile.getAbsolutePath());
                            currentDownloadContent.getPDFFileList().add(pdf);
                        } else if (downloadType == DownloadType.AUDIO) {
                            audio.setFilePath(mesmoDirWithFile.getAbsolutePath());
                            currentDownloadContent.getAudioFileList().add(audio);
                        } else if (downloadType == DownloadType.PHOTO) {
                            photo.setFilePath(mesmoDirWithFile.getAbsolutePath());
                            currentDownloadContent.getPhotoFileList().add(photo);
                        } else if (downloadType == DownloadType.ICON) {
                            currentDownloadContent.setIconFile(mesmoDirWithFile.getAbsolutePath());
                        }
                        // For the icon, this step sends the next call to the ICON branch, which
                        // now sees a set path and moves to PDF.
                        currentDownloadPosition++;
                        manageSingleDownloadedContent();

                    }
                });

        // Returns right away. The chain continues only through the listener callbacks.
        thinDownloadManager.add(downloadRequest);

    }


    /**
     * Android creates services through a no-argument constructor; the class name becomes the
     * worker thread name.
     */
    public DownloadContentManager() {
        super(DownloadContentManager.class.getName());
    }

    private void manageIconDownload() {}

    /**
     * The manager and database are created once per service instance, before any start command
     * arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        thinDownloadManager = new ThinDownloadManager();
        appDatabase = AppDatabase.getInstance(this);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        destroyed = true;
        thinDownloadManager.release();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.d("DownloadManager", "onHandleIntent");
    }

    /**
     * Overrides without calling super, so IntentService never hands the intent to onHandleIntent
     * and the batch starts here. Nothing starts unless the intent has extras. START_NOT_STICKY
     * means the system does not restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getExtras() != null) {
            Logger.d(TAG, "Download manager started");
            downloadCategoryId = intent.getStringExtra(BUNDLE_CategoryId);
            downloadMenuId = intent.getStringExtra(BUNDLE_MenuId);
            downloadSectionType = intent.getStringExtra(BUNDLE_SectionType);
            mListContentList = (List<NewParserGlobal>) intent.getSerializableExtra(BUNDLE_CONTENT);
            Logger.d(TAG, "Download manager size : " + mListContentList.size());
            Logger.d(TAG, "Download manager downloadCategoryId : " + downloadCategoryId);
            Logger.d(TAG, "Download manager downloadMenuId : " + downloadMenuId);
            Logger.d(TAG, "Download manager downloadSectionType : " + downloadSectionType);

            totalDownloads = mListContentList.size();
            initDownloads();

        }

        Logger.d(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

}
