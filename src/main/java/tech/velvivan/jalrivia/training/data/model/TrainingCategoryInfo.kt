/*
 * Category tree node whose nullable childrenList nests further nodes of the same type.
 */
package tech.velvivan.jalrivia.training.data.model

data class TrainingCategoryInfo(
    val category: Int,
    val childrenList: List<TrainingCategoryInfo>?,
    val label: String,
    val special: Int
)
