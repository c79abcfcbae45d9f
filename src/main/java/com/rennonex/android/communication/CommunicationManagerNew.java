/*
 * Runs one HTTP request per execute call on a shared worker pool, then delivers a parsed model or
 * an error to a callback on the thread that built the instance. It has two transports: a plain
 * HttpURLConnection POST of a raw string, or an OkHttp call with caller headers, an optional body
 * and a shared disk cache whose Cache-Control depends on connectivity. The worker thread writes
 * the response, responseCode, data and webServiceError fields, and the handlers read them later on
 * the looper thread. A 304 or 0 status falls back to a response saved under the operation code,
 * and other failures become localized error texts.
 */
package com.rennonex.android.communication;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rennonex.android.model.IModel;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.SettingStore;
import com.twentyplov.markets.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Cache;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

/**
 * Base class for typed web calls: a subclass turns the raw response string into T through
 * onResponseReceived. Set operation code, headers and transport flag before calling execute,
 * because the worker reads them only once it runs.
 */
@SuppressWarnings("unused")
public abstract class CommunicationManagerNew<T extends IModel> implements IWebService<T>
{
    /**
     * Caller-set flag exposed through the accessors below; the request path in execute does not
     * read it.
     */
    private boolean isUserIdPass;
    /**
     * Error categories passed along with each error message; the error sent to the callback comes
     * from WebServiceErrorMapper and the handler, not from this value.
     */
    public enum ErrorType implements Serializable
    {
        NO_CONNECTIVITY,
        INVALID_REQUEST_PARAMETERS,
        EXPIRED_REQUEST_TOKEN,
        INTERNAL_SERVER_APPLICATION_ERROR,
        OPERATION_CANCELLED, CONTENT_NOT_AVAILABLE
    }

    /**
     * Listener contract with two retry hooks, plus failure, loading start and success carrying the
     * parsed model and the operation code.
     */
    public interface CommunicationListnerNew<T extends IModel>
    {
        void OnNotConnected_TryAgainClicked();

        void OnServerError_TryAgainClicked();

        void onFail(WebServiceError error);

        void onStartLoading();

        void onSuccess(T data, int operationCode);
    }

    // response code success 200
    public static final int RESPONSE_SUCCESS_200 = 200;
    //response code success 204
    public static final int RESPONSE_NO_CONTENT_204 = 204;

    // response code content not modify
    public static final int RESPONSE_CONTENT_NOT_MODIFIED_304 = 304;

    // response code bad request
    public static final int RESPONSE_BAD_REQUEST_400 = 400;
    // response code Server Error
    public static final int RESPONSE_SERVER_ERROR_500 = 500;
    // response code forbidden
    public static final int RESPONSE_FORBIDDEN_403 = 403;
    //response success mobile restriction
    public static final int RESPONSE_SUCCESS_MOBILE_RESTRICTION = 420;
    /**
     * Gets its own branch in execute, which tries to show the server's JSON "message" text instead
     * of a generic one.
     */
    public static final int RESPONSE_CONTENT_NOT_AVAILABLE_REQUEST_404 = 404;

    protected boolean mUpdateSessionIDFromResponse = false;

    private Context context;
    /**
     * Target URL, read on the worker thread in both transport branches; a malformed value ends in
     * the invalid-URL error.
     */
    private String apiLink;
    /**
     * isNeedToNewCall picks the HttpURLConnection branch, which posts newApiData; when false the
     * OkHttp branch uses requestBody and headers.
     */
    private boolean isNeedToHeaderSet,isNeedToNewCall;
    private String newApiData;
    private RequestBody requestBody;
    /**
     * Written on the worker thread and read later by handler_err. The HttpURLConnection branch
     * never assigns it, so there it keeps its earlier value, 0 on a fresh instance.
     */
    int responseCode;
    String response;
    String type;
    private View view;
    ThreadPoolManager mPool;

    private static Cache sharedCache;

