/*
 * Animator update listener that passes each animated value of the sheet animation to the
 * SheetShape held by the behavior, so the shape follows the animation frame by frame.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.SheetShape;

/**
 * Passes the animated value of the sheet animation on to the sheet's shape.
 */
public class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior sheet;

    public SheetAnimationListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float slideOffset = (float) animation.getAnimatedValue();
        SheetShape listener = sheet.i;
        if (listener != null) {
            listener.setInterpolation(slideOffset);
        }
    }
}
