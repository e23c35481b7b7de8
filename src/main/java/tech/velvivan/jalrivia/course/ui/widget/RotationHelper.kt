/*
 * Shows the views this helper references as slowly spinning, faded balls, and tints their images
 * by a focus score. On first attach each referenced view gets alpha 0.29, a random offset of up to
 * half a ball size and an endless linear rotation of random speed, and all rotations run together
 * in one shared AnimatorSet. Later attaches restart that same set, and detaching cancels it.
 * Setting focusValue picks one of three colours and fades the ImageView tints towards it over one
 * second.
 */
package tech.velvivan.jalrivia.course.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coroutine.DimenUtils
import kotlin.random.Random
import tech.velvivan.jalrivia.teacher.R

class RotationHelper(context: Context, attrs: AttributeSet?) : ConstraintHelper(context, attrs, 0) {

    private val ballWidth = DimenUtils.dpToPxInt(60f)
    private val ballHeight = DimenUtils.dpToPxInt(60f)

    val animatorSet = AnimatorSet()
    private val animators = mutableListOf<Animator>()

    /**
     * 专注等级划分
     * [0...35]： 低专注
     * (35...65]： 中间
     * (65...) : 高专注
     */
    private val levelColors = intArrayOf(
        ContextCompat.getColor(context, R.color.base_focus_ball_low),
        ContextCompat.getColor(context, R.color.base_focus_ball_middle),
        ContextCompat.getColor(context, R.color.base_focus_ball_high)
    )

    private var currentColor = levelColors[0]
    /**
     * currentColor is set to the target as soon as a fade starts, so both the equality check and
     * the next fade's start colour use the last requested colour, not the colour now on screen.
     */
    private fun setTintColor(newColor: Int) {
        val currentColor = currentColor
        if (currentColor == newColor) {
            return
        }

        // Each animated value is passed to setEvaluatedColor from the update listener.
        ValueAnimator.ofArgb(*intArrayOf(currentColor, newColor)).apply {
            addUpdateListener { setEvaluatedColor(it.animatedValue as Int) }
            duration = 1000
            start()
        }
        this.currentColor = newColor
    }

    var focusValue: Double = 0.0
        set(value) {
            if (field != value) {
                field = value
                // Bands by example: 35.0 gives index 0, 35.5 gives 1, 65.0 gives 1 and 65.1 gives
                // 2. A new value in the same band gives the same colour, which setTintColor then
                // ignores.
                val colorIndex = when {
                    value <= 35 -> 0
                    value <= 65 -> 1
                    else -> 2
                }
                setTintColor(levelColors[colorIndex])
            }
        }

    @Keep
    private fun setEvaluatedColor(color: Int) {
        // The helper must be a direct child of a ConstraintLayout, or this cast throws. getViews
        // returns the views the helper references in that layout.
        val container = parent as ConstraintLayout
        for (child in getViews(container)) {
            if (child is ImageView) {
                child.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animators are built only once, so after a reattach each view keeps its first random
        // offset and speed.
        if (animators.isNotEmpty()) {
            animatorSet.start()
            return
        }
        val container = parent as ConstraintLayout
        for (child in getViews(container)) {
            child.alpha = 0.29f

            // The offset is in [-ballWidth/2, ballWidth/2). With 60dp at 120px it is -60 to 59 px.
            child.translationX = (Random.nextInt(ballWidth) - ballWidth / 2).toFloat()
            child.translationY = (Random.nextInt(ballHeight) - ballHeight / 2).toFloat()

            val ballAnimator = ObjectAnimator.ofFloat(child, View.ROTATION, 0f, 360f).apply {
                // A full turn takes from 8 up to just under 16 seconds, so the balls drift out of
                // step.
                duration = 8_000 + Random.nextLong(8_000)
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

            animators += ballAnimator
        }

        animatorSet.playTogether(animators)
        animatorSet.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet.cancel()
    }
}
