package tech.velvivan.componentbase.data.model

import tech.velvivan.jalrivia.teacher.R

/**
 * type is the numeric code sent to the server and passed in extras; label is the string resource
 * shown on the report tab.
 */
enum class EvaluationType(val type: Int, val label: Int) {
    FOCUS(0, R.string.componentbase_focus_evaluation_type),
    COURSE(1, R.string.componentbase_course_evaluation_type)
}
