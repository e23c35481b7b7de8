/*
 * Supplies only a layout resource for the course report screen, with no logic of its own.
 */
package tech.velvivan.jalrivia.promote.ui.fragments

import app.base.BaseFragment
import tech.velvivan.jalrivia.teacher.R

class CourseReportFragment : BaseFragment() {

    override fun getLayoutResId() = R.layout.promote_course_report
}
