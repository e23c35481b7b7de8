/*
 * Turns EEG attention samples and chart scores into report figures, and remaps
 * UnknownServerException codes to more specific exception types. The numeric helpers check for NaN
 * first, so empty input gives 0 instead of making roundToInt throw.
 */
package app.report.mapper

import app.error.ApiErrorException
import app.error.ApiFailureException
import app.error2.AuthException
import app.error2.ClientException
import app.error2.ConflictException
import app.error2.ServerException
import app.error4.UnknownServerException
import app.report.model.ChartRecordModel
import tech.velvivan.componentbase.data.model.EegInfo
import kotlin.math.roundToInt
import app.report.ReportLevel

/**
 * average() of an empty iterable is NaN, which roundToInt rejects, so empty input gives 0; e.g.
 * [1, 2] averages 1.5 and rounds to 2.
 */
fun Iterable<Int>.averageRounded(): Int = average().let { if (it.isNaN()) 0.0 else it }.roundToInt()

/**
 * Values beyond the Int range saturate at its bounds instead of being rounded, and NaN maps to 0.
 */
fun Double.toIntClamped(): Int =
    when {
        isNaN() -> 0
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> roundToInt()
    }

fun EegInfo.lowAttentionPercent(): Int {
    val list = attentionData
    if (list.isNullOrEmpty()) return 0

    // Counts samples strictly below 35, e.g. 3 low samples out of 8 gives 37.5, which rounds to
    // 38.
    val low = list.filter { it < 35 }.size
    return ((low.toFloat() * 100f) / list.size.toFloat()).takeIf { !it.isNaN() }?.roundToInt() ?: 0
}

fun classifyLevel(model: ChartRecordModel): ReportLevel {
    // Counts how many of the three scores exceed 65 (0 to 3) and matches that count against each
    // level's count value; a count matching neither HIGH nor MEDIUM falls through to LOW.
    val count =
        (if (model.focusStability > 65) 1 else 0) + (if (model.focusAverage > 65) 1 else 0) + (if (model.focusSpeed > 65) 1 else 0)
    return when (count) {
        ReportLevel.HIGH.count -> ReportLevel.HIGH
        ReportLevel.MEDIUM.count -> ReportLevel.MEDIUM
        else -> ReportLevel.LOW
    }
}

fun EegInfo.hasConsecutiveLowAttention(): Boolean {
    var run = 0
    for (v in attentionData) {
        // Any sample at 35 or above resets the run, so true is returned only after 10 low samples
        // in a row.
        run = if (v < 35) run + 1 else 0
        if (run >= 10) return true
    }
    return false
}

/**
 * Only two server codes are converted; other exceptions and unmatched codes come back as the same
 * instance.
 */
fun Exception.mapError(): Exception =
    when (this) {
        is UnknownServerException -> when (code) {
            21600021 -> ApiFailureException(code, description)
            21800016 -> ApiErrorException(code, description)
            else -> this
        }

        else -> this
    }

/**
 * Uses its own table of four codes, separate from mapError; anything unmatched passes through
 * unchanged.
 */
fun Exception.mapErrorCode(): Exception =
    when (this) {
        is UnknownServerException -> when (code) {
            1002 -> ConflictException(code, description)
            10010001 -> ServerException(code, description)
            10010002 -> AuthException(code, description)
            10010101 -> ClientException(code, description)
            else -> this
        }

        else -> this
    }
