package color

import android.animation.ArgbEvaluator
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Maps a value onto a multi-stop color gradient. offsets are ascending stop positions and
 * colorResIds the color resources at those stops; values between two stops are blended, values
 * outside the range get the first or last color.
 */
class ColorGradient(context: Context, private val offsets: FloatArray, colorResIds: IntArray) {

    private val colors = IntArray(colorResIds.size) { ContextCompat.getColor(context, colorResIds[it]) }

    private val evaluator = ArgbEvaluator()

    fun colorAt(value: Float): Int {
        if (value <= offsets.first()) return colors.first()
        if (value >= offsets.last()) return colors.last()
        for (i in 1 until offsets.size) {
            if (value <= offsets[i]) {
                val start = offsets[i - 1]
                val fraction = (value - start) / (offsets[i] - start)
                return evaluator.evaluate(fraction, colors[i - 1], colors[i]) as Int
            }
        }
        return colors.last()
    }

    fun getColor(value: Float): Int = colorAt(value)
}
