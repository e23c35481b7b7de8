/*
 * Retrofit suspend endpoint that fetches one focus evaluation report by serial number, relative to
 * the base URL.
 */
package report.api

import retrofit2.http.GET
import retrofit2.http.Path
import tech.velvivan.jalrivia.report.data.model.FocusEvaluationReportResponse

interface EvaluationReportApi {
    @GET("evaluation/v1/report/{serialNo}")
    suspend fun getFocusEvaluationReport(@Path("serialNo") serialNo: String): FocusEvaluationReportResponse
}
