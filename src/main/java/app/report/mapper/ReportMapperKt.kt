/*
 * Converts network report responses and login data into the UI models used by the report screens:
 * ChartRecordModel for attention charts, ReportChartRecord cards and grouped history lists. Each
 * chart mapper pairs attention samples with timestamps only up to the shorter of the two arrays
 * and turns millisecond timestamps into minute x values. Multi-section charts shift each section's
 * x values by the minutes already used, and all point lists go through simplify before use. In the
 * multi-section mappers, sections with entityType 1 are review sections that feed the
 * low-attention fields of ReportAnalysisModel, while the other sections supply the average
 * attention, the pass rate and the low-attention section names. The card builders reuse these
 * mappers; for example, toAttentionEvaluationCard calls toEvaluationReport.
 */
package app.report.mapper

import android.graphics.PointF
import app.chart.simplify
import app.report.model.ChartRecordModel
import app.report.model.DimensionRecordModel
import app.report.model.HistoryGroup
import app.report.model.HistoryRecord
import app.report.model.RadarRecordModel
import app.report.model.ReportAnalysisModel
import app.report.model.ReportChartRecord
import app.report.model.ReportItem
import app.report.model.SectionReportModel
import app.ui.calculatePassRate
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.domain.model.User
import tech.velvivan.componentbase.domain.model.UserType
import tech.velvivan.jalrivia.report.data.model.DetailEvaluationReport
import tech.velvivan.jalrivia.report.data.model.DimensionReport
import tech.velvivan.jalrivia.report.data.model.HomeworkReportInfo
import tech.velvivan.jalrivia.report.data.model.HomeworkReportResponse
import tech.velvivan.jalrivia.report.data.model.NormalClassReportResponse
import tech.velvivan.jalrivia.report.data.model.PromoteReportResponse
import tech.velvivan.jalrivia.report.data.model.SectionAttention
import tech.velvivan.jalrivia.report.data.model.TaskReportResponse
import tech.velvivan.jalrivia.report.data.model.TrainingReport
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.user.data.models.LoginResponse

/**
 * Builds a domain User from a login response. The account type string is matched exactly: only
 * "TEACHER" and "STUDENT" are recognized, and any other value, including a different letter case,
 * becomes UNDEFINED. Nullable profile text fields become empty strings, while birthYear and gender
 * are passed through unchanged.
 */
fun toUser(response: LoginResponse): User {
    return User(
        userId = response.userInfo.id,
        userType = when (response.accountType) {
            "TEACHER" -> UserType.TEACHER
            "STUDENT" -> UserType.STUDENT
            else -> UserType.UNDEFINED
        },
        username = response.loginName,
        nickname = response.userInfo.nickname ?: "",
        avatar = response.userInfo.avatar ?: "",
        email = response.userInfo.email ?: "",
        schoolName = response.userInfo.school?.name ?: "",
        birthYear = response.userInfo.birthYear,
        gender = response.userInfo.gender
    )
}

/**
 * Formats a count of seconds as minutes'seconds" with no zero padding. For example, 125 gives 2'5"
 * and 59 gives 0'59".
 */
fun formatDuration(duration: Int): String {
    return "${duration / 60}'${duration.rem(60)}\""
}

/**
 * Refreshes only the profile fields from a new UserInfo and keeps userType and username from the
 * receiver. The null-to-empty rules match toUser, so both paths produce the same defaults.
 */
fun User.withUserInfo(userInfo: LoginResponse.UserInfo): User {
    return copy(
        userId = userInfo.id,
        nickname = userInfo.nickname ?: "",
        avatar = userInfo.avatar ?: "",
        email = userInfo.email ?: "",
        schoolName = userInfo.school?.name ?: "",
        birthYear = userInfo.birthYear,
        gender = userInfo.gender,
    )
}

/**
 * Maps a single-task report to a one-section chart model. The user's curve goes into
 * previousRecordChartPoints, and attentionChartPoints stays empty.
 */
