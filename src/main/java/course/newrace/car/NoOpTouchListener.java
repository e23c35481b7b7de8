/*
 * A single shared touch listener that consumes every touch event without acting on it, so the
 * view's own touch handling never runs.
 */
package course.newrace.car;

import android.view.MotionEvent;
import android.view.View;


public final class NoOpTouchListener implements View.OnTouchListener {

    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent it) {
        return true;
    }

}
