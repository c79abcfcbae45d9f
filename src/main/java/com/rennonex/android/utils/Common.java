/*
 * Static helpers for an Android app: they reformat date strings, convert dp and sp to pixels,
 * report device details, URL-encode text, build MD5 hex strings and launch intents for mail,
 * browser, audio and PDF viewers. Every method is static and most take a Context from the caller.
 * Shared state lives in static fields: a cached hardware id, three lazily loaded typefaces, and
 * three shared date formatters. convertDate and convertDateNew switch two of those formatters to
 * strict parsing, and the formatters stay strict for every later caller. Most methods catch their
 * own exceptions and return a fallback value, such as an empty string, the input unchanged or
 * null, instead of throwing.
 */
package com.rennonex.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rennonex.android.MyApplication;
import com.rennonex.android.communication.WebServiceConstants;
import com.rennonex.android.model.Size;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Common {

    /**
     * Cache for getHardwareId. Once it holds a non-null value, that value is returned for the life
     * of the process without reading the settings again.
     */
    private static String mHardwareId = null;

    public static final int STREAMING_QUALITY_ADAPTER_PLAYER = 0;

    public static final String EQUAL = "=";
    public static final String SEMICOLN = "; ";
    public static final String OS = "Android";
    public static final String DEVICE = "device";
    public static final String TABLET = "tablet";
    public static final String PHONE = "phone";
    public static final String MAKE = "make";
    public static final String MODEL = "model";
    public static final String PRODUCT = "product";
    public static final String TYPE_DEVICE_INFO = "type";
    public static final String OS_VERSION = "osversion";
    public static final String APP_VERSION = "appversion";
    private static String mDeviceInformation;
    private static Object lock = new Object();
    public static final String ID = "id";

    /**
     * Shared formatters, also used by getStringDate_yyyyMMdd and getStringDateNew. Their strict
     * flag is set by the conversion methods and stays set afterwards.
     */
    public static final SimpleDateFormat FROM_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static final SimpleDateFormat TO_FORMAT = new SimpleDateFormat(
            "dd MMM yyyy");

    public static final SimpleDateFormat TO_FORMAT2 = new SimpleDateFormat(
            "dd/MM/yyyy");

    /**
     * Typeface caches, filled on first use by setTypeface, setTypeface1 and setTypefaceBold
     * respectively.
     */
    public static Typeface typeface;
    public static Typeface typeface1;
    public static Typeface typeface2;


    /**
     * Opens a mailto: URI with an empty subject and body. There is no try block, so if no activity
     * handles the intent the exception reaches the caller.
     */
    public static void Action_Email(Context ctx, String emailto) {
        Intent sendEmail = new Intent(Intent.ACTION_VIEW);
        String mailto = "mailto:" + emailto;
        sendEmail.setData(Uri.parse(mailto));
        sendEmail.putExtra(Intent.EXTRA_SUBJECT, "");
        sendEmail.putExtra(Intent.EXTRA_TEXT, "");
        ctx.startActivity(sendEmail);
    }

    /**
     * Any failure to start the view intent, including when no browser is installed, is only logged
     * and the call returns normally.
     */
    public static void Action_OpenInBrowser(Context ctx, String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            ctx.startActivity(i);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest as is, so "hELLO" becomes "HELLO".
     * An empty string falls through every check and is returned unchanged.
     */
    public static String capitalize(String s) {
        if (s == null)
            return null;
        if (s.length() == 1)
            return s.toUpperCase();
        if (s.length() > 1)
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        return s;
    }

    /**
     * Turns a "yyyy-MM-dd" string into "dd MMM yyyy", where the month name follows the default
     * locale. It returns "" for null, empty or unparseable input, and never returns the input
     * itself.
     */
    public static String convertDate(String dt) {
        String converted_date = "";
        try {
            if (!TextUtils.isEmpty(dt)) {
                FROM_FORMAT.setLenient(false);
                TO_FORMAT.setLenient(false);
                // parse reads from the start and ignores trailing text, so an input such as
                // "yyyy-MM-dd HH:mm:ss" also parses and its time part is dropped. With strict
                // mode, a month of 13 throws instead of rolling into the next year.
                Date date = FROM_FORMAT.parse(dt);
                converted_date = TO_FORMAT.format(date);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * Same flow as convertDate, but it writes numeric "dd/MM/yyyy" through the shared TO_FORMAT2.
     */
    public static String convertDateNew(String dt) {
        String converted_date = "";
        try {
            if (!TextUtils.isEmpty(dt)) {
                FROM_FORMAT.setLenient(false);
                TO_FORMAT2.setLenient(false);
                Date date = FROM_FORMAT.parse(dt);
                converted_date = TO_FORMAT2.format(date);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * Uses local formatters that need a full "yyyy-MM-dd HH:mm:ss" timestamp and keep only the
     * day. Unlike convertDate, input without the time part fails to parse and gives "".
     */
    public static String convertDateQRCode(String dt) {
        String converted_date = "";
        try {
            final SimpleDateFormat FROM_FORMAT = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat TO_FORMAT2 = new SimpleDateFormat(
                    "dd/MM/yyyy");

            if (!TextUtils.isEmpty(dt)) {
                FROM_FORMAT.setLenient(false);
                TO_FORMAT2.setLenient(false);
                Date date = FROM_FORMAT.parse(dt);
                converted_date = TO_FORMAT2.format(date);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates. For example,
     * 16dp at density 2.0 gives 32, and 10.5px would become 10.
     */
    public static int convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }

    /**
     * SP scaling also includes the user's font scale. For example, 14sp at density 3.0 with font
     * scale 1.15 gives 48.3, which truncates to 48.
     */
    public static int convertSpToPixels(float sp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return (int) px;
    }

    /**
     * Same conversion as convertDateQRCode, but a parse failure returns the original string
     * instead of "". A null input throws inside parse and is also returned as null.
     */
    public static String convert_REPORTS(String dt) {
        String converted_date = dt;
        try {
            final SimpleDateFormat FROM_FORMAT = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            FROM_FORMAT.setLenient(false);// set to false so will throw an exception for invalid dates
            final SimpleDateFormat TO_FORMAT = new SimpleDateFormat(
                    "dd/MM/yyyy");
            TO_FORMAT.setLenient(false);
            Date date = FROM_FORMAT.parse(dt);
            converted_date = TO_FORMAT.format(date);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * Drops the seconds, so "14:05:09" becomes "14:05". An input that fails strict parsing, such
     * as "25:00:00", is returned unchanged.
     */
    public static String convert_date_hhmmss_to_hhmm(String dt) {
        String converted_date = dt;
        try {
            final SimpleDateFormat FROM_FORMAT = new SimpleDateFormat(
                    "HH:mm:ss");
            FROM_FORMAT.setLenient(false);// set to false so will throw an exception for invalid dates
            final SimpleDateFormat TO_FORMAT = new SimpleDateFormat(
                    "HH:mm");
            TO_FORMAT.setLenient(false);
            Date date = FROM_FORMAT.parse(dt);
            converted_date = TO_FORMAT.format(date);

        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * Writes a 12-hour clock with an AM/PM marker, so an hour of 14 and a minute of 5 come out as
     * "02:05 PM" after the date and the literal word "at". Unparseable input is returned
     * unchanged.
     */
    public static String convert_date_to_ddmmyyyy_hhmmssnew(String dt) {
        String converted_date = dt;
        try {
            final SimpleDateFormat FROM_FORMAT = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            FROM_FORMAT.setLenient(false);
            final SimpleDateFormat TO_FORMAT = new SimpleDateFormat(
                    "dd/MM/yyyy 'at' hh:mm a");
            TO_FORMAT.setLenient(false);
            Date date = FROM_FORMAT.parse(dt);
            converted_date = TO_FORMAT.format(date);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return converted_date;
    }

    /**
     * URLEncoder encodes spaces as '+' and escapes reserved characters. With an ASCII-compatible
     * charset, "a b&c" becomes "a+b%26c". Only if the charset name is rejected does it fall back
     * to replacing spaces with "%20". Null or empty input is returned as is.
     */
    public static String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            return URLEncoder.encode(data, WebServiceConstants.CHARSET_DEFAULT);
        } catch (UnsupportedEncodingException e) {
            return data.replace(" ", "%20");
        }
    }

    /**
     * Unlike encode, this method maps null to "" and changes nothing but spaces.
     */
    public static String encodeSpaces(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return data.replace(" ", "%20");
    }

    public static String getDefaultImageUrl() {
        return "https://cdn.example/assets/placeholder-audio.jpg";
    }

    /**
     * The prefix check is case-sensitive. A manufacturer "acme" with model "acme X1" returns "Acme
     * X1", and with model "X1" it returns "Acme X1" built from both parts.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return Common.capitalize(model);
        } else {
            return Common.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Maps the screen's density dpi to a resource bucket name. Only the four listed constants
     * match exactly. Every other value, including low density and in-between values such as 420,
     * lands in the default "xxxhdpi".
     */
    public static String getDeviceResolution(Context context) {
        String density;

        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = "xxhdpi";
                break;
            default:
                density = "xxxhdpi";

        }
        return density;
    }

    /**
     * A null context falls back to the application-wide context held by MyApplication. Any
     * exception while reading the metrics makes the method return null instead of a Size.
     */
    public static Size getDeviceSize(Context ctx) {
        Size size = null;
        try {
            int deviceWidth = 0;
            int deviceHeight = 0;
            if(ctx != null) {
                deviceWidth = ctx.getResources().getDisplayMetrics().widthPixels;
                deviceHeight = ctx.getResources().getDisplayMetrics().heightPixels;
            }else{
                deviceWidth = MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
                deviceHeight = MyApplication.appContext.getResources().getDisplayMetrics().heightPixels;
            }
            size = new Size();
            size.setDeviceHeight(deviceHeight);
            size.setDeviceWidth(deviceWidth);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return size;
    }

    /**
     * Reads fresh metrics from the activity's default display each time it is called.
     */
    public static int getDisplayHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getDisplayWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Passing true follows resource references to the final value. Any lookup failure leaves the
     * result at 0.
     */
    public static float getFloatValue(Context context, int resourceId) {
        float floatValue = 0;
        try {
            TypedValue typedValue = new TypedValue();
            context.getResources().getValue(resourceId, typedValue, true);
            floatValue = typedValue.getFloat();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return floatValue;
    }

    /**
     * It tries ANDROID_ID first and falls back to Build.SERIAL when that is empty. An empty string
     * is cached as non-null and kept, while a null result leaves the cache empty so the next call
     * tries again.
     */
    public static String getHardwareId(Context context) {
        if (mHardwareId == null) {
            mHardwareId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(mHardwareId)) {
                mHardwareId = Build.SERIAL;
            }
            if (TextUtils.isEmpty(mHardwareId)) {
                mHardwareId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return mHardwareId;
    }

    /**
     * Picks the first entry in "images" that is portrait and wider than 300px. For example,
     * 400x600 qualifies, while 200x600 and 800x600 do not. If no entry qualifies, it takes the
     * third entry, at index 2. The width and height must be JSON integers for the casts to
     * succeed.
     */
    public static String getImagePath(JSONObject jObject) {
        String imagePath = "";
        try {
            JSONArray jarr = jObject.getJSONArray("images");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject image_json = jarr.getJSONObject(i);
                int width = (Integer) image_json.get("width");
                int height = (Integer) image_json.get("height");
                if (width < height && width > 300) {
                    imagePath = image_json.getString("image");
                    break;
                } else {
                    image_json.getString("extn");
                }
            }

            if (TextUtils.isEmpty(imagePath)) {
                imagePath = jarr.getJSONObject(2).getString("image");
            }
        } catch (Exception e) {

        } catch (Error e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Uses the density bucket from getDeviceResolution as the JSON key, so {"xhdpi": "..."} is
     * read on an xhdpi screen. It returns null when that key is missing.
     */
    public static String getImagePath(Context context, JSONObject jObject) {
        String imagePath = null;
        try {
            imagePath = jObject.getString(getDeviceResolution(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Calendar.add rolls over month and year boundaries, so the last day of a year moves to the
     * first day of the next. Parsing here is lenient by default, so out-of-range fields are rolled
     * over rather than rejected. Bad input gives "".
     */
    public static String getNextDate(String currentDate) {
        String nextDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = sdf.parse(currentDate);
            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DAY_OF_YEAR, 1);
            dt = c.getTime();
            nextDate = sdf.format(dt);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return nextDate;
    }

    /**
     * Mirror of getNextDate that subtracts one day. It also returns "" when the input can't be
     * parsed.
     */
    public static String getPreviousDate(String currentDate) {
        String previousDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = sdf.parse(currentDate);
            Calendar c = Calendar.getInstance();
            c.setTime(dt);
            c.add(Calendar.DAY_OF_YEAR, -1);
            dt = c.getTime();
            previousDate = sdf.format(dt);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return previousDate;
    }

    /**
     * Formats the current time with the shared "dd/MM/yyyy" formatter.
     */
    public static String getStringDateNew() {
        String curr_date = "";
        try {
            curr_date = Common.TO_FORMAT2.format(new Date());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return curr_date;
    }

    /**
     * Formats the current time with the shared "yyyy-MM-dd" formatter, which matches the input
     * format of convertDate, getNextDate and getPreviousDate.
     */
    public static String getStringDate_yyyyMMdd() {
        String curr_date = "";
        try {
            curr_date = Common.FROM_FORMAT.format(new Date());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return curr_date;
    }

    /**
     * Unlike convert_date_to_ddmmyyyy_hhmmssnew, the date parts here are separated by colons, not
     * slashes.
     */
    public static String get_date_to_ddmmyyyy_hhmmssnew() {
        String curr_date = "";
        try {
            final SimpleDateFormat TO_FORMAT = new SimpleDateFormat("dd:MM:yyyy 'at' hh:mm a");

            curr_date = TO_FORMAT.format(new Date());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return curr_date;
    }


    public static String getStoreId() {
        return "1";
    }

    public static int getActionBarHeight(Context context) {
        return 0;
    }

    /**
     * If nothing has focus, the fallback view keeps getWindowToken from being called on null.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentlyFocusedView = context.getCurrentFocus();
        if (currentlyFocusedView == null) {
            currentlyFocusedView = new View(context);
        }
        imm.hideSoftInputFromWindow(currentlyFocusedView.getWindowToken(), 0);
    }


    public static String inputStreamToString(InputStream inputStream) {
        try {
            // Read bytes of data from  InputStream
            byte[] bytes = new byte[inputStream.available()];
            // The stream is not closed here, so the caller still owns it. The bytes are decoded
            // with the platform default charset.
            inputStream.read(bytes, 0, bytes.length);

            // Get data from the InputStream and
            // return it as a String
            String json = new String(bytes);
            return json;
        } catch (IOException e) {
            // Return null if an error occurs
            return null;
        }
    }

    /**
     * True for API level 18 and below.
     */
    public static boolean isAndroidJellyBean() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * True for API level 23 and above, the level where runtime permissions apply.
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Reports online only when the active network is both connected and available. If reading the
     * connectivity state throws, the method returns true, so callers go ahead as if online.
     */
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Pattern.matcher throws on a null argument, so callers must pass a non-null string.
     */
    public static boolean isEmailValid(String uname) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(uname).matches();
    }

    /**
     * Uses the same framework phone pattern as validateMobileNum, so the two methods always give
     * the same answer.
     */
    public static boolean isMobileNumberValid(String username) {

        return android.util.Patterns.PHONE.matcher(username).matches();
    }

    /**
     * The buffer size comes from available() on the asset stream, and the bytes are decoded as
     * UTF-8. Any IOException, including a missing asset, returns null.
     */
    public static String loadJSONFromAsset(Context context, String assetFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(assetFileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static void playMusic(Context context, File file) {
        try {
            Intent pdfIntent = new Intent();
            pdfIntent.setAction(Intent.ACTION_VIEW);
            Uri fileUri = null;

            Logger.d("Audio path ", "Audio path : " + file.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API level 24 the file is shared through the FileProvider
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

                // The type must be set before the query, so that only activities that accept audio
                // URIs are matched and given read and write grants.
                pdfIntent.setDataAndType(fileUri, "audio/*");
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

            } else {
                fileUri = Uri.fromFile(file);
            }
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(fileUri, "audio/*");
            // Failures, such as no player being found or the file lying outside the provider
            // paths, are only logged.
            context.startActivity(pdfIntent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and the regex then
     * drops the mark. Only ASCII letters, digits, '^' and '-' survive. For example, "Crème-1"
     * becomes "creme-1".
     */
    public static String removeSpecialChar(String string) {
        return Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("[^a-zA-Z0-9^-]", "").toLowerCase().trim().replace(" ", "-");
    }

    /**
     * The font is loaded from assets only on the first call and then shared by every later call. A
     * null TextView still triggers that first load.
     */
    public static void setTypeface(Context context, TextView txt) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Light.ttf");
        }
        if (txt != null)
            txt.setTypeface(typeface);
    }


    /**
     * Same lazy pattern as setTypeface, but it fills typeface1 from its own asset file.
     */
    public static void setTypeface1(Context context, TextView txt) {
        if (typeface1 == null) {
            typeface1 = Typeface.createFromAsset(context.getAssets(), "KGPrimaryWhimsy.ttf");
        }
        if (txt != null)
            txt.setTypeface(typeface1);
    }

    /**
     * Same lazy pattern, and it fills typeface2.
     */
    public static void setTypefaceBold(Context context, TextView txt) {
        if (typeface2 == null) {
            typeface2 = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Regular.ttf");
        }
        if (txt != null)
            txt.setTypeface(typeface2);

    }

    /**
     * Capitalizes each space-separated word and lower-cases its remaining letters. A space is
     * added only while the output is shorter than the input, which keeps runs of spaces. For
     * example, "hELLO  wORLD" becomes "Hello  World", and "hello world" becomes "Hello World" with
     * no trailing space.
     */
    public static String toCamelCase(String str) {
        String Str = str;
        if (!TextUtils.isEmpty(Str)) {
            StringBuilder ret = new StringBuilder(Str.length());
            for (String word : Str.split(" ")) {
                if (!word.isEmpty()) {
                    ret.append(word.substring(0, 1).toUpperCase());
                    ret.append(word.substring(1).toLowerCase());
                }
                if (ret.length() != Str.length())
                    ret.append(" ");
            }
            return ret.toString();
        }
        return Str;
    }

    /**
     * The bytes come from the platform default charset, and a null input throws. The 16-byte
     * digest becomes 32 lowercase hex characters.
     */
    public static final String toMD5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF keeps the byte unsigned. For example, 0x0A gives "a", and the
                // else branch pads it to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                int l = h.length();
                // Add prefix 0 to make it 2 digits
                if (l >= 2) {
                    hexString.append(h.substring(l - 2, l));
                } else {
                    hexString.append("0");
                    hexString.append(h);
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 unavailable: fall through to an empty result
        }
        return "";
    }

    public static boolean validateMobileNum(String usernameTxt) {
        return android.util.Patterns.PHONE.matcher(usernameTxt).matches();
    }

    /**
     * Opens the file as application/pdf. On API 24 and above it uses the same FileProvider
     * authority and grant loop as playMusic.
     */
    public static void viewPdf(File file, String file1, Context context) {
        try {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            Logger.d("PDF path ", "Pdf path : " + file.getAbsolutePath());
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API level 24 the file is shared through the FileProvider
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

            } else {
                fileUri = Uri.fromFile(file);
            }
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(fileUri, "application/pdf");

            try {
                context.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // When no app can show PDFs, the user sees a message instead of a crash. Any other
                // exception is only logged.
                Logger.makeText(context, "No Application available to view PDF");
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void showDialog(Context context, boolean isOneButton, String msg, String btnText_1, String btnText_2, final DialogOnButtonClickListener listener) {
    }


    /**
     * Callback pair that showDialog accepts, with one method for each of the dialog's two buttons.
     */
    public interface DialogOnButtonClickListener {
        public void onOKButtonCLick();

        public void onCancelButtonCLick();
    }
}