fun TaskReportResponse.toTaskReport(): ChartRecordModel {
    var duration = 0f
    val chartPoints = ArrayList<PointF>()
    // Without EEG data, the chart has no points and duration stays 0 minutes.
    eeg?.let { eeg ->
        val size = min(eeg.attentionData.size, eeg.timestampData.size)
        chartPoints.addAll(
            (0 until size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f, eeg.attentionData[i].toFloat())
            }.simplify()
        )
        // Duration in minutes comes from the recording's start and end timestamps, not from the
        // sample count. For example, a span of 90_000 ms gives 1.5.
        duration = (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
    }
    val emptyPoints = listOf<PointF>()

    // stability holds relaxSelflessRate as a rounded percentage (for example, 0.456 becomes 46),
    // while stable holds the raw stability value. Missing values default to 0.
    val sectionModel = SectionReportModel(
        name = subject + content,
        attention = avgAttention?.toIntClamped() ?: 0,
        duration = duration,
        isReview = false,
        getUp = bestValue?.roundToInt() ?: 0,
        stability = ((relaxSelflessRate ?: 0.0) * 100).roundToInt(),
        stable = stability ?: 0,
        immer = immersionSpeed ?: 0
    )
    val sectionList = listOf(sectionModel)
    val reportAnalysisModel = ReportAnalysisModel(
        isMultiSection = false,
        userAvgAttention = avgAttention?.toIntClamped() ?: 0,
        passRate = eeg?.attentionData.calculatePassRate(),
        isTaskEvaluation = true,
    )

    return ChartRecordModel(
        duration = duration,
        stability = stability ?: 0,
        userAvgAttention = avgAttention?.toIntClamped() ?: 0,
        dot = immersionSpeed ?: 0,
        type = TrainingType.TRAINING.type,
        lessonStartPos = 0,
        title = subject + content,
        attentionChartPoints = emptyPoints,
        previousRecordChartPoints = chartPoints,
        sectionModels = sectionList,
        reportAnalysisModel = reportAnalysisModel,
        isReview = false
    )
}

/**
 * Maps a single training entry to a chart model. entityType 1 marks the entry as a review, which
 * also switches the analysis to the multi-section branch below.
 */
fun TrainingReport.toTrainingReport(): ChartRecordModel {
    var duration = 0f
    val previousRecordChartPoints = ArrayList<PointF>()
    // As in toTaskReport, the simplified curve becomes previousRecordChartPoints and duration is
    // the EEG span in minutes; both stay empty or 0 when eeg is null.
    eeg?.let { eeg ->
        val size = min(eeg.attentionData.size, eeg.timestampData.size)
        previousRecordChartPoints.addAll(
            (0 until size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f, eeg.attentionData[i].toFloat())
            }.simplify()
        )
        duration = (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
    }
    val attentionChartPoints = emptyList<PointF>()

    val model = SectionReportModel(
        name = entityName ?: "",
        id = entityId ?: -1L,
        type = entityType ?: -1,
        attention = avgAttention?.toIntClamped() ?: 0,
        duration = duration,
        isReview = entityType == 1,
        getUp = bestValue?.roundToInt() ?: 0,
        stability = ((relaxSelflessRate ?: 0.0) * 100).roundToInt(),
        stable = stability ?: 0,
        immer = immersionSpeed ?: 0
    )
    val sectionModels = listOf(model)
    // True only when entityName contains the fixed marker text; a null name is treated like an
    // empty name.
    val isToshiba = entityName?.contains("舒尔特") ?: "".contains("舒尔特")
    // Exercise duration in seconds, only for this exercise type
    val tarining_time = if (isToshiba) {
        eeg?.let {
            (it.endTimestamp - it.startTimestamp) / 1000f
        } ?: -1f
    } else {
        -1f
    }

    val reportAnalysisModel = ReportAnalysisModel(
        isMultiSection = entityType == 1,
        isTaskEvaluation = true,
        exerciseResult = score ?: -1,
        exerciseDuration = tarining_time
    ).apply {
        userAvgAttention = avgAttention?.toIntClamped() ?: 0
        // A review entry reports its lowest attention sample and the share reported by
        // lowAttentionPercent. A normal entry reports a pass rate and names itself as the
        // low-attention section when hasConsecutiveLowAttention is true.
        if (isMultiSection) {
            lowAttention = eeg?.attentionData?.minOrNull()?.toIntClamped()
            lowAttentionDuration = eeg?.lowAttentionPercent()
        } else {
            passRate = eeg?.attentionData?.calculatePassRate()
            if (eeg?.hasConsecutiveLowAttention() == true) {
                lowAttentionSection = entityName
            }
        }
    }
    return ChartRecordModel(
        duration = duration,
        stability = stability ?: 0,
        userAvgAttention = avgAttention?.toIntClamped() ?: 0,
        dot = immersionSpeed ?: 0,
        type = TrainingType.TRAINING.type,
        lessonStartPos = 0,
        title = entityName ?: "",
        attentionChartPoints = attentionChartPoints,
        previousRecordChartPoints = previousRecordChartPoints,
        sectionModels = sectionModels,
        reportAnalysisModel = reportAnalysisModel,
        isReview = entityType == 1
    )
}

