/*
 * Summarizes one class as a report item that Gson fills from JSON.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem

import com.google.gson.annotations.SerializedName

import java.util.Date

data class NormalClassBriefInfo(
    // 课程id
    @SerializedName("id")
    val classSeq: Long,
    // 课程标题
    val title: String?,
    // 课程时间
    val time: Long,
    // 评语
    val remark: String?,
    // 课程描述
    @SerializedName("process")
    val procedure: String?
) : ReportItem {

    /**
     * Reads time as milliseconds since the epoch, as Date(Long) does.
     */
    override val date: Date
        get() = Date(time)

    /**
     * The class id as text serves as the item's unique key.
     */
    override val uniqueId: String
        get() = classSeq.toString()

}
