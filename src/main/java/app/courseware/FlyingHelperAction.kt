/*
 * Function object that looks up the activity's flying_helper view on each call and toggles it.
 */
package app.courseware

import tech.velvivan.jalrivia.course.courseware.activity.CoursewareActivity
import tech.velvivan.jalrivia.course.ui.widget.FlyingHelper
import tech.velvivan.jalrivia.teacher.R

class FlyingHelperAction(private val activity: CoursewareActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<FlyingHelper>(R.id.flying_helper).toggle()
    }
}
