/*
 * Downloads a batch of photos, audio files or PDFs one item at a time into external storage and
 * records each finished item in the app database. onStartCommand reads the item array from the
 * intent, resets the batch state and calls initDownloads. initDownloads builds a Media record and
 * one download request for the item at currentDownloadPosition. The request's completion or
 * failure callback advances the position and calls initDownloads again, so the callbacks drive the
 * loop until the position passes the array end and the service stops itself. Progress goes to a
 * single notification, each finished file is also announced by broadcast, and the collected
 * records are inserted when the last item ends.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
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
 * Work starts in onStartCommand rather than onHandleIntent: the override does not call
 * super.onStartCommand, so IntentService never queues the intent to its worker thread, and the
 * download setup runs on the main thread.
 */
public class DownloadManager extends IntentService {

    /**
     * Action of the broadcast sent after each completed file; the INFO_ keys below name its
     * extras.
     */
    public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download";
    public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype";
    public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos";
    public static final String INFO_TOTAL_DOWNLOAD = "info_total_download";

    /**
     * Extra holding the absolute path of the file just written.
     */
    public static final String INFO_DOWNLOAD_PATH = "info_download_filepath";

    /**
     * Pass object array by using key ARGS_DOWNLOAD_URLS
     */
    public static final String ARGS_DOWNLOAD_URLS = "download_urls";
    /**
     * Used for photo batches only. The album id must be numeric, since createCurrentMedia parses
     * it to int.
     */
    public static final String ARGS_DOWNLOAD_ALBUMID = "download_album_id";
    public static final String ARGS_DOWNLOAD_ALBUM_TITLE = "download_album_title";

    /**
     * Set for each photo batch, from the intent or generated, and also names the album subfolder
     * the photos go into.
     */
    private String strALbumId;
    private String strALbumTitle;


    /**
     * Values written into the Media media type by initDownloads, one for each kind of download.
     */
    public static final int MediaType_Video = 0;
    public static final int MediaType_Audio = 1;
    public static final int MediaType_Photo = 2;
    public static final int MediaType_Pdf = 3;


    /**
     * The string values serve as the folder name under the download directory, as the file name
     * prefix and as the broadcast's type extra, so changing one moves where files are written.
     */
    public enum DownloadType {
        PHOTO("Photo"), AUDIO("Audio"), PDF("Pdf");
        private String stringValue;

        DownloadType(String toString) {
            stringValue = toString;
        }

        public String toString() {
            return stringValue;
        }
    }


    private String TAG = "DownloadManager";

    /**
     * Created in onCreate and released in onDestroy; it runs the request that is in flight.
     */
    private ThinDownloadManager thinDownloadManager;

    private DownloadType downloadType;

    /**
     * Only the array matching downloadType is read, and each new batch overwrites the array of its
     * own type.
     */
    private NewParserGlobal_Audio[] audios;
    private NewParserGlobal_Photos[] photos;
    private NewParserGlobal_Pdf[] pdfs;

    /**
     * Media records of the current batch's completed items, inserted together when the batch ends
     * or is replaced by a new one.
     */
    private List<Media> mListDownloadedFile = new ArrayList<>();

    private AppDatabase appDatabase;

    /**
     * Index of the item being downloaded. It equals totalDownloads once the batch is done, which
     * onStartCommand uses to tell whether a batch is still running.
     */
    private int currentDownloadPosition = 0;
    private int totalDownloads = 0;
    // Counts batches, so callbacks of a replaced batch's requests are ignored.
    private int currentBatch = 0;

    /**
     * Record for the one item in flight, read by its callbacks. This works because initDownloads
     * issues the next request only after the current one has ended.
     */
    private Media currentDownloadMedia;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public DownloadManager(String name) {
        super(name);
    }

    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public DownloadManager() {
        super(DownloadManager.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        thinDownloadManager = new ThinDownloadManager();
        appDatabase = AppDatabase.getInstance(this);
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.d("DownloadManager", "onHandleIntent");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Expects a serialized array of one of the three model types; the instanceof checks
            // below pick the download type from it.
            Object[] object = (Object[]) bundle.getSerializable(ARGS_DOWNLOAD_URLS);

            // A new batch replaces one still downloading, whose finished items are saved first.
            if (currentDownloadPosition < totalDownloads) {
                thinDownloadManager.cancelAll();
                appDatabase.mediaDao().insertAll(mListDownloadedFile);
            }
            currentDownloadPosition = 0;
            mListDownloadedFile = new ArrayList<>();
            currentBatch++;


            if (object instanceof NewParserGlobal_Photos[]) {
                photos = (NewParserGlobal_Photos[]) object;
                totalDownloads = photos.length;
                downloadType = DownloadType.PHOTO;
                strALbumId = bundle.getString(ARGS_DOWNLOAD_ALBUMID);
                strALbumTitle = bundle.getString(ARGS_DOWNLOAD_ALBUM_TITLE);

                // A generated id still gives the batch its own album folder under Photo. It is
                // in seconds so that it fits the int album id (createCurrentMedia parses it).
                if (TextUtils.isEmpty(strALbumId)) {
                    strALbumId = (System.currentTimeMillis() / 1000) + "";
                }
            } else if (object instanceof NewParserGlobal_Audio[]) {
                audios = (NewParserGlobal_Audio[]) object;
                totalDownloads = audios.length;
                downloadType = DownloadType.AUDIO;
            } else if (object instanceof NewParserGlobal_Pdf[]) {
                pdfs = (NewParserGlobal_Pdf[]) object;
                totalDownloads = pdfs.length;
                downloadType = DownloadType.PDF;
            }
            // start the download
            initDownloads();
        }
        Logger.d(TAG, "onStartCommand");
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
        // an interrupted batch is not resumed.
        return START_NOT_STICKY;
    }


