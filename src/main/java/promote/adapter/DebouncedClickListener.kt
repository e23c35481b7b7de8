package promote.adapter

import android.view.View

/**
 * Forwards a click on a course item to the adapter's listener, ignoring clicks that follow
 * the previous accepted one within [interval] milliseconds.
 */
class DebouncedClickListener(
    private val interval: Long,
    private val outerAdapter: OuterCourseAdapter,
    private val position: Int
) : View.OnClickListener {

    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The check is strictly greater, so with a 1000 ms interval a click exactly 1000 ms after
        // the last accepted one is ignored.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime

            outerAdapter.onItemClickListener?.invoke(position)
        }
    }
}
