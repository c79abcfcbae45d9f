// Stand-in for com.thin.downloadmanager.ThinDownloadManager (thindownloadmanager 1.4.0, not served by any
// registry here). It really downloads: each added request is fetched over HttpURLConnection (http/https;
// file: URIs and plain paths are copied) on a background thread, written to the request's destination
// path, and its listener hears onProgress / onDownloadComplete / onDownloadFailed on the main thread.
package com.thin.downloadmanager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;
    static final int ERROR_FILE_ERROR = 1001;
    static final int ERROR_HTTP_DATA_ERROR = 1004;
    static final int ERROR_MALFORMED_URI = 1007;
    static final int ERROR_UNHANDLED_HTTP_CODE = 1002;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> pending = new ConcurrentHashMap<>();
    private volatile boolean released;

    public ThinDownloadManager() {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "ThinDownloadManager");
            t.setDaemon(true);
            return t;
        });
    }

    /** Queues the request and returns its download id. */
    public int add(final DownloadRequest request) {
        if (released) {
            throw new IllegalStateException("ThinDownloadManager released");
        }
        final int id = NEXT_ID.getAndIncrement();
        request.setDownloadId(id);
        pending.put(id, request);
        executor.execute(() -> {
            try {
                download(request);
            } finally {
                pending.remove(id);
            }
        });
        return id;
    }

    /** Cancels every pending request; each one's listener hears ERROR_DOWNLOAD_CANCELLED. */
    public void cancelAll() {
        for (DownloadRequest r : pending.values()) {
            r.cancelled = true;
        }
    }

    /** Cancels every pending request and stops the worker threads. */
    public void release() {
        released = true;
        for (DownloadRequest r : pending.values()) {
            r.cancelled = true;
        }
        executor.shutdownNow();
    }

    private void download(DownloadRequest request) {
        Uri destination = request.getDestinationURI();
        if (destination == null || destination.getPath() == null) {
            failed(request, ERROR_FILE_ERROR, "No destination");
            return;
        }
        File target = new File(destination.getPath());
        String url = request.getUri().toString();
        int attempts = 1 + Math.max(0, request.getRetryPolicy().getMaxRetries());
        String lastError = "Download failed";
        int lastCode = ERROR_HTTP_DATA_ERROR;
        for (int attempt = 0; attempt < attempts; attempt++) {
            if (request.cancelled) {
                failed(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                return;
            }
            HttpURLConnection connection = null;
            try {
                InputStream in;
                long total;
                String scheme = request.getUri().getScheme();
                if (scheme == null || "file".equals(scheme)) {
                    File source = new File(request.getUri().getPath());
                    in = new FileInputStream(source);
                    total = source.length();
                } else if ("http".equals(scheme) || "https".equals(scheme)) {
                    int timeout = request.getRetryPolicy().getCurrentTimeout();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setInstanceFollowRedirects(true);
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        lastCode = ERROR_UNHANDLED_HTTP_CODE;
                        lastError = "HTTP " + code;
                        continue;
                    }
                    in = connection.getInputStream();
                    total = connection.getContentLength();
                } else {
                    failed(request, ERROR_MALFORMED_URI, "Unsupported URI: " + url);
                    return;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long done = 0;
                int lastProgress = -1;
                try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        if (request.cancelled) {
                            failed(request, ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(request, total, done, progress);
                        }
                    }
                }
                final long size = done;
                progress(request, total > 0 ? total : size, size, 100);
                post(() -> {
                    DownloadStatusListenerV1 l = request.getStatusListener();
                    if (l != null) {
                        l.onDownloadComplete(request);
                    }
                });
                return;
            } catch (IOException | RuntimeException e) {
                lastCode = ERROR_HTTP_DATA_ERROR;
                lastError = String.valueOf(e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        failed(request, lastCode, lastError);
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int progress) {
        post(() -> {
            DownloadStatusListenerV1 l = request.getStatusListener();
            if (l != null) {
                l.onProgress(request, total, done, progress);
            }
        });
    }

    private void failed(final DownloadRequest request, final int code, final String message) {
        post(() -> {
            DownloadStatusListenerV1 l = request.getStatusListener();
            if (l != null) {
                l.onDownloadFailed(request, code, message);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
