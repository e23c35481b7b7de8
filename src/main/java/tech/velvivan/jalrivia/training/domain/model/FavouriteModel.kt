/*
 * Describes a favourited resource whose raw level code is turned into a TrainingLevel by fromCode.
 */
package tech.velvivan.jalrivia.training.domain.model

data class FavouriteModel(
    val category: Int,
    val resourceId: Long,
    val name: String,
    val banner: String,
    val duration: Long?,
    val level: Int?,
    val locked: Boolean
) {
    fun getTrainingLevel(): TrainingLevel? = TrainingLevel.fromCode(level)
}
