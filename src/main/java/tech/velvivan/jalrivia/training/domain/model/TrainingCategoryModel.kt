/*
 * Pairs a category code with a display label and a special value.
 */
package tech.velvivan.jalrivia.training.domain.model

data class TrainingCategoryModel(val category: Int, val label: String, val special: Int)
