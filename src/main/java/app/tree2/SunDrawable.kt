/*
 * Draws an animated sun made of a filled core circle, eight stroked rays that turn about the
 * center, and a looping Lottie eye-and-mouth animation on top. start launches a main-thread loop
 * that advances rotation every 20 ms and invalidates the drawable, and stop cancels that loop and
 * the eye animation. All sizes come from the fixed 1.6 scale passed through dpF.
 */
package app.tree2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import app.globals.ApplicationHolder
import coroutine.dpF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.teacher.R

class SunDrawable(context: Context) : Drawable(), Animatable, CoroutineScope by MainScope() {
    private var job: Job? = null

    private val scale = 1.6f

    /**
     * The core radius is 22×1.6 = 35.2 before dpF.
     */
    private val coreRadius by lazy { 22f.run { times(scale) }.dpF }

    /**
     * The side of the square drawing area is 100×1.6 = 160 before dpF; the intrinsic width and
     * height truncate it to Int.
     */
    private val size by lazy { 100f.run { times(scale) }.dpF }

    private val strokeWidth by lazy { 6f.run { times(scale) }.dpF }

    private val rayLength by lazy { 6f.run { times(scale) }.dpF }

    /**
     * Distance from the top edge to each ray's inner end: 17×1.6 = 27.2 before dpF.
     */
    private val rayInset by lazy { 17.run { times(scale) }.dpF }

    private val eyeAnimation by lazy {
        LottieDrawable().apply {
            setComposition(LottieCompositionFactory
                .fromRawResSync(ApplicationHolder.sApplication, R.raw.course_tree_sun_eye_mouth)
                .value!!
                .apply {
                    repeatCount = LottieDrawable.INFINITE
                    // Sets the drawable's scale to fit the composition width to size, e.g. 160 /
                    // 80 → 2.
                    scale = size / bounds.width()
                })
        }
    }

    /**
     * The core and the rays share this paint, so draw resets its style to FILL or STROKE on every
     * pass.
     */
    val rayPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.course_plant_tree_sun_low)
            strokeWidth = this@SunDrawable.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }


    /**
     * Holds a fraction of a full turn, from 0 to just over 1; draw multiplies it by 360 to get
     * degrees.
     */
    private var rotation = 0f

    override fun draw(canvas: Canvas) {
        rayPaint.style = Paint.Style.FILL
        canvas.drawCircle(intrinsicWidth.toFloat() / 2, intrinsicHeight.toFloat() / 2, coreRadius, rayPaint)

        canvas.save()
        // For example, rotation 0.25 turns the rays 90° about the center.
        canvas.rotate(rotation * 360, intrinsicWidth.toFloat() / 2, intrinsicHeight.toFloat() / 2)
        rayPaint.style = Paint.Style.STROKE
        (size / 2).run {
            val start = rayInset
            val stop = rayInset + rayLength

            // Each pass draws the same vertical segment above the center and then turns the canvas
            // 45°, so eight passes cover 360°.
            repeat(8) {
                canvas.drawLine(this, start, this, stop, rayPaint)
                canvas.rotate(45f, intrinsicWidth.toFloat() / 2, intrinsicHeight.toFloat() / 2)
            }
            // Undoes the rotations so the eye animation draws upright.
            canvas.restore()
        }

        eyeAnimation.draw(canvas)
    }

    /**
     * Ignores alpha and color filters, and reports translucent opacity.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicHeight() = size.toInt()

    override fun getIntrinsicWidth() = size.toInt()

    /**
     * Only stop clears job, so this reads true from start until stop.
     */
    override fun isRunning() = job != null

    override fun start() {
        // Cancels any earlier loop so that repeated start calls don't stack loops.
        job?.cancel()
        try {
            job = launch(Dispatchers.Main) {
                eyeAnimation.playAnimation()
                while (true) {
                    // One tick adds 0.0025, so a full turn takes 400 ticks, about 8 s plus frame
                    // time.
                    rotation += 0.0025f
                    this@SunDrawable.invalidateSelf()
                    // Wraps once past 1, e.g. 1.0025 → 0, which keeps the value bounded.
                    if (rotation > 1f) {
                        rotation = 0f
                        this@SunDrawable.invalidateSelf()
                    }
                    this@SunDrawable.invalidateSelf()
                    // Cancellation from stop or start takes effect at this suspension point.
                    delay(20)
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun stop() {
        eyeAnimation.stop()
        job?.cancel()
        job = null
    }

    companion object {
        const val initialDelay = 0
    }
}
