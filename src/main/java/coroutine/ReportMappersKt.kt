/*
 * Turns server rank and training records into the models the report screens use. Rank entries are
 * copied field by field. Training statistics become one chart point per record plus rounded
 * averages. Both mappings keep the input order, so a record's list position carries through to the
 * model.
 */
package coroutine

import android.graphics.PointF
import app.model2.GrowthRankModel
import app.report.model.TrainingStatisticModel
import tech.velvivan.componentbase.domain.model.Gender
import tech.velvivan.jalrivia.focusdata.data.model.GrowthRankInfo
import tech.velvivan.jalrivia.report.data.model.TrainingStatisticResponse
import kotlin.math.roundToInt

/**
 * Gender is the only field that changes form, from its code through Gender.fromCode, and duration
 * is renamed to focusDuration. An empty list gives an empty list.
 */
fun List<GrowthRankInfo>.toGrowthRankItems(): List<GrowthRankModel> = map {
    // Makes one model per entry, at the same position as in the input.
    GrowthRankModel(
        userId = it.userId,
        username = it.username,
        classId = it.classId,
        className = it.className,
        avatarUri = it.avatarUri,
        gender = Gender.fromCode(it.gender),
        focusDuration = it.duration
    )
}

/**
 * One chart point per record, x being the record's index. Ratios become whole percents; the
 * stability, average and speed figures are the rounded means over all records (0 when empty).
 */
fun List<TrainingStatisticResponse>.mapToStatisticsModel(): TrainingStatisticModel =
    TrainingStatisticModel(
        averageValueArray = Array(size) { PointF(it.toFloat(), this[it].avgAttention.toFloat()) },
        bestValueArray = Array(size) { PointF(it.toFloat(), this[it].bestValue.toFloat()) },
        ratioArray = Array(size) { PointF(it.toFloat(), (this[it].relaxSelflessRate * 100).roundToInt().toFloat()) },
        scoreArray = Array(size) { PointF(it.toFloat(), this[it].score.toFloat()) },
        count = size,
        isMeditation = any { it.relax },
        stability = if (isEmpty()) 0 else map { it.stability }.average().roundToInt(),
        average = if (isEmpty()) 0 else map { it.avgAttention }.average().roundToInt(),
        speed = if (isEmpty()) 0 else map { it.immersionSpeed }.average().roundToInt()
    )
