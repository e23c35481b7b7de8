/*
 * Push progress panel that shows the pushed item's name, a progress bar with a text label, a
 * pause/resume button and a cancel button. Setters write each value straight onto its view.
 * pausePush and pauseVisible together decide the pause button's label, icon and visibility through
 * refreshPauseButton. Taps on pause and cancel reach onPausePushClick and onCancelPushClick, each
 * limited to one per second by its own listener.
 */
package tech.velvivan.jalrivia.liveclass.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

/**
 *
 * 云推送，推送进度
 */
@SuppressLint("SetTextI18n")
class ControlProgressView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null
): ConstraintLayout(context, attributes) {

    var pushName = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_push_name).text = context.getString(R.string.liveclass_pushing, value)
        }

    var progressText = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.progress_text).text = value
        }

    /**
     * ProgressBar clamps progress to its current max, so set maxProgress before progress. With max
     * 0, a progress of 5 is stored as 0.
     */
    var maxProgress = 0
        set(value) {
            field = value
            findViewById<ProgressBar>(R.id.push_progress).max = value
        }

    var progress = 0
        set(value) {
            field = value
            findViewById<ProgressBar>(R.id.push_progress).progress = value
        }

    var pausePush = false
        set(value) {
            field = value
            refreshPauseButton()
        }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    var pauseVisible = false
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_pause_push).visibility = if (pauseVisible) View.VISIBLE else View.INVISIBLE
        }

    var onPausePushClick:  (() -> Unit)? = null
    var onCancelPushClick:  (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.liveclass_layout_control_progress, this, true)

        // Initializers skip the setters, so the starting values are copied to the views here.
        findViewById<TextView>(R.id.tv_push_name).text = context.getString(R.string.liveclass_pushing, pushName)
        findViewById<ProgressBar>(R.id.push_progress).max = maxProgress
        findViewById<ProgressBar>(R.id.push_progress).progress = progress
        findViewById<TextView>(R.id.progress_text).text = progressText

        findViewById<View>(R.id.tv_pause_push).setOnClickListener(PauseClickListener(1000L, this))
        findViewById<View>(R.id.tv_cancel_push).setOnClickListener(CancelClickListener(1000L, this))
        // Sets the pause button's starting label, icon and visibility. The button starts INVISIBLE
        // because pauseVisible starts false.
        refreshPauseButton()
    }

    private fun refreshPauseButton() {
        val pauseView = findViewById<TextView>(R.id.tv_pause_push)
        pauseView.visibility = if (pauseVisible) View.VISIBLE else View.INVISIBLE
        // When pausePush is true the button shows the resume label and icon; when false it shows
        // the pause ones.
        pauseView.text = if (pausePush) {
            context.getString(R.string.liveclass_resume_push)
        } else {
            context.getString(R.string.liveclass_pause_push)
        }

        if (pausePush) {
            ContextCompat.getDrawable(context, R.drawable.liveclass_ic_resume_push)?.apply {
                // setCompoundDrawables draws nothing without explicit bounds, so each icon gets a
                // 40 dp square and sits above the text. A null drawable leaves the old icon in
                // place.
                setBounds(0, 0, DimenUtils.dpToPx(40f), DimenUtils.dpToPx(40f))
                pauseView.setCompoundDrawables(null, this, null, null)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.liveclass_ic_pause_push)?.apply {
                setBounds(0, 0, DimenUtils.dpToPx(40f), DimenUtils.dpToPx(40f))
                pauseView.setCompoundDrawables(null, this, null, null)
            }
        }
    }

    /**
     * Does not flip pausePush. The host sets it after the callback to switch the label.
     */
    class PauseClickListener(
        private val interval: Long,
        private val owner: ControlProgressView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                owner.onPausePushClick?.invoke()
            }
        }
    }

    class CancelClickListener(
        private val interval: Long,
        private val owner: ControlProgressView
    ): View.OnClickListener {
        private var lastClickTime: Long = 0
        /**
         * A tap within 1000 ms of the last accepted one is ignored.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                owner.onCancelPushClick?.invoke()
            }
        }
    }

}
