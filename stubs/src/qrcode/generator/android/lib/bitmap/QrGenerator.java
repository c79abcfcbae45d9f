// Stand-in for qrcode.generator.android.lib.bitmap.QrGenerator (the Android QR generator library, served by no
// registry here), with only the members the app calls: QrGenerator.Builder and its qrString, width, margin,
// qrColor, bgrColor and qrlevel properties and getBitmap() (reportit/ExtenstionKt.generateQrImage). The code
// is drawn for real with ZXing's QRCodeWriter (com.google.zxing:core, in the build).
package qrcode.generator.android.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrGenerator {

	public static class Builder {
		private String qrString = "";
		private int width = 300;
		private int margin = 2;
		private int qrColor = Color.BLACK;
		private int bgrColor = Color.WHITE;
		private ErrorCorrectionLevel qrlevel = ErrorCorrectionLevel.L;

		public Builder() {
		}

		public String getQrString() {
			return qrString;
		}

		public void setQrString(String qrString) {
			this.qrString = qrString;
		}

		public int getWidth() {
			return width;
		}

		/** Side of the square bitmap in pixels. */
		public void setWidth(int width) {
			this.width = width;
		}

		public int getMargin() {
			return margin;
		}

		/** Quiet zone around the code, in modules. */
		public void setMargin(int margin) {
			this.margin = margin;
		}

		public int getQrColor() {
			return qrColor;
		}

		public void setQrColor(int qrColor) {
			this.qrColor = qrColor;
		}

		public int getBgrColor() {
			return bgrColor;
		}

		public void setBgrColor(int bgrColor) {
			this.bgrColor = bgrColor;
		}

		public ErrorCorrectionLevel getQrlevel() {
			return qrlevel;
		}

		public void setQrlevel(ErrorCorrectionLevel qrlevel) {
			this.qrlevel = qrlevel;
		}

		/** The QR code of qrString, width x width pixels; null when the text cannot be encoded. */
		public Bitmap getBitmap() {
			try {
				Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
				hints.put(EncodeHintType.ERROR_CORRECTION, qrlevel);
				hints.put(EncodeHintType.MARGIN, margin);
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				BitMatrix matrix = new QRCodeWriter().encode(qrString == null ? "" : qrString, BarcodeFormat.QR_CODE, width, width, hints);
				int w = matrix.getWidth();
				int h = matrix.getHeight();
				int[] pixels = new int[w * h];
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						pixels[y * w + x] = matrix.get(x, y) ? qrColor : bgrColor;
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
				return bitmap;
			} catch (WriterException | IllegalArgumentException e) {
				return null;
			}
		}
	}
}
