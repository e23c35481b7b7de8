package promote.adapter

import android.view.View

/**
 * Selects the clicked item and notifies the adapter's listener when the selection changes,
 * ignoring clicks that follow the previous accepted one within [interval] milliseconds.
 */
class InnerCourseClickListener(
    private val interval: Long,
    private val innerAdapter: InnerCourseAdapter,
    private val position: Int
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Debounced the same way as DebouncedClickListener: strictly more than interval ms since
        // the last accepted click.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime

            with(innerAdapter) {
                // Clicking the row that is already checked updates nothing and does not notify.
                if (checkedIndex != position) {
                    // Set before invoking, so the callback already sees the new checkedIndex.
                    checkedIndex = position

                    onItemClickListener.invoke(position)
                }
            }
        }
    }
}
