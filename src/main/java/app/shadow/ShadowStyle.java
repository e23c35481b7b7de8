/*
 * Holds a path, paints and gradient stops for drawing a shadow. The constructor applies opaque
 * black through applyColor, clears fillPaint to transparent and builds a dithered fill paint that
 * fadePaint copies.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowStyle {
  public static final float[] spotStops = {0f, .5f, 1f};
  public static final float[] ringStops = {0f, 0f, .5f, 1f};

  public final Path path = new Path();
  public Paint fillPaint = new Paint();
  public final Paint shadowPaint = new Paint();
  public final Paint blurPaint;
  public final Paint fadePaint;
  public static final int[] spotColors = new int[3];
  public static final int[] ringColors = new int[4];

  public int shadowAlpha;
  public int shadowRed;
  public int shadowBlue;

  public ShadowStyle() {
    applyColor(0xFF000000);
    fillPaint.setColor(0x00000000);

    blurPaint = new Paint(Paint.DITHER_FLAG);
    blurPaint.setStyle(Paint.Style.FILL);
    fadePaint = new Paint(blurPaint);
  }

  public void applyColor(int color) {
    // setAlphaComponent keeps the RGB bits and replaces only the alpha, so for black the three
    // fields become 0x44000000, 0x14000000 and 0.
    shadowAlpha = ColorUtils.setAlphaComponent(color, 0x44);
    shadowRed = ColorUtils.setAlphaComponent(color, 0x14);
    shadowBlue = ColorUtils.setAlphaComponent(color, 0);
    shadowPaint.setColor(shadowAlpha);
  }
}
