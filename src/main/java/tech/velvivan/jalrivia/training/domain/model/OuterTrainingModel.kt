/*
 * Holds a course list entry; checked defaults to true for non-editable entries, and trainingLevel
 * converts level through TrainingLevel.fromCode, possibly to null.
 */
package tech.velvivan.jalrivia.training.domain.model

data class OuterTrainingModel(
    val id: Long,
    val name: String,
    val banner: String,
    val subcategory: Int,
    val level: Int,
    val grouping: Int?,
    val groupName: String?,
    val locked: Boolean,
    val editable: Boolean,
    var checked: Boolean = !editable,
) {
    val trainingLevel: TrainingLevel?
        get() = TrainingLevel.fromCode(level)
}
