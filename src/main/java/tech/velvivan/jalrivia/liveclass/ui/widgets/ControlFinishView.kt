/*
 * Push-finished panel. It inflates its layout, shows a message formatted with pushName and passes
 * confirm taps to onConfirmClick, at most one per second.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tech.velvivan.jalrivia.teacher.R

/**
 *
 * 云推送，推送结束
 */
@SuppressLint("SetTextI18n")
class ControlFinishView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null
): ConstraintLayout(context, attributes) {

    /**
     * The setter reformats the message. The init block formats it once with the empty starting
     * value.
     */
    var pushName = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_finish).text = context.getString(R.string.liveclass_push_finished, value)
        }

    var onConfirmClick:  (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.liveclass_layout_push_finish, this, true)
        findViewById<TextView>(R.id.tv_finish).text = context.getString(R.string.liveclass_push_finished, pushName)
        findViewById<View>(R.id.bt_confirm).setOnClickListener(ConfirmClickListener(1000L, this))
    }

    class ConfirmClickListener(
        private val interval: Long,
        private val owner: ControlFinishView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first tap always passes. After a tap at t, a tap
            // at t+800 ms is dropped, and so is one exactly 1000 ms later, since the test is
            // strictly greater.
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                owner.onConfirmClick?.invoke()
            }
        }
    }
}
