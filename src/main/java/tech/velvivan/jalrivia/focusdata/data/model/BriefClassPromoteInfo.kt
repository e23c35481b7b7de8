/*
 * An immutable pair of id and name, compared by both fields.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class BriefClassPromoteInfo(
    val id: Long,
    val name: String
)
