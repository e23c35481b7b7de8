package app.tree2

import android.view.View
import tech.velvivan.jalrivia.course.fentera.FenteraVideoActivity
import tech.velvivan.jalrivia.report.ui.widget.FocusRadarChart
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard

/**
 * Follow-up step run after its host finished something: the radar chart moves on to its next
 * data set and animates it, the video screen offers a retry after a player error, and the main
 * screen takes the faded-out message card out of the layout.
 */
class ResetDragRunnable(private val host: Any) : Runnable {
    override fun run() {
        when (host) {
            is FocusRadarChart -> {
                host.currentIndex++
                host.startAnimation()
            }
            is FenteraVideoActivity -> host.errorDialog.show()
            is MainActivity -> host.findViewById<FocusMessageCard>(R.id.message_card).visibility = View.GONE
        }
    }
}
