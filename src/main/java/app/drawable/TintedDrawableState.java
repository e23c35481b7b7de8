package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Shared state of a TintedDrawable. It carries the wrapped state, tint and mode, so every drawable
 * made from it starts out the same.
 */
public final class TintedDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState drawableState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = DrawableDefaults.DEFAULT_TINT_MODE;

    /**
     * A null original keeps the defaults: no tint, the default tint mode and zero configuration
     * flags.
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
        // Combines its own flags with those of the wrapped state. Without a wrapped state, only
        // its own flags count.
        return changingConfigs | (drawableState != null
                ? drawableState.getChangingConfigurations()
                : 0);
    }

    @Override
    public Drawable newDrawable() {
        return new TintedDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new TintedDrawable(this, res);
    }
}