// promote report
fun PromoteReportResponse.toPromoteReport(): ChartRecordModel {
    val attentionChartPoints = ArrayList<PointF>()
    val previousRecordChartPoints = ArrayList<PointF>()
    val mineSectionModels = ArrayList<SectionReportModel>()
    var duration = 0f
    var previousDuration = 0f
    var subject: String? = null
    // subject is overwritten on every pass, including for sections without eeg, so the last
    // section's planName wins.
    mine.forEach { section ->
        subject = section.planName
        section.eeg?.let { eeg ->
            var size = min(eeg.attentionData.size, eeg.timestampData.size)
            // originDuration caps both the number of samples used and the section length. The
            // sample cap compares originDuration directly with the sample count. For example,
            // originDuration 300 with 350 samples keeps 300 points, and a raw span of 6.2 min is
            // cut to 5.0.
            if (section.originDuration > 0) {
                val dur = section.originDuration.toInt()
                if (size > dur) {
                    size = dur
                }
            }
            // x values are minutes, offset by the sections before
            val chartPoints = (0 until size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f + duration, eeg.attentionData[i].toFloat())
            }
            var entityDuration = (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
            if (section.originDuration > 0) {
                entityDuration = entityDuration.coerceAtMost(section.originDuration / 60f)
            }
            // Only sections with eeg add to duration, so a section without EEG takes up no space
            // on the x axis.
            duration += entityDuration
            previousRecordChartPoints.addAll(chartPoints)
            val isReview = section.entityType == 1
            // getUp is the section's lowest sample for review sections and its highest sample
            // otherwise. An empty attention list gives null, which maps to 0 below.
            val getUp = if (isReview) {
                eeg.attentionData.minOrNull()
            } else {
                eeg.attentionData.maxOrNull()
            }
            mineSectionModels.add(
                SectionReportModel(
                    name = section.entityName,
                    type = section.entityType,
                    attention = section.avgAttention?.toIntClamped() ?: 0,
                    duration = entityDuration,
                    isReview = isReview,
                    getUp = getUp?.roundToInt() ?: 0,
                    stability = ((section.relaxSelflessRate ?: 0.0) * 100).roundToInt(),
                    stable = section.stability,
                    immer = section.immersionSpeed
                )
            )
            // Matches on itemId and takes the first match. A section with no matching average gets
            // no overlay points.
            val averageSection = average.firstOrNull {
                section.itemId == it.itemId
            }
            averageSection?.eeg?.let { eeg ->
                val dur = (entityDuration * 60f).roundToLong().toInt()
                var size = min(eeg.attentionData.size, eeg.timestampData.size)
                if (size > dur) {
                    size = dur
                }
                val chartPoints = (0 until size).map { i ->
                    PointF(eeg.timestampData[i].toFloat() / 60_000f + previousDuration, eeg.attentionData[i].toFloat())
                }
                // previousDuration advances only when a matching average section with eeg exists,
                // so the overlay's offset grows separately from duration.
                previousDuration += entityDuration
                attentionChartPoints.addAll(chartPoints)
            }
        }
    }

    // Points are simplified once after all sections are joined, not section by section.
    val previousRecordPoints = previousRecordChartPoints.simplify()
    val attentionPoints = attentionChartPoints.simplify()

    val reportAnalysisModel = ReportAnalysisModel(
        isMultiSection = mine.find { it.entityType == 1 } != null
    ).apply {
        if (isMultiSection) {
            // multiple
            val multiSections = mine.find { it.entityType == 1 }
            lowAttentionDuration = multiSections?.eeg?.lowAttentionPercent()
            lowAttention = multiSections?.eeg?.attentionData?.minOrNull()?.toIntClamped()
        }

        // Non-review sections drive the remaining analysis fields. When there are none,
        // userAvgAttention keeps the value set by the ReportAnalysisModel constructor.
        val sections = mine.filter { it.entityType != 1 }
        if (sections.isNotEmpty()) {
            userAvgAttention = sections.map {
                it.avgAttention?.toIntClamped() ?: 0
            }.averageRounded()
        }

        // Names are joined with no separator. For example, sections A and B both flagged give
        // "AB", and no flagged sections give an empty string.
        val value = StringBuilder()
        sections.forEach {
            if (it.eeg?.hasConsecutiveLowAttention() == true) {
                value.append(it.entityName)
            }
        }
        lowAttentionSection = value.toString()

        // The pass rate is computed over all non-review samples pooled into one list, not as an
        // average of per-section rates.
        val passRate = mutableListOf<Double>()
        sections.forEach {
            passRate.addAll(it.eeg?.attentionData ?: emptyList())
        }
        this.passRate = passRate.calculatePassRate()
    }

    return ChartRecordModel(
        duration = duration,
        stability = mine.map { it.stability }.averageRounded(),
        userAvgAttention = mine.filter { it.entityType != 1 }.map {
            it.avgAttention?.toIntClamped() ?: 0
        }.averageRounded(),
        dot = mine.map { it.immersionSpeed }.averageRounded(),
        type = TrainingType.PROMOTE.type,
        lessonStartPos = 0,
        title = subject,
        attentionChartPoints = attentionPoints,
        previousRecordChartPoints = previousRecordPoints,
        sectionModels = mineSectionModels,
        reportAnalysisModel = reportAnalysisModel
    )
}

