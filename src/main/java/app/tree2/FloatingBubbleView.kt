/*
 * Shows a bubble whose background is a Lottie drawable and floats it above an anchor view.
 * showFrom plays the growth frames, then sets isFloating and holds the single idle frame. It
 * places the view at a random offset near the anchor's center, then moves it up by floatUpHeight
 * while it sways sideways for 3 s. cancelFloat plays the pop frames only while isFloating is set,
 * so a call during growth or a second call does nothing. Measurement reports the fixed bubble
 * size, bounded by the parent's specs.
 */
package app.tree2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.airbnb.lottie.LottieDrawable
import app.capture.ClickDispatcher
import app.ui.playOnceThenOn
import coroutine.DimenUtils
import java.util.Random

class FloatingBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    val scale = 1.6f

    private val bubbleWidth by lazy {
        DimenUtils.dpToPx(83.5f * scale)
    }
    private val bubbleHeight by lazy {
        DimenUtils.dpToPx(83.5f * scale)
    }
    private val floatUpHeight by lazy {
        -DimenUtils.dpToPxRounded(100f * scale)
    }
    private val amplitude by lazy {
        DimenUtils.dpToPxRounded(10f * scale)
    }
    private val startAmplitudeX by lazy {
        DimenUtils.dpToPxRounded(scale * 30f)
    }
    private val startAmplitudeY by lazy {
        DimenUtils.dpToPxRounded(30f * scale)
    }
    private val baseTranslation by lazy {
        -DimenUtils.dpToPxRounded(50f * scale)
    }

    private val bubbleLottie by lazy {
        LottieDrawable()
    }

    private val popFrameRange: IntArray = intArrayOf(51, 71)
    private val growthFrameRange: IntArray = intArrayOf(0, 49)
    private val idleFrameRange: IntArray = intArrayOf(50, 50) // single frame

    @JvmField var isFloating = false

    fun cancelFloat() {
        if (!isFloating) return
        isFloating = false

        bubbleLottie.playOnceThenOn(popFrameRange[0], popFrameRange[1])
    }

    init {
        background = bubbleLottie
        setOnClickListener(ClickDispatcher(this))
    }

    fun showFrom(
        bottomAnchor: View,
    ) {
        // Cleared first so that a cancelFloat arriving before the growth frames finish is ignored.
        isFloating = false

        bubbleLottie.playOnceThenOn(growthFrameRange[0], growthFrameRange[1]) {
            isFloating = true
            bubbleLottie.playOnceThenOn(idleFrameRange[0], idleFrameRange[1])
        }

        val random = Random()
        // Uniform in [-startAmplitudeX, startAmplitudeX), so the start point is spread evenly to
        // either side of center.
        val xOffset  = random.nextFloat().times(2f).minus(1f).times(startAmplitudeX)
        // Ranges from baseTranslation down to baseTranslation minus startAmplitudeY, so the bubble
        // always starts above the anchor's center.
        val yOffset  = random.nextFloat().times(-1f).times(startAmplitudeY).plus(baseTranslation)
        // Holds left plus right, twice the center; it is halved below together with the width.
        // With left 100, right 300 and width 134, x is (400 - 134) / 2 = 133, centering the bubble
        // at 200.
        val centerX = bottomAnchor.left + bottomAnchor.right
        // The vertical position also subtracts bubbleWidth, which equals bubbleHeight here.
        val targetPoint = PointF(xOffset + (centerX - bubbleWidth) / 2f, yOffset + (bottomAnchor.top + bottomAnchor.bottom - bubbleWidth) / 2f)
        x = targetPoint.x
        y = targetPoint.y

        animate()
            .yBy(floatUpHeight.toFloat())
            .setDuration(3000)
            .start()

        // A random sign decides whether the first swing goes left or right.
        val amplitudeX = amplitude * (if (Random().nextBoolean()) 1 else -1)
        // The keyframes end where they started, so the bubble finishes the sway at its starting x
        // while yBy moves only y.
        ValueAnimator.ofFloat(x, x - amplitudeX, x, x + amplitudeX, x).apply {
            duration = 3000
            interpolator = DecelerateInterpolator(0.6f)
            addUpdateListener { x = it.animatedValue as Float }
            start()
        }
    }

    // Measures to the bubble size, respecting the parent's constraints.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSize(bubbleWidth, widthMeasureSpec)
        val h = resolveSize(bubbleHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    companion object {
        /**
         * Exposes the lazily computed bubble width to callers outside the view.
         */
        fun widthOf(view: FloatingBubbleView): Int = view.bubbleWidth
    }
}
