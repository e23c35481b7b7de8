/*
 * Records a question's option label and timestamp offset, both changeable after creation.
 */
package tech.velvivan.jalrivia.course.data.model

data class Answer(
    val questionId: Long,
    var optionLabel: String? = null,
    var timestampOffset: Int = 0
)