    /**
     * Lazily creates one OkHttp Cache in the app cache directory, shared by every instance in the
     * process, and synchronized so two workers cannot create it twice. The size argument counts
     * only on the first call; later calls get the existing cache whatever size they pass.
     */
    private static synchronized Cache getSharedCache(Context context, long size) {
        if (sharedCache == null)
            sharedCache = new Cache(context.getCacheDir(), size);
        return sharedCache;
    }

    public void setUserIdPass(boolean userIdPass) {
        isUserIdPass = userIdPass;
    }

    public boolean isUserIdPass() {
        return isUserIdPass;
    }

    // Headers for Post and Get Request

    HashMap<String, String> headers = new HashMap<>();

    /**
     * Parsed result set by doRetrieveData on the worker; runSuccess reads it when it runs on the
     * handler thread.
     */
    T data = null;

    /**
     * Leaves requestBody null, so the OkHttp branch sends a GET unless the isNeedToNewCall path is
     * chosen.
     */
    public CommunicationManagerNew(Context context, IWebServiceCallback callback_new) {
        this.context = context;
        // The first two constructors always use the backend endpoint setting; the others take the
        // URL from the caller.
        this.apiLink = WebServiceConstants.backendUrl();
        this.callback_new = callback_new;
    }

    public CommunicationManagerNew(Context context, RequestBody requestBody, IWebServiceCallback callback_new) {
        this.context = context;
        this.requestBody = requestBody;
        this.apiLink = WebServiceConstants.backendUrl();
        this.callback_new = callback_new;
    }

    /**
     * A null requestBody here also means GET in the OkHttp branch.
     */
    public CommunicationManagerNew(Context context, String urlLink, RequestBody requestBody, IWebServiceCallback callback_new) {
        this.context = context;
        this.requestBody = requestBody;
        this.apiLink = urlLink;
        this.callback_new = callback_new;
    }

