/*
 * Push control panel with three buttons. The status button calls onControlClick or
 * onCancelControlClick depending on controlEnable. The enabled state of the push and push-other
 * buttons follows pushEnable and pushOtherEnable. Setters copy each flag onto its view, and each
 * button has its own listener that ignores repeat taps within one second.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tech.velvivan.jalrivia.teacher.R

/**
 *
 * 云推送，控制面板
 */
class ControlPanelView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null
): LinearLayout(context, attributes) {

    /**
     * Sets both the selected state and the label of the status button.
     */
    var controlEnable = true
        set(value) {
            field = value
            val statusView = findViewById<TextView>(R.id.tv_status)
            statusView.isSelected = value
            statusView.setText(if (controlEnable) R.string.liveclass_control_student else R.string.liveclass_cancel_control)
        }

    /**
     * A disabled view does not deliver clicks, so pushEnable set to false also blocks onPushClick.
     */
    var pushEnable = false
        set(value) {
            field = value
            findViewById<View>(R.id.tv_push).isEnabled = value
        }

    var pushOtherEnable = false
        set(value) {
            field = value
            findViewById<View>(R.id.tv_push_other).isEnabled = value
        }

    var onControlClick:  (() -> Unit)? = null
    var onCancelControlClick:  (() -> Unit)? = null
    var onPushClick:  (() -> Unit)? = null
    var onPushOtherClick:  (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.liveclass_layout_control_panel, this, true)

        // Property initializers skip the setters, so the starting states are copied here. The
        // status label keeps its layout text until controlEnable is first assigned.
        findViewById<View>(R.id.tv_status).isSelected = controlEnable
        findViewById<View>(R.id.tv_push).isEnabled = pushEnable
        findViewById<View>(R.id.tv_push_other).isEnabled = pushOtherEnable

        findViewById<View>(R.id.tv_status).setOnClickListener(ControlClickListener(1000L, this))
        findViewById<View>(R.id.tv_push).setOnClickListener(PushClickListener(1000L, this))
        findViewById<View>(R.id.tv_push_other).setOnClickListener(PushOtherClickListener(1000L, this))
    }

    /**
     * Reads controlEnable at click time and never flips it. The host must assign the new state
     * after handling the callback for the label and the next action to change.
     */
    class ControlClickListener(
        private val interval: Long,
        private val owner: ControlPanelView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Each listener keeps its own lastClickTime, so a tap on one button does not throttle
            // the others.
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                if (owner.controlEnable) {
                    owner.onControlClick?.invoke()
                } else {
                    owner.onCancelControlClick?.invoke()
                }
            }
        }
    }
    class PushClickListener(
        private val interval: Long,
        private val owner: ControlPanelView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                // A null callback still resets the window, so the tap is swallowed.
                owner.onPushClick?.invoke()
            }
        }
    }
    class PushOtherClickListener(
        private val interval: Long,
        private val owner: ControlPanelView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                owner.onPushOtherClick?.invoke()
            }
        }
    }
}