// evaluation report
fun toEvaluationReport(list: List<DetailEvaluationReport>): ChartRecordModel {
    var duration = 0f
    val attentionChartPoints = ArrayList<PointF>()
    val sections = ArrayList<SectionReportModel>()
    list.forEach { section ->
        val isReview = section.entityType == 1
        val getUp = if (isReview) {
            // getUp comes from the server's minAttention for review sections and maxAttention
            // otherwise, not from the EEG samples.
            section.minAttention?.roundToInt()
        } else {
            section.maxAttention?.roundToInt()
        }
        // A section without eeg adds no section model, no duration and no points, but it still
        // counts in the averages below.
        section.eeg?.let { eeg ->
            val size = min(eeg.attentionData.size, eeg.timestampData.size)
            val chartPoints = (0 until size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f + duration, eeg.attentionData[i].toFloat())
            }
            val entityDuration = (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
            // Unlike the promote mapper, no originDuration cap applies: every paired sample is
            // kept, and the full EEG span counts as the section length.
            duration += entityDuration
            attentionChartPoints.addAll(chartPoints)
            sections.add(
                SectionReportModel(
                    name = section.entityName ?: "",
                    type = section.entityType ?: -1,
                    attention = section.avgAttention?.toIntClamped() ?: 0,
                    duration = entityDuration,
                    isReview = isReview,
                    getUp = getUp ?: 0,
                    stability = ((section.relaxSelflessRate ?: 0.0) * 100).roundToInt(),
                    stable = section.stability ?: 0,
                    immer = section.immersionSpeed ?: 0
                )
            )
        }
    }
    val previousRecordChartPoints = emptyList<PointF>()
    // Simplified once after all sections are joined.
    val points = attentionChartPoints.simplify()

    // The analysis is built exactly as in toPromoteReport: the first review section sets the
    // low-attention fields, and non-review sections set the average, the flagged names and the
    // pooled pass rate.
    val reportAnalysisModel = ReportAnalysisModel(
        isMultiSection = list.find { it.entityType == 1 } != null
    ).apply {
        if (isMultiSection) {
            // multiple
            val multiSections = list.find { it.entityType == 1 }
            lowAttentionDuration = multiSections?.eeg?.lowAttentionPercent()
            lowAttention = multiSections?.eeg?.attentionData?.minOrNull()?.toIntClamped()
        }

        val sections = list.filter { it.entityType != 1 }
        if (sections.isNotEmpty()) {
            userAvgAttention = sections.map {
                it.avgAttention?.toIntClamped() ?: 0
            }.averageRounded()
        }

        val value = StringBuilder()
        sections.forEach {
            if (it.eeg?.hasConsecutiveLowAttention() == true) {
                value.append(it.entityName)
            }
        }
        lowAttentionSection = value.toString()

        val passRate = mutableListOf<Double>()
        sections.forEach {
            passRate.addAll(it.eeg?.attentionData ?: emptyList())
        }
        this.passRate = passRate.calculatePassRate()
    }

    return ChartRecordModel(
        duration = duration,
        stability = list.map { it.stability ?: 0 }.averageRounded(),
        userAvgAttention = list.filter { it.entityType != 1 }.map {
            it.avgAttention?.toIntClamped() ?: 0
        }.averageRounded(),
        dot = list.map { it.immersionSpeed ?: 0 }.averageRounded(),
        type = TrainingType.EVALUATION.type,
        lessonStartPos = 0,
        attentionChartPoints = previousRecordChartPoints,
        previousRecordChartPoints = points,
        sectionModels = sections,
        reportAnalysisModel = reportAnalysisModel
    )
}

