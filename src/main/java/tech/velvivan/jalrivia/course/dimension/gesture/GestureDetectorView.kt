/*
 * Shows a Lottie hint for the current GestureMode and sends each touch on this layout to the one
 * detector that matches that mode. setGestureMode loads the clip, clears earlier transforms and
 * then rotates or mirrors it, so one clip can cover several directions. onTouchEvent reads
 * gestureMode on every event, so a mode change takes effect from the next touch. Each detector is
 * built lazily with this view and receives the layout's own id as variant, scaleMode or the second
 * handleTouchEvent argument. The get…Of methods return those same lazy instances.
 */
package tech.velvivan.jalrivia.course.dimension.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import coroutine.DimenUtils
import gesture.PinchGestureDetector
import gesture.RotateGestureDetector
import gesture.SwipeGestureDetector
import gesture.TapGestureDetector
import gesture.SwipeDetectorProvider
import gesture.TapDetectorProvider

class GestureDetectorView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    internal var onGestureDetectListener: (() -> Unit)? = null

    internal var gestureMode: GestureMode = GestureMode.SWIPE_DOWN

    /**
     * Each detector is created on the first touch in its mode or the first call to its getter,
     * then reused for the life of the view.
     */
    private val swipeGestureDetector: SwipeGestureDetector by lazy(SwipeDetectorProvider(context, this))
    private val pinchGestureDetector: PinchGestureDetector by lazy { PinchGestureDetector(context, this) }
    private val rotateClockwiseDetector: RotateGestureDetector by lazy {
        RotateGestureDetector(context, this, clockwise = true)
    }
    private val rotateAntiClockwiseDetector: RotateGestureDetector by lazy {
        RotateGestureDetector(context, this, clockwise = false)
    }
    private val tapGestureDetector: TapGestureDetector by lazy(TapDetectorProvider(context, this))
    /**
     * The animation view adds itself as a child on first access, so the first setGestureMode or
     * startAnimation call is what puts it into the layout.
     */
    private val lottieAnimationView: LottieAnimationView by lazy {
        LottieAnimationView(context).also { addView(it) }
    }

    fun setGestureMode(gestureMode: GestureMode) {
        this.gestureMode = gestureMode

        lottieAnimationView.setAnimation(gestureMode.lottieRes)

        // 初始化变换
        lottieAnimationView.rotation = 0f
        // X and Y rotations are only ever set when flipping is enabled, so they only need clearing
        // then; without this reset a mirror from an earlier mode would stay on the next one.
        if (DimenUtils.isFlipEnabled()) {
            lottieAnimationView.rotationX = 0f
            lottieAnimationView.rotationY = 0f
        }

        // One left-shift clip serves all four swipes: SWIPE_UP turns it 90° and SWIPE_DOWN -90°,
        // while SWIPE_RIGHT, like PINCH_IN, is mirrored with rotationY 180° only when flipping is
        // enabled.
        when (gestureMode) {
            GestureMode.SWIPE_LEFT -> Unit
            GestureMode.SWIPE_RIGHT -> {
                if (DimenUtils.isFlipEnabled()) lottieAnimationView.rotationY = 180f
            }
            GestureMode.SWIPE_UP -> lottieAnimationView.rotation = 90f
            GestureMode.SWIPE_DOWN -> lottieAnimationView.rotation = -90f

            GestureMode.PINCH_IN -> {
                if (DimenUtils.isFlipEnabled()) lottieAnimationView.rotationY = 180f
            }
            GestureMode.PINCH_OUT -> Unit

            GestureMode.ROTATE_ANTICLOCKWISE -> Unit
            // Turning the clip over on X with -180° reverses the apparent turning direction, so
            // the one rotation clip also serves the clockwise mode.
            GestureMode.ROTATE_CLOCKWISE -> {
                if (DimenUtils.isFlipEnabled()) lottieAnimationView.rotationX = -180f
            }

            GestureMode.SINGLE_TAP -> Unit
        }

        lottieAnimationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieAnimationView.clearAnimation()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the detector for the current mode receives the event; the other detectors get no
        // events while another mode is active.
        when (gestureMode) {
            GestureMode.SWIPE_DOWN, GestureMode.SWIPE_LEFT,
            GestureMode.SWIPE_RIGHT, GestureMode.SWIPE_UP -> {
                swipeGestureDetector.variant = id
                swipeGestureDetector.onTouchEvent(event)
            }

            GestureMode.PINCH_IN, GestureMode.PINCH_OUT -> {
                pinchGestureDetector.scaleMode = id
                pinchGestureDetector.onTouchEvent(event)
            }

            GestureMode.ROTATE_ANTICLOCKWISE -> {
                rotateAntiClockwiseDetector.handleTouchEvent(event, id)
            }
            GestureMode.ROTATE_CLOCKWISE -> {
                rotateClockwiseDetector.handleTouchEvent(event, id)
            }

            GestureMode.SINGLE_TAP -> {
                tapGestureDetector.variant = id
                tapGestureDetector.onTouchEvent(event)
            }
        }

        // Returning true consumes every event, ACTION_DOWN included, so the rest of each gesture
        // keeps arriving here instead of going to views underneath.
        return true
    }

    fun setOnGestureDetectListener(listener: (() -> Unit)?) {
        onGestureDetectListener = listener
    }

    fun swipeDetectorOf() = swipeGestureDetector

    fun pinchDetectorOf() = pinchGestureDetector

    fun rotateClockwiseDetectorOf() = rotateClockwiseDetector

    fun rotateAntiClockwiseDetectorOf() = rotateAntiClockwiseDetector

    fun tapDetectorOf() = tapGestureDetector

    /**
     * If setGestureMode has not run yet, this creates the animation view with no clip set by this
     * class.
     */
    fun startAnimation() {
        lottieAnimationView.playAnimation()
    }

    fun pauseAnimation() {
        lottieAnimationView.pauseAnimation()
    }

    fun resumeAnimation() {
        lottieAnimationView.resumeAnimation()
    }
}
