/*
 * Flat summary of one course: ids, name, banner, tags and an integer completion status.
 */
package tech.velvivan.jalrivia.promote.domain.model

data class OuterCourseModel(
    val courseId: Long,
    val promoteId: Int,
    val courseName: String,
    val banner: String,
    val tags: List<String>,
    val completeStatus: Int
)
