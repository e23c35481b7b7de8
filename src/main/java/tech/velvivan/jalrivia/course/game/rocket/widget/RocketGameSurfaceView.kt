/*
 * Renders a vertically scrolling background and an occasional diagonal meteor onto a game surface.
 * initialize uses the view's size to decode a downsampled background and places the source window
 * at its bottom. Each updateProgress frame draws that window, shifts it up by the progress and
 * advances any active meteor. onGameStarted re-arms the meteor every five seconds.
 */
package tech.velvivan.jalrivia.course.game.rocket.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import coroutine.invokeDrawAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import course.speed.SpeedMode
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.FocusGameSurfaceView

class RocketGameSurfaceView(context: Context, attrs: AttributeSet?) : FocusGameSurfaceView(context, attrs, 0) {

    private val viewRect = Rect()

    private val backgroundRect = Rect()
    private lateinit var background: Bitmap

    private lateinit var meteor: Bitmap
    private lateinit var meteorPaint: Paint
    private lateinit var initialMeteorPosition: PointF
    /**
     * Set by the five-second timer and cleared when the meteor leaves the left edge.
     */
    var meteorActive = false
    /**
     * Pixels the meteor moves left and down per frame, giving a 45-degree path.
     */
    private var meteorStep = 20

    override var speed: Float = 4.0f

    override fun updateProgress(progress: Int) {
        holder.invokeDrawAction {
            val canvas = this
            canvas.drawBitmap(background, backgroundRect, viewRect, null)
            // Scroll the background up and wrap around once its top is reached.
            backgroundRect.run {
                // The window is drawn before this shift, so each move shows on the next frame.
                top -= progress
                bottom -= progress
                // Example: with a background 3000 tall, a canvas 1000 tall, top 5 and progress 10,
                // top becomes -5 and wraps to 1995, with bottom 2995.
                if (top <= 0) {
                    top = background.height - canvas.height + top
                    bottom = top + canvas.height
                }
            }

            if (meteorActive) {
                canvas.drawBitmap(meteor, initialMeteorPosition.x, initialMeteorPosition.y, meteorPaint)
                initialMeteorPosition.apply {
                    x -= meteorStep
                    y += meteorStep
                }
                // Opacity tracks the x position: at x 540 on a 1080-wide canvas alpha is 127, so
                // the meteor fades as it moves left.
                meteorPaint.alpha = (initialMeteorPosition.x / canvas.width * 255).toInt()

                // Once off the left edge it returns above the top-right corner at full opacity and
                // waits for the next re-arm.
                if (initialMeteorPosition.x < 0) {
                    initialMeteorPosition.x = canvas.width.toFloat()
                    initialMeteorPosition.y = -meteor.height.toFloat()
                    meteorPaint.alpha = 255
                    meteorActive = false
                }
            }
        }
    }

    override fun startGame() {
        if (holder == null) return
        holder.invokeDrawAction {
            drawBitmap(background, backgroundRect, viewRect, null)
        }
    }

    override fun onGameStarted() {
        super.onGameStarted()
        launch {
            // Loops until the launching coroutine is cancelled; re-arming mid-flight leaves the
            // current meteor's position unchanged.
            while (true) {
                delay(5_000L)
                meteorActive = true
            }
        }
    }

    override fun initialize() {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inPreferredConfig = Bitmap.Config.ARGB_4444
        }
        val viewWidth = width
        val viewHeight = height
        // A bounds-only decode reads the image size without allocating pixels.
        val pair = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }.also { BitmapFactory.decodeResource(context.resources, R.drawable.course_img_rocket_bg, it) }
        val imageWidth = pair.outWidth
        val imageHeight = pair.outHeight
        var inSampleSize = 1
        if (imageWidth > viewWidth || imageHeight > viewHeight) {
            val halfWidth = imageWidth / 2
            val halfHeight = imageHeight / 2
            // Doubles while both halved sides still exceed the view: a 4000x6000 image in a
            // 1000x1500 view stops at 2.
            while (halfWidth / inSampleSize > viewWidth && halfHeight / inSampleSize > viewHeight) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        background = BitmapFactory.decodeResource(resources, R.drawable.course_img_rocket_bg, options)
        meteor = BitmapFactory.decodeResource(resources, R.drawable.course_img_meteor)

        viewRect.set(0, 0, width, height)
        // The window starts at the bottom of the background and is one view height tall.
        val heightDiff = background.height - height
        backgroundRect.set(0, heightDiff, background.width, background.height)
        meteorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        initialMeteorPosition = PointF(width.toFloat(), -meteor.height.toFloat())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        background.recycle()
        meteor.recycle()
    }

    fun setState(state: SpeedMode) {
        when (state) {
            SpeedMode.SPEED -> {
                speed = 8.0f
            }
            SpeedMode.NORMAL -> {
                speed = 4.0f
            }
            SpeedMode.SLOW -> {
                speed = 1.0f
            }
            SpeedMode.IDLE -> {
                speed = 1.0f
            }
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
