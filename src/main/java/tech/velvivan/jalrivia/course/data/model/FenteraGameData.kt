/*
 * Game result read through Gson, where the JSON key "orginalData" maps to originalData, plus
 * result data, a temporary score, time consumed, and start and end timestamps.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class FenteraGameData(
    @SerializedName("orginalData")
    val originalData: List<OriginalData>,
    val resultData: ResultData,
    val tempScore: Int,
    val timeConsuming: Int,
    val startTime: Long,
    val endTime: Long
)
