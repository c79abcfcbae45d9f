package com.rennonex.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.rennonex.android.MyApplication;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.model.Records;
import com.twentyplov.markets.R;

import java.io.File;
import java.io.FileWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * Static helpers used all over the app: logging, short messages (toast or MyDialog), connectivity
 * checks and a few small device actions. Helpers that Common already has are only forwarded.
 */
public class Logger {

	/** Logging switch for d/e/i/debugLog and the file log. */
	public static boolean isLogEnabled = true;

	/**
	 * The dialog last shown by makeText(Context, String, MyDialogListener). Listeners close it with
	 * Logger.dialog.dismiss().
	 */
	public static MyDialog dialog;

	private static final String LOG_FILE_NAME = "log.txt";

	public static void d(String tag, String msg) {
		if (isLogEnabled)
			Log.d(String.valueOf(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isLogEnabled)
			Log.e(String.valueOf(tag), String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isLogEnabled)
			Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void debugLog(String tag, String msg) {
		d(tag, msg);
	}

	public static void printStackTrace(Throwable e) {
		if (isLogEnabled && e != null)
			Log.e("Logger", Log.getStackTraceString(e));
	}

	/**
	 * Appends one line to log.txt in the app's cache folder (or starts the file anew when append
	 * is false). Does nothing while logging is off or before the application context is set.
	 */
	public static void writetofile_test(String text, boolean append) {
		if (!isLogEnabled || MyApplication.appContext == null)
			return;
		FileWriter writer = null;
		try {
			File file = new File(MyApplication.appContext.getCacheDir(), LOG_FILE_NAME);
			writer = new FileWriter(file, append);
			writer.write(text);
			writer.write("\n");
		} catch (Exception e) {
			printStackTrace(e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** Shows the message as a long toast. A null context or message shows nothing. */
	public static void makeText(Context context, String msg) {
		if (context == null || msg == null)
			return;
		try {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	/**
	 * Shows the message in a MyDialog kept in {@link #dialog}; the listener decides what OK does
	 * and closes the dialog itself. A question (message ending with '?') also gets the No button.
	 * Back or cancelling closes the dialog and reports onCancelSelected. Without an activity to
	 * host a dialog the message falls back to a toast.
	 */
	public static void makeText(Context context, String msg, final MyDialogListener listener) {
		if (context == null)
			return;
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			makeText(context, msg);
			return;
		}
		if (dialog != null && dialog.isShowing())
			dismissQuietly(dialog);
		final MyDialog[] holder = new MyDialog[1];
		final MyDialog myDialog = new MyDialog(context, new MyDialogListener() {
			@Override
			public void onOkSelected(String value) {
				if (listener != null)
					listener.onOkSelected(value);
			}

			@Override
			public void onCancelSelected(String value) {
				dismissQuietly(holder[0]);
				if (listener != null)
					listener.onCancelSelected(value);
			}

			@Override
			public void onQRCodeScanSelected() {
				if (listener != null)
					listener.onQRCodeScanSelected();
			}
		});
		holder[0] = myDialog;
		myDialog.setMessage(msg);
		myDialog.setNeedToShowNoButton(msg != null && msg.trim().endsWith("?"));
		myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (listener != null)
					listener.onCancelSelected("");
			}
		});
		dialog = myDialog;
		try {
			myDialog.show();
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	/** Same check as Common.isConnected: a connected and available network. */
	public static boolean isConnected(Context context) {
		return Common.isConnected(context);
	}

	/**
	 * Returns true when online. Otherwise shows the no-network dialog, whose try-again button
	 * closes it and calls listener.OnNotConnected_TryAgainClicked(), and returns false.
	 */
	public static boolean isConnected(Context context, final CommunicationManagerNew.CommunicationListnerNew listener) {
		if (isConnected(context))
			return true;
		if (context == null)
			return false;
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			makeText(context, context.getString(R.string.error_msg_no_network));
			return false;
		}
		final MyDialog[] shown = new MyDialog[1];
		shown[0] = new MyDialog(context, new MyDialogListener() {
			@Override
			public void onOkSelected(String value) {
				dismissQuietly(shown[0]);
				if (listener != null)
					listener.OnNotConnected_TryAgainClicked();
			}

			@Override
			public void onCancelSelected(String value) {
				dismissQuietly(shown[0]);
			}

			@Override
			public void onQRCodeScanSelected() {
			}
		});
		shown[0].setMessage(context.getString(R.string.error_msg_no_network));
		shown[0].setMessageOfOKButton(context.getString(R.string.utils_try_again));
		shown[0].setNeedToShowNoButton(true);
		try {
			shown[0].show();
		} catch (Exception e) {
			printStackTrace(e);
		}
		return false;
	}

	private static void dismissQuietly(Dialog d) {
		try {
			if (d != null)
				d.dismiss();
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	public static boolean isAirplaneModeOn(Context context) {
		if (context == null)
			return false;
		try {
			return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		} catch (Exception e) {
			printStackTrace(e);
			return false;
		}
	}

	public static void setTypeface(Context context, TextView txt) {
		Common.setTypeface(context, txt);
	}

	/** True when the installed copy came from the Play store. */
	public static boolean isStoreVersion(Context context) {
		try {
			String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
			return !TextUtils.isEmpty(installer)
					&& (installer.equals("com.android.vending") || installer.equals("com.google.android.feedback"));
		} catch (Exception e) {
			return false;
		}
	}

	/** The screen density in dots per inch (e.g. 320 for xhdpi). */
	public static int getDeviceDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static void showComingSoonDialog(Context context) {
		if (context == null)
			return;
		makeText(context, context.getString(R.string.utils_coming_soon), new MyDialogListener() {
			@Override
			public void onOkSelected(String value) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					printStackTrace(e);
				}
			}

			@Override
			public void onCancelSelected(String value) {
			}

			@Override
			public void onQRCodeScanSelected() {
			}
		});
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null)
			return;
		try {
			Common.hideKeyboard(activity);
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	/**
	 * Opens a maps app on the point with a labelled pin, e.g.
	 * geo:10.5,20.1?q=10.5%2C20.1(Shop)&z=16.
	 */
	public static void Action_GPS(Context context, String title, String lat, String lng) {
		String uriString = "geo:" + lat + "," + lng + "?q=" + Uri.encode(lat + "," + lng + "(" + title + ")") + "&z=16";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			makeText(context, context.getString(R.string.utils_no_maps_app));
		}
	}

	/**
	 * Returns the "v" query parameter of a YouTube watch URL, or null when there is none.
	 * Throws MalformedURLException for text that is not an absolute URL.
	 */
	public static String extractYoutubeId(String url) throws MalformedURLException {
		String query = new URL(url).getQuery();
		if (query == null)
			return null;
		String id = null;
		for (String row : query.split("&")) {
			String[] pair = row.split("=");
			if (pair.length > 1 && pair[0].equals("v")) {
				id = pair[1];
			}
		}
		return id;
	}

	/**
	 * The company-menu record as the bundle that Activity_CompanySubMenuNew.ExtractBundle reads.
	 * Like the home grid, the menu id doubles as the act.
	 */
	public static Bundle MakeBundleCompanymenu(Records record) {
		Bundle bundle = new Bundle();
		bundle.putString("Act", record.getMenuId());
		bundle.putString("FileName", record.getFileName());
		bundle.putString("UnreadArticleCount", "");
		bundle.putString("RegisterFlag", "");
		bundle.putString("MenuId", record.getMenuId());
		bundle.putString("Title", record.getTitle());
		return bundle;
	}

	public static boolean isAboveKitkat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/** Shows the text as a QR code in a dialog that a tap closes. */
	public static void generateQRAsDialog(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text))
			return;
		try {
			int size = Math.min(context.getResources().getDisplayMetrics().widthPixels * 3 / 4, 900);
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

			final Dialog qrDialog = new Dialog(context);
			qrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			imageView.setContentDescription(text);
			imageView.setOnClickListener(v -> qrDialog.dismiss());
			qrDialog.setContentView(imageView, new ViewGroup.LayoutParams(size, size));
			qrDialog.show();
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	/** Puts the text on the clipboard and says so. */
	public static void copyText(Context context, String text) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
			makeText(context, context.getString(R.string.utils_copied));
		} catch (Exception e) {
			printStackTrace(e);
		}
	}

	public static String getDeviceToken(Activity activity) {
		return Utils.getDeviceToken(activity);
	}
}
