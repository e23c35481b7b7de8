/*
 * Draws an animated SunDrawable as its background, sized to the drawable's intrinsic size. The
 * first score of 50 or more slides the sun into place over two seconds and fires the rise callback
 * once. From then on every score recolors the rays along a three-stop gradient.
 */
package tech.velvivan.jalrivia.course.game.tree

import android.content.Context
import android.util.AttributeSet
import android.view.View
import color.ColorGradient
import tech.velvivan.jalrivia.teacher.R
import app.tree2.SunDrawable

class SunView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val sunDrawable = SunDrawable(context)
    private var isRisen = false
    /**
     * Stops at scores 50, 57.5 and 65 map to low, middle and high colors, e.g. 57.5 gives the
     * middle color.
     */
    private val sunColorInterpolator = ColorGradient(
        context, floatArrayOf(50F, 57.5F, 65F),
        intArrayOf(
            R.color.course_plant_tree_sun_low,
            R.color.course_plant_tree_sun_middle,
            R.color.course_plant_tree_sun_high
        )
    )
    private var color: Int
        get() = sunDrawable.rayPaint.color
        set(value) {
            sunDrawable.rayPaint.color = value
            // Invalidating redraws the drawable with its new ray color.
            sunDrawable.invalidateSelf()
        }

    /**
     * Rises the sun once the score reaches 50; from then on its color follows the score.
     */
    fun updateSun(score: Float, onRise: () -> Unit) {
        // isRisen makes the slide and onRise happen only once; the slide ends at translationY 0,
        // wherever the view started.
        if (score >= 50 && !isRisen) {
            isRisen = true
            animate()
                .translationY(0F)
                .apply { duration = 2000 }
                .start()
            onRise()
        }
        // Runs on every score after rising, including scores that fall back below 50.
        if (isRisen) {
            color = sunColorInterpolator.colorAt(score)
        }
    }

    init {
        sunDrawable.start()
        background = sunDrawable
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // resolveSize lets the parent's exact or maximum size override the drawable's intrinsic
        // size.
        setMeasuredDimension(
            resolveSize(sunDrawable.intrinsicWidth, widthMeasureSpec),
            resolveSize(sunDrawable.intrinsicHeight, heightMeasureSpec)
        )
    }
}
