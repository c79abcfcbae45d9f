// Stand-in for com.thin.downloadmanager.DownloadStatusListenerV1 (thindownloadmanager 1.4.0, not served by
// any registry here): the callbacks of one DownloadRequest, delivered on the main thread.
package com.thin.downloadmanager;

public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
