/*
 * Holds the shareable state of a tinted drawable, which is an inner drawable's constant state plus
 * a tint list and mode, and builds new drawables from it. newDrawable asks the inner state for a
 * fresh drawable, wraps it through DrawableCompat, and reapplies the stored tint and mode, so
 * every drawable made from one state is tinted alike.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class TintedDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState drawableState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * A null orig keeps the defaults of no tint and SRC_IN; otherwise the fields are shared by
     * reference with orig.
     */
    public TintedDrawableState(TintedDrawableState orig) {
        if (orig != null) {
            changingConfigs = orig.changingConfigs;
            drawableState = orig.drawableState;
            tint = orig.tint;
            tintMode = orig.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // ORs this state's own mask with the inner state's mask, so a change that affects either
        // is reported; a missing inner state adds 0.
        return changingConfigs | (drawableState != null
                ? drawableState.getChangingConfigurations()
                : 0);
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        // Requires drawableState to be set, because the inner state creates the base drawable that
        // gets wrapped.
        Drawable wrapped = DrawableCompat.wrap(drawableState.newDrawable(res));
        DrawableCompat.setTintList(wrapped, tint);
        DrawableCompat.setTintMode(wrapped, tintMode);
        return wrapped;
    }
}
