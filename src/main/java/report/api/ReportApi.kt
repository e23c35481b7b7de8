/*
 * Declares the Retrofit suspend endpoints for homework, task, training, evaluation, promotion and
 * classroom reports. Each call fills the path segments from its arguments and returns the parsed
 * body. Paged lists take pageNo and pageSize as path segments. Paths that start with a slash
 * resolve from the host root and ignore any path in the base URL, while the others resolve against
 * the base URL.
 */
package report.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tech.velvivan.jalrivia.report.data.model.BriefFocusEvaluationResponse
import tech.velvivan.jalrivia.report.data.model.EvaluationRecordResponse
import tech.velvivan.jalrivia.report.data.model.EvaluationReportListResponse
import tech.velvivan.jalrivia.report.data.model.HomeworkBriefInfoResponse
import tech.velvivan.jalrivia.report.data.model.HomeworkReportInfo
import tech.velvivan.jalrivia.report.data.model.HomeworkReportResponse
import tech.velvivan.jalrivia.report.data.model.NormalClassReportResponse
import tech.velvivan.jalrivia.report.data.model.PromoteReportListResponse
import tech.velvivan.jalrivia.report.data.model.PromoteReportResponse
import tech.velvivan.jalrivia.report.data.model.SectionAttention
import tech.velvivan.jalrivia.report.data.model.TaskBriefInfoResponse
import tech.velvivan.jalrivia.report.data.model.TaskReportResponse
import tech.velvivan.jalrivia.report.data.model.TrainingReport
import tech.velvivan.jalrivia.report.data.model.TrainingReportResponse
import tech.velvivan.jalrivia.report.data.model.TrainingStatisticResponse

interface ReportApi {

    /**
     * This path has a leading slash, so it resolves from the host root, like the other /b/homework
     * and /student/homework calls below.
     */
    @GET("/b/homework/{studentId}/record/list/{pageNo}/{pageSize}")
    suspend fun getStudentTaskRecords(
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): TaskBriefInfoResponse

    /**
     * id is a String that Retrofit percent-encodes into the path, so a value containing a slash
     * stays a single segment.
     */
    @GET("/b/homework/{studentId}/report/{id}")
    suspend fun getStudentTaskReport(
        @Path("studentId") studentId: Long,
        @Path("id") id: String,
    ): TaskReportResponse

    /**
     * Returns the same response type as getDailyHomeworkReport, but for one student and from a
     * root-relative path.
     */
    @GET("/student/homework/teaching/report/{studentId}/{day}")
    suspend fun getStudentHomeworkReport(
        @Path("studentId") studentId: Long,
        @Path("day") day: String,
    ): HomeworkReportResponse

    /**
     * Returns a bare list with no response wrapper. The day string goes into the path as given.
     */
    @GET("student/homework/teaching/report/average/{classId}/{day}")
    suspend fun getAverageHomeworkReports(
        @Path("classId") classId: Long,
        @Path("day") day: String,
    ): List<HomeworkReportInfo>

    /**
     * Also returns a bare list, keyed by class and plan rather than by day.
     */
    @GET("student/teaching/report/average/{classId}/{planId}")
    suspend fun getAverageSectionAttention(
        @Path("classId") classId: Long,
        @Path("planId") planId: Int,
    ): List<SectionAttention>

    /**
     * Counterpart of getStudentTaskRecords without the student segment, with the same response
     * type.
     */
    @GET("/b/homework/record/list/{pageNo}/{pageSize}")
    suspend fun getTaskBriefList(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): TaskBriefInfoResponse

    @GET("/b/homework/report/{id}")
    suspend fun getTaskReport(
        @Path("id") id: String,
    ): TaskReportResponse

    /**
     * category is an Int segment placed before the student id. getPromoteRecordsByCategory uses
     * the same segment without a student.
     */
    @GET("student/record/teaching/{category}/list/{studentId}/{pageNo}/{pageSize}")
    suspend fun getPromoteRecordList(
        @Path("category") category: Int,
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): PromoteReportListResponse

    /**
     * Returns the same TrainingReport type as getTrainingRecord, but from a different path.
     */
    @GET("b/training/record/{id}")
    suspend fun getTrainingReport(
        @Path("id") id: Long,
    ): TrainingReport

    @GET("student/record/training/list/{studentId}/{pageNo}/{pageSize}")
    suspend fun getTrainingRecords(
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): TrainingReportResponse

    @GET("b/training/record/list/{pageNo}/{pageSize}")
    suspend fun getTrainingRecordPage(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): TrainingReportResponse

