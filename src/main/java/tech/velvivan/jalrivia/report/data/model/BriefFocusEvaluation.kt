/*
 * Focus evaluation record used as a ReportItem. sn supplies the unique id, and created, read as
 * epoch milliseconds, supplies the date. The remaining fields are only carried along.
 */
package tech.velvivan.jalrivia.report.data.model

import app.report.model.ReportItem
import java.util.Date

data class BriefFocusEvaluation(
    val channel: Int,
    val created: Long,
    val deleted: Boolean,
    val evaluationCode: String,
    val id: Int,
    val name: String,
    val sn: String,
    val tel: String,
    val type: Int,
    val updated: Long,
    val userId: Int
) : ReportItem {
    override val date: Date
        get() = Date(created)
    override val uniqueId: String
        get() = sn
}
