/*
 * Gson maps the JSON key items to evaluationItems, kept as a raw JsonArray; progress and serialNo
 * are nullable.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

data class EvaluationResponse(
    @SerializedName("items")
    val evaluationItems: JsonArray,
    val progress: String?,
    val serialNo: String?
) {
    /**
     * Shape of one question: its display position showOrder, type codes and names, and its list of
     * scored options.
     */
    data class QuestionInfo(
        val answer: String?,
        val firstType: Int,
        val firstTypeName: String,
        val id: Long,
        val lie: Boolean,
        val options: List<Option>,
        val showOrder: Int,
        val subType: Int,
        val subTypeName: String?,
        val title: String
    )

    data class Option(
        val content: String,
        val label: String,
        val score: Int
    )
}