    /**
     * Starts the download of the item at currentDownloadPosition, or stops the service once the
     * position reaches the end of the array. Each branch builds the Media record through
     * createCurrentMedia and picks the id that names the file and the URL. File ids and photo ids
     * must be numeric strings, or Integer.parseInt throws. Example: a PDF batch of 2 runs this at
     * positions 0 and 1, and from the second callback at 2, where stopSelf is called.
     */
    private void initDownloads() {
        String url = "";
        String recordId = "";

        if (downloadType == DownloadType.PDF) {
            if (pdfs.length > currentDownloadPosition) {
                NewParserGlobal_Pdf pdf = pdfs[currentDownloadPosition];

                // PDF records take both titles from the item and get an empty album title.
                createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(),
                        "", MediaType_Pdf, Integer.parseInt(pdf.getFileId()), pdf.getTitle(), pdf.getTitle2(), "");

                recordId = pdf.getTitle();
                url = pdf.getFileName(); // Url
            } else {
                stopSelf();
                return;
            }

        } else if (downloadType == DownloadType.AUDIO) {
            if (audios.length > currentDownloadPosition) {
                NewParserGlobal_Audio audio = audios[currentDownloadPosition];

                createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(),
                        "", MediaType_Audio,
                        Integer.parseInt(audio.getFileId()),
                        audio.getTitle(), audio.getTitle(), "");

                recordId = audio.getTitle();
                url = audio.getFileName(); // Url


            } else {
                stopSelf();
                return;
            }
        } else if (downloadType == DownloadType.PHOTO) {
            if (photos.length > currentDownloadPosition) {
                NewParserGlobal_Photos photo = photos[currentDownloadPosition];


                // Photos are titled Photo_ plus their id and carry the batch's album title.
                createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(),
                        "", MediaType_Photo,
                        Integer.parseInt(photo.getPhotoId()),
                        "Photo_" + photo.getPhotoId(), "Photo_" + photo.getPhotoId(), strALbumTitle);


                recordId = photo.getPhotoId();
                url = photo.getFileName(); // Url
            } else {
                stopSelf();
                return;
            }

        }

        // Creates the empty target file before the request, e.g. .../Pdf/Pdf_<title>.pdf.
        final File downloadFile = createMesmoDirWithFile(recordId);

        // create download request
        final DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(url));

        // set retry policy
        downloadRequest.setRetryPolicy(new DefaultRetryPolicy());

        // set download destination
        downloadRequest.setDestinationURI(Uri.fromFile(downloadFile));

        // set priority
        downloadRequest.setPriority(DownloadRequest.Priority.HIGH);

        // callbacks
        downloadRequest.setDownloadContext(this);
        // Captured so the callbacks can compare it with currentBatch after a newer batch has
        // started.
        final int requestBatch = currentBatch;

        // The completion and failure callbacks advance the batch. The progress callback does
        // nothing.
        downloadRequest.setStatusListener(new DownloadStatusListenerV1() {
            @Override
            public void onDownloadComplete(DownloadRequest downloadRequest) {
                // A request of a replaced batch that finished before it could be cancelled.
                if (requestBatch != currentBatch) {
                    return;
                }

                // Sending last downloaded file also
                Intent broadcastIntent = new Intent(INFO_ACTION);
                Bundle bundle = new Bundle();
                bundle.putString(INFO_DOWNLOAD_TYPE, downloadType.toString());
                // Zero-based index of the item just finished, because the increment comes later.
                bundle.putInt(INFO_CURRENT_DOWNLOAD, currentDownloadPosition);
                bundle.putInt(INFO_TOTAL_DOWNLOAD, totalDownloads);
                bundle.putString(INFO_DOWNLOAD_PATH, downloadFile.getAbsolutePath());
                broadcastIntent.putExtras(bundle);
                sendBroadcast(broadcastIntent);

                currentDownloadMedia.setFilename(downloadFile.getAbsolutePath());
                // Only completed items are collected; a failed item leaves no record.
                mListDownloadedFile.add(currentDownloadMedia);

                // Checked before the increment: with 3 items, the third completion sees position
                // 2, and 2 + 1 == 3, so the list is saved.
                if (currentDownloadPosition + 1 == totalDownloads) {
                    // save downloaded record here
                    appDatabase.mediaDao().insertAll(mListDownloadedFile);
                    Logger.d(TAG, "Inserted media in db :" + mListDownloadedFile.size());
                }
                currentDownloadPosition++;
                // Called after the increment, so the last call passes total of total and switches
                // the notification to complete.
                notification(currentDownloadPosition, totalDownloads);

                // Once the position is past the end, this call stops the service.
                initDownloads();
            }

            @Override
            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                // A cancelled request belongs to a replaced batch. Any other failure skips the item.
                if (requestBatch != currentBatch || errorCode == ThinDownloadManager.ERROR_DOWNLOAD_CANCELLED) {
                    return;
                }
                // A failure on the last item still saves the earlier completions of the batch.
                if (currentDownloadPosition + 1 == totalDownloads) {
                    appDatabase.mediaDao().insertAll(mListDownloadedFile);
                }
                currentDownloadPosition++;
                notification(currentDownloadPosition, totalDownloads);
                initDownloads();
            }

            @Override
            public void onProgress(DownloadRequest downloadRequest, long totalBytes,
                          long downloadedBytes, int progress) {
            }
        });


        // Shows the count finished so far before the request is queued, e.g. 0 of 3 for the first
        // item.
        notification(currentDownloadPosition, totalDownloads);
        thinDownloadManager.add(downloadRequest);
    }

    /**
     * Updates one progress notification. It is built on first use and reposted under id 1, so each
     * call replaces the last. The bar shows currentDownload finished items out of totalDownload.
     */
    private void notification(int currentDownload, int totalDownload) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("Download");
            mBuilder.setContentText("Download in progress");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        }
        mBuilder.setProgress(totalDownload, currentDownload, false);
        mNotificationManager.notify(1, mBuilder.build());

        // True once every item is done, e.g. currentDownload 3 of 3, which the callbacks pass
        // after the last item. Progress 0 of 0 removes the bar.
        if (currentDownload == totalDownload) {
            mBuilder.setContentText("Download complete");
            mBuilder.setProgress(0, 0, false);
            mNotificationManager.notify(1, mBuilder.build());
        }

        Logger.d("DownloadStatus :", "Notification :   "
                + ", currentDownloadPosition : " + currentDownloadPosition
                + "  , totalDownloads : " + totalDownload);
    }


    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        // Frees the download manager created in onCreate.
        thinDownloadManager.release();
        super.onDestroy();
    }

    /**
     * Returns the target file for one item. The folder is named by the type, under the external
     * storage directory and the app download folder, with photos in a further album subfolder. The
     * name is the type, an underscore, the id and the extension. Example: photo id 42 in album 7
     * gives .../Photo/7/Photo_42.png. Folder and file are created if missing. A failure to create
     * the file is only printed, and the File is still returned.
     */
    private File createMesmoDirWithFile(String filemane) {
        File mesmoDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + getResources().getString(R.string.app_name_download) + File.separator + downloadType.toString());

        if (!mesmoDir.exists()) {
            mesmoDir.mkdirs();
        }

        String fileExtension = "";

        if (downloadType == DownloadType.PDF) {
            fileExtension = ".pdf";
        } else if (downloadType == DownloadType.AUDIO) {
            fileExtension = ".mp3";
        } else if (downloadType == DownloadType.PHOTO) {
            fileExtension = ".png";

            // photos are grouped in a folder per album
            mesmoDir = new File(mesmoDir, toFileNameComponent(strALbumId));

            if (!mesmoDir.exists()) {
                mesmoDir.mkdirs();
            }
        }

        // The whole name passes through toFileNameComponent, so a title with slashes stays in this
        // folder: the audio title a/b gives Audio_a_b.mp3.
        filemane = toFileNameComponent(downloadType.toString() + "_" + filemane + fileExtension);
        File f = new File(mesmoDir, filemane);
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Makes a string usable as one path element. Slashes and backslashes become underscores, and a
     * name of exactly . or .. becomes _ or __ so it cannot mean the current or parent folder. A
     * null name becomes the text null through String.valueOf.
     */
    private static String toFileNameComponent(String name) {
        String component = String.valueOf(name).replace('/', '_').replace('\\', '_');
        if (".".equals(component) || "..".equals(component)) {
            component = component.replace('.', '_');
        }
        return component;
    }

    /**
     * Replaces currentDownloadMedia with a record for the next item. filePath is passed empty and
     * replaced by the real path on completion.
     */
    private void createCurrentMedia(String createDate, String filePath, int mMediaType, int mRecordId, String mTitle, String mTitle2, String mAlbumTitle) {
        currentDownloadMedia = new Media();
        currentDownloadMedia.setDatetime(createDate);
        currentDownloadMedia.setFilename(filePath);
        currentDownloadMedia.setMediatype(mMediaType);
        currentDownloadMedia.setRecordId(mRecordId);
        currentDownloadMedia.setTitle(mTitle);
        currentDownloadMedia.setTitle2(mTitle2);
        currentDownloadMedia.setAlbumTitle(mAlbumTitle);

        // The album id is set whenever strALbumId is non-empty, and parseInt throws if it is not a
        // number.
        if (!TextUtils.isEmpty(strALbumId)) {
            currentDownloadMedia.setAlbumId(Integer.parseInt(strALbumId));
        }
    }
}
