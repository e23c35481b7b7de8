/*
 * Turns clicks into calls to finishTrainingTask on the activity, dropping clicks that come too
 * soon after the last one.
 */
package app.courseware

import android.view.View
import tech.velvivan.jalrivia.course.courseware.activity.CoursewareActivity

class DebouncedClickListener(
        interval: Long,
        private val activity: CoursewareActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A click passes only if more than 1000 ms have passed since the last accepted click, so
        // clicks at 1000 and then 1500 run only once.
        if ((now - lastClickTime) > 1_000L) {
            lastClickTime = now
            activity.finishTrainingTask()
        }
    }

}
