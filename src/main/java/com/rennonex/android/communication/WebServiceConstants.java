package com.rennonex.android.communication;

/**
 * Settings shared by the web services.
 */
public final class WebServiceConstants {

    /**
     * Charset of URL-encoded bodies and answers.
     */
    public static final String CHARSET_DEFAULT = "UTF-8";

    /**
     * The backend every call posts to, unless the system property below names another one.
     */
    public static final String BACKEND_URL_DEFAULT = "https://www.app-backend.example/shop/iResponse.php";

    /**
     * System property that overrides the backend URL (runs and tests point it at a local stand-in).
     */
    public static final String BACKEND_URL_PROPERTY = "markets.backend.url";

    private WebServiceConstants() {
    }

    /**
     * The one backend URL setting: read at each call, so it can be changed while the app runs.
     */
    public static String backendUrl() {
        return System.getProperty(BACKEND_URL_PROPERTY, BACKEND_URL_DEFAULT);
    }
}
