/*
 * Holds a lock flag for the record with the given id.
 */
package tech.velvivan.jalrivia.promote.data.model

data class CourseStatusResponse(
    val id: Long,
    val lock: Boolean
)
