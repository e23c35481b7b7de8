package coroutine

import android.graphics.PointF

/**
 * Exponential smoothing of the y values: each point keeps its x and gets
 * y' = smoothness * previous y' + (1 - smoothness) * y. smoothness 0 returns the values as they
 * are; values closer to 1 flatten the curve more.
 */
fun smooth(points: List<PointF>, smoothness: Double): List<PointF> {
    if (points.isEmpty()) return emptyList()
    val result = ArrayList<PointF>(points.size)
    var previousY = points[0].y.toDouble()
    points.forEach { point ->
        val y = smoothness * previousY + (1 - smoothness) * point.y
        result.add(PointF(point.x, y.toFloat()))
        previousY = y
    }
    return result
}
