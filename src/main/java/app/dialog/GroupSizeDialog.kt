/*
 * Shows a dialog that cannot be cancelled, where the user picks a group count from 2 to 6 with
 * plus and minus buttons. The count lives in groupCount, and every change goes through
 * refreshCounts, which updates the label and disables whichever button would leave the range. The
 * positive button passes the count to onConfirm and then dismisses. The close and negative buttons
 * only dismiss.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.liveclass_dialog_group.view.*
import tech.velvivan.jalrivia.teacher.R
import app.ui.wrapWithAutoSize

/**
 * onConfirm may be null, in which case the positive button only dismisses the dialog.
 */
class GroupSizeDialog(context: Context, val onConfirm: ((Int) -> Unit)?) :
    androidx.appcompat.app.AppCompatDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme) {

    var groupCount = 2

    /**
     * Enables plus only below 6 and minus only above 2, so at 6 only minus works and at 2 only
     * plus works. Disabling the buttons is the only thing that keeps groupCount in range.
     */
    fun refreshCounts(view: View) {
        view.apply {
            iv_add.isEnabled = groupCount < 6
            iv_minus.isEnabled = groupCount > 2
            tv_group_count.text = "$groupCount"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches do nothing, so the dialog closes only through its own
        // buttons.
        setCancelable(false)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.liveclass_dialog_group, null)
        setContentView(dialogView)

        with(dialogView) {
            // Brings the buttons and label in line with the current groupCount before any click.
            refreshCounts(this)

            // Plus and minus are not throttled. Their range is held by isEnabled alone.
            iv_add.setOnClickListener {
                groupCount += 1
                refreshCounts(dialogView)
            }

            iv_minus.setOnClickListener {
                groupCount -= 1
                refreshCounts(dialogView)
            }

            // Each listener ignores clicks that follow the previous one within a second.
            btn_positive.setOnClickListener(object : View.OnClickListener {
                // Starts at 0, so the first click passes. Each listener keeps its own timestamp,
                // so a click on one button does not block the others.
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    val time = System.currentTimeMillis()
                    // The comparison is strict: a second click exactly 1000 ms after the last
                    // accepted one is dropped.
                    if (time - lastClick > 1000L) {
                        lastClick = time
                        // The callback runs before dismiss, while the dialog is still showing.
                        onConfirm?.invoke(groupCount)
                        this@GroupSizeDialog.dismiss()
                    }
                }
            })

            image_close.setOnClickListener(object : View.OnClickListener {
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    val time = System.currentTimeMillis()
                    if (time - lastClick > 1000L) {
                        lastClick = time
                        this@GroupSizeDialog.dismiss()
                    }
                }
            })

            btn_negative.setOnClickListener(object : View.OnClickListener {
                private var lastClick = 0L
                override fun onClick(v: View?) {
                    val time = System.currentTimeMillis()
                    if (time - lastClick > 1000L) {
                        lastClick = time
                        this@GroupSizeDialog.dismiss()
                    }
                }
            })
        }
    }
}
