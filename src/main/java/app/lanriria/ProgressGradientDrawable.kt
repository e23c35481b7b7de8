/*
 * A top-left to bottom-right gradient whose two colours follow progress through the gold palette.
 * After changing progress, call updateColors so the colours are set again.
 */
package app.lanriria

import android.content.Context
import android.graphics.drawable.GradientDrawable
import color.ColorGradient
import kotlin.math.max
import kotlin.math.min

class ProgressGradientDrawable(context : Context) : GradientDrawable() {
    var progress : Double = 0.0

    val colorIds : IntArray by lazy(GoldColorsSupplier)

    val offsets : FloatArray by lazy(GoldOffsetsSupplier)

    /**
     * Building the evaluator reads offsets and colorIds, so both lazy values are filled during
     * construction.
     */
    val evaluator : ColorGradient = ColorGradient(context, offsets, colorIds)

    fun updateColors() {
        // The start colour uses (progress - 20) / 80 floored at 0, and the end uses progress / 80
        // capped at 1. For example, 60 gives 0.5 and 0.75, 10 gives 0 and 0.125, and 100 gives 1
        // and 1.
        setColors(intArrayOf(evaluator.colorAt(max(0.0f, ((progress - 20) / 80).toFloat())), evaluator.colorAt(
            min(1.0f, (progress / 80).toFloat()))
        ))
    }

    init {
        setOrientation(GradientDrawable.Orientation.TL_BR)
        updateColors()
    }
}
