/*
 * Request body for recording one content attempt: original and result data are carried here as
 * strings, not as the structured lists in FenteraGameData, and deviceType is "3" unless the caller
 * passes another value or null.
 */
package tech.velvivan.jalrivia.course.data.model

import com.google.gson.annotations.SerializedName

data class FenteraRecordRequest(
    val childCourseUserId: String,
    val contentId: String,
    val contentType: Int,
    val contentVersion: String,
    val deviceType: String? = "3",
    val entityId: Long,
    val externalCourseId: String,
    @SerializedName("orginalData")
    val originalData: String,
    val resultData: String,
    val stage: Int,
    val startTime: Long,
    val endTime: Long,
    val tempScore: Int,
    val timeConsuming: Int,
)
