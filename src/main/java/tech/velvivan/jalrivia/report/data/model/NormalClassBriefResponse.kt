/*
 * Holds class summaries, read from the JSON key list, with the total count.
 */
package tech.velvivan.jalrivia.report.data.model

import com.google.gson.annotations.SerializedName

data class NormalClassBriefResponse(
    @SerializedName("list")
    val normalClassBriefInfoList: List<NormalClassBriefInfo>?,
    // 课程总数
    val total: Long
)
