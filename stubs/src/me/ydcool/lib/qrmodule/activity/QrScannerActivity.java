// Stand-in for me.ydcool.lib.qrmodule.activity.QrScannerActivity (me.ydcool.lib:qrmodule, served by no registry
// here). The app only starts it for a result and reads the scanned text from the result's "result" extra
// (Activity_Profile_Landing, PayExistingOrderFragment). Without the library's camera preview, this screen reads
// a QR code from a picture the user picks (decoded for real with ZXing, com.google.zxing:core, in the build) or
// takes the code typed in; "OK" returns it with RESULT_OK, back or "Cancel" returns RESULT_CANCELED with no
// data. Needs a manifest <activity> entry.
package me.ydcool.lib.qrmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrScannerActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	private EditText code;
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float dp = getResources().getDisplayMetrics().density;
		int pad = (int) (16 * dp);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText("Scan QR code");
		title.setTextSize(20);
		root.addView(title);

		Button pick = new Button(this);
		pick.setText("Read QR code from a picture");
		pick.setOnClickListener(v -> {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			try {
				startActivityForResult(Intent.createChooser(i, null), PICK_IMAGE);
			} catch (Exception e) {
				status.setText("No app to pick a picture.");
			}
		});
		root.addView(pick);

		code = new EditText(this);
		code.setHint("or type the code");
		code.setSingleLine(true);
		root.addView(code);

		status = new TextView(this);
		root.addView(status);

		LinearLayout buttons = new LinearLayout(this);
		buttons.setGravity(Gravity.END);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(v -> finishCancelled());
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(v -> {
			String text = code.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				status.setText("No code yet.");
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		});
		buttons.addView(cancel);
		buttons.addView(ok);
		root.addView(buttons);

		setContentView(root);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String text = decode(data.getData());
			if (text != null) {
				code.setText(text);
				status.setText("");
			} else {
				status.setText("No QR code found in this picture.");
			}
		}
	}

	@Override
	public void onBackPressed() {
		finishCancelled();
	}

	private void finishCancelled() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/** The text of the QR code in the picture, or null. */
	private String decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, bounds);
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > 1600)
				opts.inSampleSize *= 2;
			Bitmap bitmap;
			try (InputStream in = getContentResolver().openInputStream(uri)) {
				bitmap = BitmapFactory.decodeStream(in, null, opts);
			}
			if (bitmap == null)
				return null;
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
			return new QRCodeReader().decode(binary, hints).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
