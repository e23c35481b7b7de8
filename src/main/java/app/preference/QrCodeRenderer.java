/*
 * Encodes the stored text as a QR code sized to the ImageView's current pixel size, paints it into
 * an ARGB bitmap and rounds its corners by 30 dp. The result is set on the view when run. The kind
 * given to the constructor only picks which rounding helper is used. An exception thrown inside
 * the encode-and-draw block is logged, and the view then gets a null bitmap.
 */
package app.preference;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;

import app.log.Logs;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import coroutine.ConvertersKt;
import coroutine.DimenUtils;
import kotlin.jvm.internal.Intrinsics;

public final class QrCodeRenderer implements Runnable {
	/**
	 * Zero selects the AppUtilsKt rounding helper; every other value selects the ConvertersKt one.
	 */
	public final int kind;
	public final ImageView imageView;
	public final String content;
	@Override
	public final void run() {
		int kind = this.kind;
		// Both branches render the same QR code; they differ only in the corner-rounding helper used
		switch (kind) {
			case 0:
				{
					ImageView setQrCodeBitmap = imageView;
					String content = this.content;
					// These null checks sit outside the try, so a null view or content throws
					// instead of being logged.
					Intrinsics.checkNotNullParameter(setQrCodeBitmap, "$this_setQrCodeBitmap");
					Intrinsics.checkNotNullParameter(content, "$content");
					// The size is read when run, so a view not yet laid out gives 0 here;
					// Bitmap.createBitmap then throws IllegalArgumentException, which the catch
					// logs.
					int width = setQrCodeBitmap.getWidth();
					int height = setQrCodeBitmap.getHeight();
					float radius = DimenUtils.dpToPx(30.0f);
					String characterSet = CharacterSetECI.UTF8.name();
					String level = ErrorCorrectionLevel.L.name();
					Bitmap bitmap = null;
					try {
						HashMap<EncodeHintType, Object> hashMap = new HashMap();
						if (characterSet.length() > 0) {
							hashMap.put(EncodeHintType.CHARACTER_SET, characterSet);
						}
						if (level.length() > 0) {
							hashMap.put(EncodeHintType.ERROR_CORRECTION, level);
						}
						// Keeps a quiet zone of two modules around the symbol.
						hashMap.put(EncodeHintType.MARGIN, 2);
						// QRCodeWriter scales the matrix up to at least width by height, so it can
						// be indexed over the whole view; the hints request UTF-8 and the lowest
						// error-correction level.
						BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
						// The pixel buffer is row-major: in a 300 by 200 view, pixel x=5, y=2 sits
						// at 2*300+5 = 605.
						int pixelCount = width * height;
						int[] array = new int[pixelCount];
						if (height > 0) {
							for (int y = 0; y < height; y++) {
								if (width > 0) {
									int nextX = 0;
									do {
										int x = nextX;
										nextX++;
										// Set modules are black, the rest white
										if (encode.get(x, y)) {
											array[(y * width) + x] = -16777216;
										} else {
											array[(y * width) + x] = -1;
										}
									} while (nextX < width);
								}
							}
						}
						Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						createBitmap.setPixels(array, 0, width, 0, 0, width, height);
						bitmap = app.text.AppUtilsKt.roundCorners(createBitmap, radius);
					} catch (Exception e) {
						Logs.error(e, "createQrCodeBitmap");
					}
					// Runs even after a failure, when bitmap is still null, so any earlier image
					// is removed.
					setQrCodeBitmap.setImageBitmap(bitmap);
				}
				break;
			default:
				{
					ImageView setQrCodeBitmap = imageView;
					String content = this.content;
					Intrinsics.checkNotNullParameter(setQrCodeBitmap, "$this_setQrCodeBitmap");
					Intrinsics.checkNotNullParameter(content, "$content");
					int width = setQrCodeBitmap.getWidth();
					int height = setQrCodeBitmap.getHeight();
					float radius = DimenUtils.dpToPx(30.0f);
					String characterSet = CharacterSetECI.UTF8.name();
					String level = ErrorCorrectionLevel.L.name();
					Bitmap bitmap = null;
					try {
						HashMap<EncodeHintType, Object> hashMap = new HashMap();
						if (characterSet.length() > 0) {
							hashMap.put(EncodeHintType.CHARACTER_SET, characterSet);
						}
						if (level.length() > 0) {
							hashMap.put(EncodeHintType.ERROR_CORRECTION, level);
						}
						hashMap.put(EncodeHintType.MARGIN, 2);
						BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashMap);
						int pixelCount = width * height;
						int[] array = new int[pixelCount];
						if (height > 0) {
							for (int y = 0; y < height; y++) {
								if (width > 0) {
									int nextX = 0;
									do {
										int x = nextX;
										nextX++;
										// Set modules are black, the rest white
										if (encode.get(x, y)) {
											array[(y * width) + x] = -16777216;
										} else {
											array[(y * width) + x] = -1;
										}
									} while (nextX < width);
								}
							}
						}
						Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						createBitmap.setPixels(array, 0, width, 0, 0, width, height);
						// Only this helper differs from case 0, so changes to the encoding steps
						// have to be made in both branches.
						bitmap = ConvertersKt.roundCorners(createBitmap, radius);
					} catch (Exception e) {
						Logs.error(e, "createQrCodeBitmap");
					}
					setQrCodeBitmap.setImageBitmap(bitmap);
				}
		}
	}
	public QrCodeRenderer(ImageView imageview, String s, int i) {
		this.kind = i;
		this.imageView = imageview;
		this.content = s;
	}
}
