/*
 * Holds one grade record: numeric level and type, each with a display name.
 */
package tech.velvivan.jalrivia.classmanagement.data.models

data class GradeResponse(
    val id: Long,
    val level: Int,
    val levelName: String,
    val type: Int,
    val typeName: String
)
