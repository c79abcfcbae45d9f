// Stand-in for com.thin.downloadmanager.DefaultRetryPolicy (thindownloadmanager 1.4.0, not served by any
// registry here): connect/read timeout and the number of retries of a request.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    static final int DEFAULT_TIMEOUT_MS = 5000;
    static final int DEFAULT_MAX_RETRIES = 1;

    private final int timeoutMs;
    private final int maxRetries;

    public DefaultRetryPolicy() {
        this.timeoutMs = DEFAULT_TIMEOUT_MS;
        this.maxRetries = DEFAULT_MAX_RETRIES;
    }

    int getCurrentTimeout() {
        return timeoutMs;
    }

    int getMaxRetries() {
        return maxRetries;
    }
}
