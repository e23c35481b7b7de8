/*
 * Immutable value holding a course category, a label and two flags.
 */
package focus.model

data class GroupCourseModel(
    val category: Int,
    val label: String,
    val me5: Boolean,

    val isHomework: Boolean
)
