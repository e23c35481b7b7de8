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
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Returning false for
        // other actions, such as moves, leaves them to the view's own touch handling.
        if (action != 0) {
            // only release and cancel are handled besides the press
            if (action != 1 && action != 3) {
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
