package app.chart

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.hypot

private const val TOLERANCE = 2.0f

/**
 * Ramer–Douglas–Peucker simplification of a polyline: keeps the first and last points and every
 * point lying at least TOLERANCE away from the line through its neighbouring kept points. Order
 * is preserved.
 */
fun List<PointF>.simplify(): List<PointF> {
    if (size <= 2) return this
    val keep = BooleanArray(size)
    keep[0] = true
    keep[lastIndex] = true
    markKept(this, 0, lastIndex, keep)
    return filterIndexed { index, _ -> keep[index] }
}

private fun markKept(points: List<PointF>, start: Int, end: Int, keep: BooleanArray) {
    if (end - start < 2) return
    var maxDistance = 0f
    var maxIndex = start
    for (i in start + 1 until end) {
        val d = distanceToLine(points[i], points[start], points[end])
        if (d > maxDistance) {
            maxDistance = d
            maxIndex = i
        }
    }
    if (maxDistance >= TOLERANCE) {
        keep[maxIndex] = true
        markKept(points, start, maxIndex, keep)
        markKept(points, maxIndex, end, keep)
    }
}

private fun distanceToLine(p: PointF, a: PointF, b: PointF): Float {
    val length = hypot(b.x - a.x, b.y - a.y)
    if (length == 0f) return hypot(p.x - a.x, p.y - a.y)
    return abs((b.x - a.x) * (a.y - p.y) - (a.x - p.x) * (b.y - a.y)) / length
}
