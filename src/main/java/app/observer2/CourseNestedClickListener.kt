/*
 * Opens a nested course when its view is clicked, always in student playback. Repeat clicks that
 * come within one second of the last accepted click are dropped.
 */
package app.observer2

import android.view.View
import app.log.Logs
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.promote.ui.fragments.CourseNestedFragment

class CourseNestedClickListener(
        lastClickTime: Long,
        private val course: NestedInfo.Course,
        private val fragment: CourseNestedFragment,
        private val menuTitle: String
) : View.OnClickListener {
    /**
     * Holds the time of the last accepted click and starts at 0, so the first click always passes.
     * After a click accepted at 5000 ms, a click at 5800 ms is ignored (gap 800) and one at 6001
     * ms runs; a gap of exactly 1000 ms is also ignored because the test is strict.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currTime = System.currentTimeMillis()
        if (currTime - lastClickTime > 1000) {
            lastClickTime = currTime

            Logs.debug("CourseNestedFragment, course.courseType = ${course.courseType}")
            fragment.navigateToCourse(course, menuTitle, VideoPlayType.Student)
        }
    }
}
