/*
 * Immutable record of one training item; only grouping and groupName may be null, and every other
 * field is required.
 */
package tech.velvivan.jalrivia.training.data.model

data class OuterTrainingInfo(
    val banner: String,
    val grouping: Int?,
    val groupName: String?,
    val id: Long,
    val level: Int,
    val name: String,
    val subCategory: Int,
    val dimension: Int,
    val type: Int,
    val lock: Boolean,
    val edit: Boolean
)
