package jalrivia.report.domain

import api.error.toApiException
import app.report.mapper.buildEvaluationReport
import app.report.model.FocusEvaluationReportModel
import report.api.EvaluationReportApi

/**
 * Loads a focus evaluation report by its serial number and builds the screen model from it.
 */
class FocusEvaluationReportRepository(
    private val apiService: EvaluationReportApi
) {
    suspend fun getEvaluationReport(serialNo: String): FocusEvaluationReportModel {
        return try {
            apiService.getFocusEvaluationReport(serialNo).buildEvaluationReport()
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }
}
