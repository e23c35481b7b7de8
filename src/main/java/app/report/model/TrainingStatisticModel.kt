package app.report.model

import android.graphics.PointF

/**
 * A training's statistics over a period: one chart series per metric (average, best, ratio,
 * score; x is the record's time, y the value), how often it was trained, whether it is a
 * meditation training, and the overall stability, average and immersion speed.
 */
class TrainingStatisticModel(
    val averageValueArray: Array<PointF>,
    val bestValueArray: Array<PointF>,
    val ratioArray: Array<PointF>,
    val scoreArray: Array<PointF>,
    val count: Int,
    val isMeditation: Boolean,
    val stability: Int,
    val average: Int,
    val speed: Int
)
