/*
 * Wraps ReportApi calls for report screens: each suspend method picks one endpoint, often by
 * checking whether classId equals -1, and either returns the raw response or passes it through a
 * mapper into chart, statistic or card models. The only state is the injected apiService, so
 * methods can be called in any order. Every failure inside a method is caught as Exception and
 * rethrown after toApiException, and most methods also run mapError on that result.
 */
package jalrivia.report.domain

import api.error.toApiException
import app.report.mapper.toAttentionEvaluationCard
import app.report.mapper.toDimensionCard
import app.report.mapper.toEvaluationReport
import app.report.mapper.toHomeworkInfoReport
import app.report.mapper.toHomeworkReport
import app.report.mapper.toNormalClassReport
import app.report.mapper.toPromoteReport
import app.report.mapper.mapError
import app.report.mapper.toSectionReport
import app.report.mapper.toTaskReport
import app.report.mapper.toTrainingReport
import app.report.model.ChartRecordModel
import app.report.model.ReportChartRecord
import app.report.model.TrainingStatisticModel
import coroutine.mapToStatisticsModel
import report.api.ReportApi
import app.error4.DataErrors.dataError as InvalidIdException

/**
 * apiService is the only dependency, and every method reaches the network through it with nothing
 * cached between calls.
 */
class ReportRepository(
    val apiService: ReportApi
) {

    /**
     * classId only chooses the endpoint and is never sent. Any id other than -1 gives the same
     * call: classId 7 with trainingRecordId 42 calls getTrainingRecord(42).
     */
    suspend fun fetchTrainingRecord(
        classId: Long,
        trainingRecordId: Long,
    ): ChartRecordModel {
        return try {
            // This check sits inside the try, so a negative id is rethrown through
            // toApiException and mapError like a network failure, not as a bare
            // InvalidIdException.
            if (trainingRecordId < 0L) {
                throw InvalidIdException
            }
            val data = if (classId == -1L) {
                apiService.getTrainingReport(trainingRecordId)
            } else {
                apiService.getTrainingRecord(trainingRecordId)
            }
            data.toTrainingReport()
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * All four arguments are passed unchanged, with no -1 branch and no check that startTime comes
     * before endTime, then the response is converted with mapToStatisticsModel.
     */
    suspend fun fetchTrainingStatistic(
        classId: Long,
        studentId: Long,
        startTime: Long,
        endTime: Long
    ): TrainingStatisticModel = try {
        val data = apiService.getTrainingStatistics(classId, studentId, startTime, endTime)
        data.mapToStatisticsModel()
    } catch (e: Exception) {
        throw e.toApiException().mapError()
    }

    /**
     * 获取班级均值的作业记录
     */
    suspend fun getClassHomeworkChartRecord(classId: Long, subject: String): ChartRecordModel? {
        return try {
            // The declared return is nullable, the only chart method here that allows null, so
            // callers must handle a null result.
            toHomeworkInfoReport(apiService.getAverageHomeworkReports(classId, subject))
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * 获取班级的提升记录
     */
    suspend fun getClassPromoteChartRecord(classId: Long, subject: String): ChartRecordModel {
        return try {
            // subject must be a decimal integer string. "3" is sent as 3, while "math" makes toInt
            // throw NumberFormatException, which the catch turns into the same mapped error as a
            // failed request.
            apiService.getAverageSectionAttention(classId, subject.toInt()).toSectionReport()
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    suspend fun getEvaluationChartRecord(
        classId: Long,
        date: String,
    ): ChartRecordModel {
        return try {
            val data = if (classId == -1L) {
                apiService.getEvaluationReport(date)
            } else {
                apiService.getEvaluationRecord(classId, date)
            }
            // listOfNotNull drops whichever of meditation and neuralFeedback is null, so the
            // mapper gets zero, one or two items in that order; with both missing it receives an
            // empty list.
            toEvaluationReport(listOfNotNull(
                data.meditation,
                data.neuralFeedback,
            ))
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    suspend fun getEvaluationRecord(
        classId: Long,
        date: String,
    ): List<ReportChartRecord?> {
        return try {
            // This is the same endpoint choice as getEvaluationChartRecord, so equal arguments
            // fetch the same data, and calling both methods makes two requests.
            val data = if (classId == -1L) {
                apiService.getEvaluationReport(date)
            } else {
                apiService.getEvaluationRecord(classId, date)
            }
            // The result always has three slots in fixed order: attention card, dimension card,
            // mentality card. A missing dimension or mentality leaves a null in its slot rather
            // than shortening the list, so callers can index by position.
            listOf(
                toAttentionEvaluationCard(listOfNotNull(
                    data.meditation,
                    data.neuralFeedback,
                )),
                data.dimension?.let { toDimensionCard(it, 1) },
                data.mentality?.let { toDimensionCard(it, 2) },
            )
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    suspend fun getEvaluationRecordList(
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        // Returns the raw API page with no mapper. The return type is inferred from both branches,
        // so changing either endpoint's result type changes this method's signature.
        if (classId == -1L) {
            apiService.getEvaluationRecordPage(page, size)
        } else {
            apiService.getEvaluationRecordList(classId, page, size)
        }
    } catch (e: Exception) {
        // This catch rethrows only the toApiException result with no mapError step, so
        // callers see a different exception type than from most methods here.
        throw e.toApiException()
    }

    /**
     * 获取集中度评估记录
     */
    suspend fun getFocusEvaluationReportList(
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        // With classId -1 the page call takes no id; otherwise classId is the first argument of
        // the student endpoint.
        if (classId == -1L) {
            apiService.getFocusEvaluationRecords(page, size)
        } else {
            apiService.getStudentFocusEvaluationRecords(classId, page, size)
        }
    } catch (e: Exception) {
        throw e.toApiException().mapError()
    }

    /**
     * 获取作业报告
     */
    suspend fun getHomeworkChartRecord(
        classId: Long,
        date: String,
    ): ChartRecordModel {
        return try {
            val data = if (classId == -1L) {
                apiService.getDailyHomeworkReport(date)
            } else {
                apiService.getStudentHomeworkReport(classId, date)
            }
            // toHomeworkReport is applied to whichever response came back, so both endpoints must
            // return a type that mapper accepts.
            data.toHomeworkReport()
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * 获取作业报告列表
     */
    suspend fun getHomeworkReportList(
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        if (classId == -1L) {
            apiService.getHomeworkBriefList(page, size)
        } else {
            apiService.getStudentHomeworkRecords(classId, page, size)
        }
    } catch (e: Exception) {
        throw e.toApiException().mapError()
    }

    /**
     * 获取普通课堂报告
     */
    suspend fun getNormalClassReport(classId: Long): ChartRecordModel {
        return try {
            // Passes true to the mapper, while getNormalClassStudentReport passes false to the
            // same mapper.
            apiService.getClassroomReport(classId).toNormalClassReport(true)
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * 获取学生的普通课堂报告
     */
    suspend fun getNormalClassStudentReport(
        classId: Long,
        studentId: Long
    ): ChartRecordModel {
        return try {
            // With classId -1, only studentId is sent to getNormalClassReport; otherwise both ids
            // go to getStudentClassroomReport.
            if (classId == -1L){
                apiService.getNormalClassReport(studentId).toNormalClassReport(false)
            } else {
                apiService.getStudentClassroomReport(classId, studentId).toNormalClassReport(false)
            }
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * 获取提升实报告
     */
    suspend fun getPromoteChartRecord(
        classId: Long,
        courseId: String,
    ): ChartRecordModel {
        return try {
            val data = if (classId == -1L) {
                // courseId goes through toInt like subject above, so a non-numeric id surfaces as
                // the mapped error. The -1 branch also sends a fixed 0 as the second argument and
                // no class id.
                apiService.getPromoteReport(courseId.toInt(), 0)
            } else {
                apiService.getStudentPromoteReport(classId, courseId.toInt())
            }
            data.toPromoteReport()
        } catch (e: Exception) {
            throw e.toApiException().mapError()
        }
    }

    /**
     * 获取提升记录列表
     */
    suspend fun getPromoteRecordList(
        type: Int,
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        // type is sent in both branches and comes first; the class-scoped call adds classId right
        // after it.
        if (classId == -1L) {
            apiService.getPromoteRecordsByCategory(
                type,
                page,
                size,
            )
        } else {
            apiService.getPromoteRecordList(
                type,
                classId,
                page,
                size,
            )
        }
    } catch (e: Exception) {
        throw e.toApiException()
    }

    /**
     * 获取任务实报告
     */
    suspend fun getTaskChartRecord(
        classId: Long,
        date: String,
    ): ChartRecordModel {
        return try {
            val data = if (classId == -1L) {
                apiService.getTaskReport(date)
            } else {
                apiService.getStudentTaskReport(classId, date)
            }
            data.toTaskReport()
        } catch (e: Exception) {
            // Task and promote-list failures also skip mapError.
            throw e.toApiException()
        }
    }

    /**
     * 获取任务报告列表
     */
    suspend fun getTaskRecordList(
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        // Mirrors the -1 split of getHomeworkReportList but uses task endpoints, and returns the
        // raw page unmapped.
        if (classId == -1L) {
            apiService.getTaskBriefList(page, size)
        } else {
            apiService.getStudentTaskRecords(classId, page, size)
        }
    } catch (e: Exception) {
        throw e.toApiException()
    }


    /**
     * 获取所有的训练练习列表
     */
    suspend fun getTrainingRecordList(
        classId: Long,
        page: Int,
        size: Int,
    ) = try {
        // The -1 branch calls the paged endpoint with no id; otherwise classId leads the argument
        // list. Of the raw list methods, only getFocusEvaluationReportList and
        // getHomeworkReportList apply mapError; this one rethrows without it.
        if (classId == -1L) {
            apiService.getTrainingRecordPage(
                page,
                size,
            )
        } else {
            apiService.getTrainingRecords(
                classId,
                page,
                size,
            )
        }
    } catch (e: Exception) {
        throw e.toApiException()
    }

}