/**
 * Builds the homework chart the same way as toPromoteReport, except that average sections are
 * matched by entityId, originDuration may be null, getUp always uses maxAttention, and no section
 * is marked as a review. The title is the day of the last section in mine.
 */
fun HomeworkReportResponse.toHomeworkReport(): ChartRecordModel {
    val attentionChartPoints = ArrayList<PointF>()
    val previousRecordChartPoints = ArrayList<PointF>()
    val sections = ArrayList<SectionReportModel>()
    var duration = 0f
    var previousDuration = 0f
    var day: String? = null
    mine.forEach { section ->
        day = section.day
        section.eeg?.let { eeg ->
            var size = min(eeg.attentionData.size, eeg.timestampData.size)
            val originDuration = section.originDuration
            // A null or non-positive originDuration leaves both the sample count and the EEG span
            // uncapped.
            if (originDuration != null && originDuration > 0) {
                if (size > originDuration.toInt()) {
                    size = originDuration.toInt()
                }
            }
            val chartPoints = (0 until size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f + duration, eeg.attentionData[i].toFloat())
            }
            val rawDuration = (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
            val entityDuration =
                if (originDuration != null && originDuration > 0) rawDuration.coerceAtMost(originDuration / 60f) else rawDuration
            duration += entityDuration
            previousRecordChartPoints.addAll(chartPoints)
            sections.add(
                SectionReportModel(
                    name = section.entityName,
                    id = section.entityId,
                    type = section.entityType,
                    attention = section.avgAttention?.toIntClamped() ?: 0,
                    duration = entityDuration,
                    isReview = false,
                    getUp = section.maxAttention?.roundToInt() ?: 0,
                    stability = ((section.relaxSelflessRate ?: 0.0) * 100).roundToInt(),
                    stable = section.stability,
                    immer = section.immersionSpeed
                )
            )
            // Takes the first average section with the same entityId. Its curve is cut to the
            // user's section length in samples and placed on its own running offset,
            // previousDuration.
            val averageSection = average.find {
                section.entityId == it.entityId
            }
            averageSection?.eeg?.let { eeg ->
                val dur = (entityDuration * 60f).roundToLong().toInt()
                var size = min(eeg.attentionData.size, eeg.timestampData.size)
                if (size > dur) {
                    size = dur
                }
                val chartPoints = (0 until size).map { i ->
                    PointF(eeg.timestampData[i].toFloat() / 60_000f + previousDuration, eeg.attentionData[i].toFloat())
                }
                previousDuration += entityDuration
                attentionChartPoints.addAll(chartPoints)
            }
        }
    }

    // The analysis is built exactly as in toPromoteReport: the first entityType 1 section sets the
    // low-attention fields, and the other sections set the average, the flagged names and the
    // pooled pass rate.
    val reportAnalysisModel = ReportAnalysisModel(
        isMultiSection = mine.find { it.entityType == 1 } != null
    ).apply {
        if (isMultiSection) {
            // multiple
            val multiSections = mine.find { it.entityType == 1 }
            lowAttentionDuration = multiSections?.eeg?.lowAttentionPercent()
            lowAttention = multiSections?.eeg?.attentionData?.minOrNull()?.toIntClamped()
        }

        val sections = mine.filter { it.entityType != 1 }
        if (sections.isNotEmpty()) {
            userAvgAttention = sections.map {
                it.avgAttention?.toIntClamped() ?: 0
            }.averageRounded()
        }

        val value = StringBuilder()
        sections.forEach {
            if (it.eeg?.hasConsecutiveLowAttention() == true) {
                value.append(it.entityName)
            }
        }
        lowAttentionSection = value.toString()

        val passRate = mutableListOf<Double>()
        sections.forEach {
            passRate.addAll(it.eeg?.attentionData ?: emptyList())
        }
        this.passRate = passRate.calculatePassRate()
    }

    // The type is PROMOTE, and both point lists are simplified here rather than earlier.
    return ChartRecordModel(
        duration = duration,
        stability = mine.map { it.stability }.averageRounded(),
        userAvgAttention = mine.filter { it.entityType != 1 }.map {
            it.avgAttention?.toIntClamped() ?: 0
        }.averageRounded(),
        dot = mine.map { it.immersionSpeed }.averageRounded(),
        type = TrainingType.PROMOTE.type,
        lessonStartPos = 0,
        title = day,
        attentionChartPoints = attentionChartPoints.simplify(),
        previousRecordChartPoints = previousRecordChartPoints.simplify(),
        sectionModels = sections,
        reportAnalysisModel = reportAnalysisModel
    )
}