    /**
     * Sets only newApiData, which is sent only after setNeedToNewCall(true). Without that flag the
     * OkHttp branch runs with a null requestBody and sends a GET to urlLink.
     */
    public CommunicationManagerNew(Context context, String urlLink, String newApiData, IWebServiceCallback callback_new) {
        this.context = context;
        this.newApiData = newApiData;
        this.apiLink = urlLink;
        this.callback_new = callback_new;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread building the instance, so that
     * thread must have a Looper; success callbacks are posted to it.
     */
    Handler handler = new Handler();

    IWebServiceCallback callback_new;

    int operationCode;
    String sourceScreen;



    /**
     * Stored in a HashMap, so a repeated key replaces the earlier value. Headers are applied only
     * in the OkHttp branch, and the cache interceptor overwrites any Cache-Control set here.
     */
    public void addHeaders(final String key, final String value) {
        this.headers.put(key, value);

    }

    public boolean isNeedToHeaderSet() {
        return isNeedToHeaderSet;
    }

    public void setNeedToHeaderSet(boolean needToHeaderSet) {
        isNeedToHeaderSet = needToHeaderSet;
    }

    /**
     * Gets echoed to the callback on success and error, and is the key for the saved-response
     * fallback on a 304 or 0 status.
     */
    public void setOperationCode(final int _operationCode) {
        this.operationCode = _operationCode;
    }

    public void setType(final String _type) {
        this.type = _type;
    }


    protected String encode(String str) {
        return Common.encode(str);
    }

    /**
     * Returns the "message" string of a JSON error body, or null if the body is not JSON or lacks
     * the key; for example {"message":"Item gone"} gives "Item gone".
     */
    private String getErrorMessage(String response) {
        try {
            JSONObject errorObject = new JSONObject(response);
            return errorObject.getString("message");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posted to the handler so onSuccess runs on the looper thread; data and operationCode are
     * read when it runs, not when it is posted.
     */
    Runnable runSuccess = new Runnable() {
        @Override
        public void run() {
            if (callback_new != null)
                callback_new.onSuccess(data, operationCode);
        }
    };

    /**
     * Installs the platform HttpResponseCache, used by HttpURLConnection, in an "http" subfolder
     * of the app cache dir with a 20 MiB (20,971,520 bytes) limit. A failure to install is only
     * logged.
     */
    private void enableHttpCaching(Context context1) {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                long httpCacheSize = 20 * 1024 * 1024; // 20 MiB
                File httpCacheDir = new File(context1.getApplicationContext().getCacheDir(), "http");
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            } catch (IOException e) {
                Logger.i("", "OVER ICS: HTTP response cache failed:" + e);
            }
        }
    }


    /**
     * Runs on the constructing thread's Looper and completes the webServiceError prepared by the
     * worker. It overwrites the description with the bundled message and the error code with the
     * current responseCode before calling onError.
     */
    Handler handler_err = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String errorMessage = msg.getData().getString("ErrorMsg");
            webServiceError.setDescription(errorMessage);
            webServiceError.setmOperationCode(operationCode);
            webServiceError.setErrorCode(responseCode);
            Logger.i("URL","URL:"+apiLink);
            if (callback_new != null)
                callback_new.onError(webServiceError);
        }
    };
    WebServiceError webServiceError;

    /**
     * Builds the error from the exception first (null for status-code failures), then queues the
     * message. webServiceError must be assigned before sendMessage because handleMessage
     * dereferences it.
     */
    private void sendErrorMessageToHanlder(ErrorType errorType, String errorMessage,
                                           Exception exception) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("ErrorMsg", errorMessage);
        msg.setData(b);
        webServiceError = WebServiceErrorMapper.fromException(exception);
        webServiceError.setmOperationCode(operationCode);
        handler_err.sendMessage(msg);

    }
    /**
     * Same sequence as sendErrorMessageToHanlder; the 404 branch uses it when the server supplied
     * its own message.
     */
    private void sendErrorMessageToHanlderForCast(ErrorType errorType, String errorMessage,
                                           Exception exception) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("ErrorMsg", errorMessage);
        msg.setData(b);
        webServiceError = WebServiceErrorMapper.fromException(exception);
        webServiceError.setmOperationCode(operationCode);
        handler_err.sendMessage(msg);

    }

    /**
     * Parses the current response field through the subclass's onResponseReceived. Any exception
     * it throws propagates into execute's catch blocks and becomes an error callback.
     */
    protected T doRetrieveData() throws IOException, Exception {
        return onResponseReceived(response);
    }



    /*
     * Start Loading and then web request via Post and GET will initiate
     */

    public void execute() {

        // Exceptions from onPreRequest are printed and ignored, so the request still goes ahead.
        try {
            onPreRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called synchronously on the caller's thread before any work is queued.
        if (this.callback_new != null)
            this.callback_new.onStartLoading();

        // Everything after this runs on a ThreadPoolManager thread; results come back only through
        // handler and handler_err.
        mPool = ThreadPoolManager.getInstance();
        mPool.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    Logger.e("apiLink",apiLink);
                    Logger.e("isNeedToNewCall","isNeedToNewCall : "+isNeedToNewCall);
                    Logger.e("RequestBody","requestBody : "+requestBody);

                    // Debug dump of the body. With a null requestBody, writeTo throws and the
                    // catch just skips the log line.
                    try {
                        RequestBody copy = requestBody;
                        Buffer buffer = new Buffer();
                        copy.writeTo(buffer);
                        Logger.e("RequestBody","requestBody : "+buffer.readUtf8());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isNeedToNewCall){

                        // POST of the raw newApiData string with 60,000 ms connect and read
                        // timeouts. If newApiData is null, write throws and the generic catch
                        // reports a network error.
                        URL url = new URL(apiLink);
                        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                        connection.setConnectTimeout(60 * 1000);
                        connection.setReadTimeout(60 * 1000);
                        try {
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);

                            OutputStream outputStream = connection.getOutputStream();
                            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                            bufferedWriter.write(newApiData);
                            bufferedWriter.flush();
                            bufferedWriter.close();
                            outputStream.close();

                            // HttpURLConnection throws an IOException here for error statuses,
                            // which ends in the server-error message. readLine drops line endings,
                            // so each line gets "\n" back, and trim removes the last one.
                            InputStream inputStream = connection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            StringBuilder result = new StringBuilder();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                result.append(line + "\n");
                            }
                            bufferedReader.close();
                            inputStream.close();
                            response = result.toString().trim();
                        } finally {
                            // Runs whether or not the exchange succeeded, so the connection is
                            // always released.
                            connection.disconnect();
                        }
                    } else {

                        OkHttpClient.Builder client = getUnsafeOkHttpClient();

                        // Read and write timeouts are 60 seconds; the connect timeout keeps the
                        // builder's default.
                        client.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                        client.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);

                        Request.Builder request = new Request.Builder();

                        if (headers != null && headers.size() > 0) {
                            for (Map.Entry<String, String> head : headers.entrySet()) {
                                request.addHeader(head.getKey(), head.getValue());
                            }
                        }

                        int cacheSize = 20 * 1024 * 1024; // 20 MiB
                        Cache cache = getSharedCache(context, cacheSize);
                        client.cache(cache);
                        // Rewrites Cache-Control on every request: online it allows a cached copy
                        // up to 600 seconds old; offline it asks only for cached data, accepting
                        // staleness up to 604,800 seconds (60*60*24*7, one week). With no cached
                        // copy offline, OkHttp answers itself with 504, which reaches the final
                        // else branch.
                        client.addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request request2 = chain.request();
                                if (Common.isConnected(context)) {
                                    Request.Builder cacheBuilder = request2.newBuilder();
                                    cacheBuilder.header("Cache-Control", "public, max-age=600");
                                    request2 = cacheBuilder.build();
                                } else {
                                    Request.Builder cacheBuilder = request2.newBuilder();
                                    cacheBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7);
                                    request2 = cacheBuilder.build();
                                }
                                return chain.proceed(request2);
                            }
                        });

                        URL address = new URL(apiLink);

                        // Without a body the builder's default method, GET, is used.
                        if (requestBody != null) {
                            request.method("POST", requestBody);
                        }

                        request.url(address);
                        ResponseBody body = null;
                        // Any exception here is logged and passed on to the catches below
                        // (timeout, unknown host, I/O), so the caller gets onError.
                        try {
                            // Synchronous call on the pool thread; body.string() reads the whole
                            // body into memory before the finally closes it.
                            Response requestRes = client.build().newCall(request.build()).execute();
                            responseCode = requestRes.code();
                            body = requestRes.body();
                            response = body.string();
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                            throw e;
                        } finally {
                            if (body != null)
                                body.close();
                        }
                    }
                    Logger.d("response", response);
                    Logger.d("responseCode", responseCode + "");

                    if (TextUtils.isEmpty(response))
                        Logger.writetofile_test("response : " + "Blank response ------------------------ ", true);

                    Logger.writetofile_test("responseCode : " + responseCode, true);
                    Logger.writetofile_test("Operation Code : " + operationCode, true);

                    // 200 and 420 both count as success; a parse failure in doRetrieveData falls
                    // to the catches and becomes an error.
                    if (responseCode == RESPONSE_SUCCESS_200
                            || responseCode == RESPONSE_SUCCESS_MOBILE_RESTRICTION) {

                        data = doRetrieveData();

                        handler.post(runSuccess);

                    } else if (responseCode == RESPONSE_CONTENT_NOT_MODIFIED_304
                            || responseCode == 0) {

                        // Falls back to the last response saved under this operation code when the
                        // body is empty or the literal "null" (case-insensitive).
                        if (TextUtils.isEmpty(response) || response.equalsIgnoreCase("null"))
                            response = SettingStore.getInstance(context).getSaveResponse(String.valueOf(operationCode));

                        // If nothing is saved either, onError is called with the server error
                        // text.
                        if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")) {
                            data = doRetrieveData();
                            handler.post(runSuccess);
                        } else {
                            sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                                    context.getString(R.string.error_msg_server_error), null);
                        }
                    } else if (responseCode == RESPONSE_CONTENT_NOT_AVAILABLE_REQUEST_404) {
                        // A 404 with {"message":"..."} shows that text; any other 404 body gets
                        // the generic server error text.
                        String errorMessage = getErrorMessage(response);

                        if (!TextUtils.isEmpty(errorMessage)) {
                            sendErrorMessageToHanlderForCast(ErrorType.NO_CONNECTIVITY, errorMessage, null);
                        } else {
                            sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                                    context.getString(R.string.error_msg_server_error), null);
                        }
                    } else {

                        // Remaining statuses, such as 500, report the server error text, or the
                        // no-network text when the device is offline at this point.
                        if (!Common.isConnected(context))
                            sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                                    context.getString(R.string.error_msg_no_network), null);
                        else
                            sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                                    context.getString(R.string.error_msg_server_error), null);
                    }
                } catch (MalformedURLException exception) {
                    // MalformedURLException and the three network exceptions below are IOException
                    // subclasses, so their catches must come before the IOException one to be
                    // reached at all.
                    exception.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.INTERNAL_SERVER_APPLICATION_ERROR,
                            context.getString(R.string.error_msg_invalid_url), exception);
                } catch (SocketTimeoutException ste) {
                    ste.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                            context.getString(R.string.error_msg_socket_timeout), ste);
                } catch (UnknownHostException uke) {
                    uke.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                            context.getString(R.string.error_msg_no_network), uke);
                } catch (UnknownServiceException use) {
                    use.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                            context.getString(R.string.error_msg_no_network), use);
                } catch (IOException exception) {
                    exception.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.INTERNAL_SERVER_APPLICATION_ERROR,
                            context.getString(R.string.error_msg_server_error), exception);
                } catch (Exception exception) {
                    // Also catches the RuntimeException from getUnsafeOkHttpClient and
                    // null-pointer failures, all shown as a network error.
                    exception.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                            context.getString(R.string.error_msg_no_network), exception);
                } catch (Error error) {
                    // Catches Errors thrown by the request, such as OutOfMemoryError, so the
                    // caller still gets onError; no exception is passed to the mapper.
                    error.printStackTrace();
                    sendErrorMessageToHanlder(ErrorType.NO_CONNECTIVITY,
                            context.getString(R.string.error_msg_server_error), null);
                }
            }
        });
    }


    /**
     * Returns false for "null", and for empty or null text, which JSONObject rejects. For JSON, a
     * "status" field must be "1" or "409", so {"status":"0"} gives false, while JSON without
     * "status" gives true.
     */
    private boolean isStatusSuccess() {
        try {
            if (!TextUtils.isEmpty(response) && response.equalsIgnoreCase("null"))
                return false;

            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
                String strStatus = jsonObject.getString("status");
                if (!strStatus.equals("1") && !strStatus.equals("409")) {
                    return false;
                }
            }
            // a response without a status field counts as success
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setNeedToNewCall(boolean needToNewCall) {
        isNeedToNewCall = needToNewCall;
    }

    /**
     * Returns a builder using the platform default trust manager and a hostname check delegated to
     * HttpsURLConnection's default verifier, so callers can add timeouts, cache and interceptors.
     * Any setup exception is wrapped in a RuntimeException.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        try {
            final X509TrustManager trustManager = provideX509TrustManager();
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.sslSocketFactory(provideSSLSocketFactory(trustManager), trustManager);
            clientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
            return clientBuilder;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * TLS context with no client key managers and the default random source. If TLS is unavailable
     * it falls back to the platform default socket factory.
     */
    public static SSLSocketFactory provideSSLSocketFactory(final X509TrustManager x509TrustManager) {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.e("", "not tls ssl socket factory available", e);
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    /**
     * Initializing with a null KeyStore loads the system default trust store. The first manager is
     * cast to X509TrustManager, and null is returned if the factory cannot be created or
     * initialized.
     */
    public static X509TrustManager provideX509TrustManager() {
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Log.e("", "not trust manager available", e);
            return null;
        }
    }
}
