/*
 * Groups pre-class training entries into two lists, relax and focus.
 */
package tech.velvivan.jalrivia.training.domain.model

data class PreClassTraining(
    val relaxTrainingList: List<PreTrainingModel>,
    val focusTrainingList: List<PreTrainingModel>
)
