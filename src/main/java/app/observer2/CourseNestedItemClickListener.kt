/*
 * Handles a click on a nested course item. After the same one-second debounce, it reads the course
 * and the menu title. It then either asks through a dialog which playback type to use or starts
 * the course as a student at once. Every accepted click ends in fragment.startCourse with one of
 * the two VideoPlayType values.
 */
package app.observer2

import android.view.View
import dialog.FilterDialog
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.promote.domain.model.CourseType
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.promote.ui.fragments.CourseNestedFragment

class CourseNestedItemClickListener(
        lastClickTime: Long,
        private val fragment: CourseNestedFragment,
        private val info: NestedInfo,
        private val model: InnerCourseModel
) : View.OnClickListener {
    /**
     * Time of the last accepted click in ms; starting at 0 lets the first click through, and later
     * clicks must come more than 1000 ms after it.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val currTime = System.currentTimeMillis()
        if (currTime - lastClickTime > 1000) {
            lastClickTime = currTime

            // 点击课程
            val course = info as NestedInfo.Course
            // info must be a NestedInfo.Course, or the cast above throws ClassCastException; the
            // title comes from the enclosing model, not from the course.
            val menuTitle = model.courseMenuTitle

            // Video and meditation courses show a dialog to pick student or teacher playback.
            // All other courses start in student mode directly.
            if (course.isVideo || course.courseType == CourseType.MEDITATION) {
                // The first dialog callback maps to Student and the second to Teacher; nothing
                // starts until one of them fires.
                FilterDialog(fragment.requireContext(),
                        callback = {
                            fragment.startCourse(course, menuTitle, VideoPlayType.Student)
                        },
                        callback2 = {
                            fragment.startCourse(course, menuTitle, VideoPlayType.Teacher)
                        }).show()
            } else {
                fragment.startCourse(course, menuTitle, VideoPlayType.Student)
            }
        }
    }
}