/**
 * Builds a homework chart from detail rows, where the length of each section comes only from
 * originDuration and not from EEG timestamps. There is no average overlay and no analysis beyond
 * the defaults.
 */
fun toHomeworkInfoReport(list: List<HomeworkReportInfo>): ChartRecordModel {
    val attentionChartPoints = ArrayList<PointF>()
    val sections = ArrayList<SectionReportModel>()
    var duration = 0f
    var day: String? = null
    list.forEach { section ->
        day = section.day
        section.eeg?.let { eeg ->
            val originDuration = section.originDuration ?: 0L
            val size = min(eeg.attentionData.size, eeg.timestampData.size)
            // For example, originDuration 120 with 150 paired samples keeps 120 points, and the
            // section counts as 2.0 minutes.
            val chartPoints = (0 until if (size > originDuration.toInt()) originDuration.toInt() else size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f + duration, eeg.attentionData[i].toFloat())
            }
            val entityDuration = originDuration / 60f
            duration += entityDuration
            attentionChartPoints.addAll(chartPoints)
            sections.add(
                SectionReportModel(
                    name = section.entityName,
                    id = section.entityId,
                    type = section.entityType,
                    attention = section.avgAttention?.toIntClamped() ?: 0,
                    duration = entityDuration,
                    isReview = false,
                    getUp = section.maxAttention?.roundToInt() ?: 0,
                    stability = ((section.relaxSelflessRate ?: 0.0) * 100).roundToInt(),
                    stable = section.stability,
                    immer = section.immersionSpeed
                )
            )
        }
    }
    val reportAnalysisModel = ReportAnalysisModel(isMultiSection = false)
    return ChartRecordModel(
        duration = duration,
        stability = list.map { it.stability }.averageRounded(),
        userAvgAttention = list.map {
            it.avgAttention?.toIntClamped() ?: 0
        }.averageRounded(),
        dot = list.map { it.immersionSpeed }.averageRounded(),
        type = TrainingType.PROMOTE.type,
        lessonStartPos = 0,
        title = day,
        attentionChartPoints = attentionChartPoints.simplify(),
        previousRecordChartPoints = emptyList(),
        sectionModels = sections,
        reportAnalysisModel = reportAnalysisModel
    )
}

