/*
 * Builds a Paint from the given flag bits and applies the color in one call.
 */
package app.courseware.ui;

import android.graphics.Paint;

public final class PaintFactory {

    public static Paint createPaint(int flag, int color) {
        Paint paint = new Paint(flag);
        paint.setColor(color);
        return paint;
    }
}
