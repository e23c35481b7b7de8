/*
 * Click listener that runs the FilterDialog's onCancel, if set, then dismisses it, ignoring clicks
 * within 1000 ms of the last accepted one.
 */
package dialog

import android.view.View

/**
 * 防抖动点击动作，调用回调后关闭对话框
 */
class DebouncedCancelClick(interval: Long, private val dialog: FilterDialog) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime > 1000) {
            lastClickTime = curTime
            dialog.onCancel?.invoke()
            dialog.dismiss()
        }
    }
}
