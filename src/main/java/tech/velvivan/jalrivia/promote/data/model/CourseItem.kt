/*
 * Immutable record for one course entry, holding its list of Resource entries; webUrl is its only
 * nullable field.
 */
package tech.velvivan.jalrivia.promote.data.model

data class CourseItem(
    val banner: String,
    val brief: String,
    val id: Long,
    val courseId: Long,
    val intro: String,
    val level: Int,
    val localIndex: String,
    val name: String,
    val resources: List<Resource>,
    val status: Int,
    val totalDuration: Int,
    val type: Int,
    val webUrl: String?,
    val collection: Boolean,
    val dimension: Int,
)
