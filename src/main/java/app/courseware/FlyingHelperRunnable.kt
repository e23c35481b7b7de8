/*
 * Runnable that finds the activity's flying_helper view each time it runs and toggles it, for
 * places that need a Runnable.
 */
package app.courseware

import tech.velvivan.jalrivia.course.courseware.activity.CoursewareActivity
import tech.velvivan.jalrivia.course.ui.widget.FlyingHelper
import tech.velvivan.jalrivia.teacher.R

class FlyingHelperRunnable(private val activity: CoursewareActivity) : Runnable {
    override fun run() {
        activity.findViewById<FlyingHelper>(R.id.flying_helper).toggle()
    }
}
