/*
 * Holds one pre-training item's media, grouping and category data, with its numeric level mapped
 * to a TrainingLevel.
 */
package tech.velvivan.jalrivia.training.domain.model

data class PreTrainingModel(
    val id: Long,
    val name: String,
    val banner: String,
    val grouping: Int,
    val groupName: String?,
    val videoUrl: String,
    val audioUrl: String,
    val categoryId: Int,
    val duration: Int,
    val localIndex: String,
    val level: Int
) {
    /**
     * Recomputed on each read; null when level matches no code.
     */
    val trainingLevel: TrainingLevel?
        get() = TrainingLevel.fromCode(level)
}
