/*
 * Child course data for a user, where name, contents and description may be null.
 */
package tech.velvivan.jalrivia.course.data.model

data class FenteraCourseResponse(
    val childCourseId: String,
    val childCourseName: String?,
    val childCourseUserId: String,
    val courseContents: List<CourseContent>?,
    val description: String?
)