/**
 * Maps a normal class report to a single-curve chart. isTeacher only decides which of the two
 * point lists receives the curve; the other list is empty.
 */
fun NormalClassReportResponse.toNormalClassReport(
    isTeacher: Boolean,
): ChartRecordModel {
    var duration = 0f
    val attentionChartPoints = ArrayList<PointF>()
    // A null eeg leaves duration at 0 and both point lists empty.
    eeg?.let { eeg ->
        val size = min(eeg.attentionData.size, eeg.timestampData.size)
        val chartPoints = (0 until size).map { i ->
            PointF(
                eeg.timestampData[i].toFloat() / 60_000f,
                eeg.attentionData[i].toFloat()
            )
        }
        duration += (eeg.endTimestamp - eeg.startTimestamp) / 60_000f
        attentionChartPoints.addAll(chartPoints.simplify())
    }
    // Copies the points into a read-only list shared by whichever field uses it.
    val points = attentionChartPoints.toList()

    // Summary values are fixed at 0 and no sections are produced, so the screen gets only the
    // curve, duration and title.
    return ChartRecordModel(
        duration = duration,
        stability = 0,
        userAvgAttention = 0,
        dot = 0,
        type = 5,
        lessonStartPos = 0,
        title = title,
        attentionChartPoints = if (isTeacher) points else emptyList(),
        previousRecordChartPoints = if (!isTeacher) points else emptyList(),
        sectionModels = emptyList(),
        reportAnalysisModel = ReportAnalysisModel()
    )
}

/**
 * Groups report items by calendar day in the default locale and time zone, each with its HH:mm
 * times. groupBy keeps the first-seen order of days and the input order inside each day, so any
 * sorting must happen before this call.
 */
fun <T : ReportItem> List<T>.groupByDate(): List<HistoryGroup> {
    // New formatter instances are created on each call, so no SimpleDateFormat is shared between
    // calls.
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    return this.groupBy { reportFile ->
        dateFormat.format(reportFile.date)
    }.map { (date, records) ->
        HistoryGroup(
            date = date,
            child = records.map { record ->
                HistoryRecord(
                    uniqueRecordId = record.uniqueId,
                    time = timeFormat.format(record.date)
                )
            }.toList()
        )
    }
}

/**
 * Builds the attention evaluation card (id 0) and embeds the full evaluation chart.
 */
fun toAttentionEvaluationCard(list: List<DetailEvaluationReport>): ReportChartRecord {
    var isEnabled = list.isNotEmpty()
    // The emptiness check avoids averaging an empty list. Missing averages count as 0.0 before
    // truncation to an Int, so [80.0, null, 70.0] gives 50.
    val avgAttention = if (isEnabled) {
        list.map { it.avgAttention ?: 0.0 }.average().toIntClamped()
    } else {
        0
    }
    // This runs even for an empty list, so the card always carries a chart model.
    val evaluationReport = toEvaluationReport(list)

    return ReportChartRecord(
        id = 0,
        resId = R.string.report_attention_evaluation,
        chartImgRes = R.drawable.report_img_yellow,
        nullChartImgRes = R.drawable.report_img_unyellow,
        reportImgRes = R.drawable.report_ic_book,
        nullReportImgRes = R.drawable.report_ic_book_grey,
        isEnabled = isEnabled,
        avgAttention = avgAttention,
        chartReportModel = evaluationReport
    )
}

/**
 * Builds a radar card from dimension results. type 1 gives the dimension card with id 1, and any
 * other type gives the learning card with id 2.
 */
