/*
 * Shows the leaderboard layout in a fixed-size dialog with a transparent window background that
 * neither back press nor outside touches dismiss; callers attach the next-button handler through
 * setNextClickListener, which returns the dialog for chaining.
 */
package chart

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.courseware.ui.DispatchClickListener
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

class LeaderboardDialog(context: Context) : Dialog(context) {
    /**
     * Inflated at construction, before onCreate, so setNextClickListener can find btn_next before
     * the dialog is shown.
     */
    val view = View.inflate(context, R.layout.course_layout_leaderboard, null)

    fun setNextClickListener(listener: () -> Unit): LeaderboardDialog = apply {
        // Inside apply, this is the dialog itself, which is passed with the listener to
        // DispatchClickListener.
        view.findViewById<AppCompatButton>(R.id.btn_next).setOnClickListener(DispatchClickListener(this, listener))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        // Set after setContentView; the 518 by 594 dp size is converted to pixels.
        window?.setAttributes(window?.attributes.apply {
            this?.width = DimenUtils.dpToPx(518f)
            this?.height = DimenUtils.dpToPx(594f)
        })
        /*clear dialog window default border*/
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
