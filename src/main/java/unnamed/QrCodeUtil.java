/*
 * Encodes text with ZXing into a bit matrix and copies it into an ARGB bitmap. It optionally
 * paints a logo over the centre and writes the result as PNG to filePath. It returns true only
 * when compress reports success; encoding and file errors are printed and return false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code with a logo in its middle. The highest error correction lets the code still
 * read with the logo covering part of it.
 */
public class QrCodeUtil {

	public static boolean createQrImage(String content, int width, int height, Bitmap logo, String filePath) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of 1 keeps a quiet zone one module wide around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major index: pixel (x, y) sits at y * width + x. Set modules become
					// opaque black and the rest opaque white.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null) {
				// The logo takes a fifth of the code's width.
				int size = width / 5;
				// Centred: for a 500 by 500 code the logo is 100 pixels square with its top-left
				// corner at (200, 200).
				int left = (width - size) / 2;
				int top = (height - size) / 2;
				// A null source rect draws the whole logo, scaled into the square.
				new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
			}
			FileOutputStream out = new FileOutputStream(filePath);
			// PNG is lossless, so the quality value of 100 has no effect; the return value reports
			// whether writing succeeded.
			boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return saved;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