fun toDimensionCard(
    list: List<DimensionReport>,
    type: Int,
): ReportChartRecord {
    val isEnabled = list.isNotEmpty()
    val result = if (isEnabled) {
        // Null results count as 0 in the average, but each radar entry keeps its own nullable
        // score.
        list.map { it.result ?: 0 }.averageRounded()
    } else {
        0
    }
    val radarRecord = RadarRecordModel(
        type = type,
        avg = result,
        dimensionRecordList = list.map {
            DimensionRecordModel(
                dimensionName = it.dimensionName,
                dimensionScore = it.result,
                dimensionComment = it.review
            )
        }
    )
    return if (type == 1) {
        ReportChartRecord(
            id = 1,
            resId = R.string.report_dimension_evaluation,
            chartImgRes = R.drawable.report_img_red,
            nullChartImgRes = R.drawable.report_img_unred,
            reportImgRes = R.drawable.report_ic_pentagon,
            nullReportImgRes = R.drawable.report_ic_pentagon_grey,
            isEnabled = isEnabled,
            avgAttention = result,
            radarReportModel = radarRecord
        )
    } else {
        ReportChartRecord(
            id = 2,
            resId = R.string.report_learning_evaluation,
            chartImgRes = R.drawable.report_img_purple,
            nullChartImgRes = R.drawable.report_img_unpurple,
            reportImgRes = R.drawable.report_ic_hexagon,
            nullReportImgRes = R.drawable.report_ic_hexagon_grey,
            isEnabled = isEnabled,
            avgAttention = result,
            radarReportModel = radarRecord
        )
    }
}

/**
 * Builds a chart from section attention rows. Like toHomeworkInfoReport, each section's length is
 * originDuration read as seconds, and the same number caps the sample count. For example, 180 with
 * 200 samples keeps 180 points and adds 3.0 minutes.
 */
fun List<SectionAttention>.toSectionReport(): ChartRecordModel {
    val chartPoints = ArrayList<PointF>()
    val sections = ArrayList<SectionReportModel>()
    var duration = 0f
    var name: String? = null
    // name is overwritten on every pass, so the title is the last section's planName.
    forEach { section ->
        name = section.planName
        section.eeg?.let { eeg ->
            val entityDuration = section.originDuration
            val size = min(eeg.attentionData.size, eeg.timestampData.size)
            val points = (0 until if (size > entityDuration.toInt()) entityDuration.toInt() else size).map { i ->
                PointF(eeg.timestampData[i].toFloat() / 60_000f + duration, eeg.attentionData[i].toFloat())
            }
            val tmp = entityDuration.toFloat() / 60f
            duration += tmp
            chartPoints.addAll(points)
            val isReview = section.entityType == 1
            // Review sections report minAttention and other sections report maxAttention, each
            // rounded; a missing value becomes 0.
            val getUp = if (isReview) {
                section.minAttention?.roundToInt() ?: 0
            } else {
                section.maxAttention?.roundToInt() ?: 0
            }
            sections.add(
                SectionReportModel(
                    name = section.entityName,
                    type = section.entityType,
                    attention = section.avgAttention?.toIntClamped() ?: 0,
                    duration = tmp,
                    isReview = isReview,
                    getUp = getUp,
                    stability = ((section.relaxSelflessRate ?: 0.0) * 100).roundToInt(),
                    stable = section.stability,
                    immer = section.immersionSpeed
                )
            )
        }
    }

    return ChartRecordModel(
        duration = duration,
        stability = map { it.stability }.averageRounded(),
        userAvgAttention = filter { it.entityType != 1 }
            .map { it.avgAttention?.toIntClamped() ?: 0 }
            .averageRounded(),
        dot = map { it.immersionSpeed }.averageRounded(),
        type = TrainingType.PROMOTE.type,
        lessonStartPos = 0,
        title = name,
        attentionChartPoints = chartPoints.simplify(),
        previousRecordChartPoints = emptyList(),
        sectionModels = sections,
        reportAnalysisModel = ReportAnalysisModel()
    )
}
