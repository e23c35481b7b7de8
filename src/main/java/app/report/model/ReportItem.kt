package app.report.model

import java.util.Date

/**
 * A record in a report history list: a stable id and the date it is grouped under.
 */
interface ReportItem {
    val uniqueId: String
    val date: Date
}