    /**
     * Only studentId goes in the path. entityId, start and end are appended as query parameters,
     * giving for example ?entityId=3&start=100&end=200.
     */
    @GET("b/user/total/record/{studentId}/entity/statistic")
    suspend fun getTrainingStatistics(
        @Path("studentId") studentId: Long,
        @Query("entityId") entityId: Long,
        @Query("start") start: Long,
        @Query("end") end: Long,
    ): List<TrainingStatisticResponse>

    @GET("student/record/training/{id}")
    suspend fun getTrainingRecord(
        @Path("id") id: Long,
    ): TrainingReport

    /**
     * Uses the evaluation/v1 prefix shared with EvaluationReportApi, unlike the b/evaluation calls
     * below.
     */
    @GET("evaluation/v1/user/record/list/{pageNo}/{pageSize}")
    suspend fun getFocusEvaluationRecords(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): BriefFocusEvaluationResponse

    /**
     * Returns the same EvaluationRecordResponse as getEvaluationRecord, which also takes a
     * studentId segment.
     */
    @GET("b/evaluation/report/{serialNo}")
    suspend fun getEvaluationReport(
        @Path("serialNo") serialNo: String,
    ): EvaluationRecordResponse

    @GET("b/evaluation/record/list/{studentId}/{pageNo}/{pageSize}")
    suspend fun getEvaluationRecordList(
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): EvaluationReportListResponse

    /**
     * A page of evaluation records without the student segment that getEvaluationRecordList adds.
     */
    @GET("b/evaluation/record/list/{pageNo}/{pageSize}")
    suspend fun getEvaluationRecordPage(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): EvaluationReportListResponse

    @GET("b/evaluation/report/{studentId}/{serialNo}")
    suspend fun getEvaluationRecord(
        @Path("studentId") studentId: Long,
        @Path("serialNo") serialNo: String,
    ): EvaluationRecordResponse

    /**
     * Student-scoped form of getFocusEvaluationRecords, with the same response type.
     */
    @GET("evaluation/v1/student/{studentId}/record/list/{pageNo}/{pageSize}")
    suspend fun getStudentFocusEvaluationRecords(
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): BriefFocusEvaluationResponse

    @GET("student/teaching/report/{studentId}/{planId}")
    suspend fun getStudentPromoteReport(
        @Path("studentId") studentId: Long,
        @Path("planId") planId: Int,
    ): PromoteReportResponse

    @GET("b/teaching/report/{planId}/{section}")
    suspend fun getPromoteReport(
        @Path("planId") planId: Int,
        @Path("section") section: Int,
    ): PromoteReportResponse

    /**
     * Same response type as getStudentHomeworkRecords, but without a student segment and under
     * b/teaching.
     */
    @GET("b/teaching/homework/record/list/{pageNo}/{pageSize}")
    suspend fun getHomeworkBriefList(
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): HomeworkBriefInfoResponse

    @GET("student/homework/record/teaching/list/{studentId}/{pageNo}/{pageSize}")
    suspend fun getStudentHomeworkRecords(
        @Path("studentId") studentId: Long,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): HomeworkBriefInfoResponse

    /**
     * Returns the same type as getStudentHomeworkReport, but without a student segment.
     */
    @GET("b/teaching/homework/report/{day}")
    suspend fun getDailyHomeworkReport(
        @Path("day") day: String,
    ): HomeworkReportResponse

    @GET("b/student/classroom/{studentId}/{classroomId}/report")
    suspend fun getStudentClassroomReport(
        @Path("studentId") studentId: Long,
        @Path("classroomId") classroomId: Long,
    ): NormalClassReportResponse

    /**
     * getClassroomReport, getStudentClassroomReport and getNormalClassReport all return
     * NormalClassReportResponse, from three different paths.
     */
    @GET("b/classroom/{classroomId}/report")
    suspend fun getClassroomReport(
        @Path("classroomId") classroomId: Long,
    ): NormalClassReportResponse

    @GET("b/teaching/record/{category}/list/{pageNo}/{pageSize}")
    suspend fun getPromoteRecordsByCategory(
        @Path("category") category: Int,
        @Path("pageNo") pageNo: Int,
        @Path("pageSize") pageSize: Int,
    ): PromoteReportListResponse

    /**
     * Differs from getClassroomReport only by the student segment before classroom in the path.
     */
    @GET("b/student/classroom/{classroomId}/report")
    suspend fun getNormalClassReport(
        @Path("classroomId") classroomId: Long,
    ): NormalClassReportResponse
}
