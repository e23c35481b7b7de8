package app.report.mapper

import app.report.model.ChartRecordModel
import app.report.ReportLevel

/** Static access to the EegStats helpers. */
object EegStats {

    @JvmStatic
    fun classifyLevel(model: ChartRecordModel): ReportLevel = app.report.mapper.classifyLevel(model)
}
