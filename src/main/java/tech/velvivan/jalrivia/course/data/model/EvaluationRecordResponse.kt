/*
 * Gson reads the JSON key url into reportUrl, which may be null.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class EvaluationRecordResponse(
    @SerializedName("url")
    val reportUrl: String?
)
