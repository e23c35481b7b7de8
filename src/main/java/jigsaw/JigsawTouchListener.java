package jigsaw;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.dimension.jigsaw.ui.JigsawGameActivity;

/**
 * Mirrors the press state of the view into the view model's pressed value.
 */
public final class JigsawTouchListener implements View.OnTouchListener {
    public final JigsawGameActivity activity;

    public JigsawTouchListener(JigsawGameActivity jigsawGameActivity) {
        this.activity = jigsawGameActivity;
    }

    @Override
    public final boolean onTouch(final View view, MotionEvent v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int action = v.getAction();
        // Only down, up and cancel are handled. Returning false for other actions, such as
        // moves, leaves them to the view's own touch handling.
        if (action != MotionEvent.ACTION_DOWN) {
            // only release and cancel are handled besides the press
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
            view.setPressed(false);
            activity.getViewModel().getLoading().setValue(false);
        } else {
            view.setPressed(true);
            activity.getViewModel().getLoading().setValue(true);
        }
        return true;
    }
}
