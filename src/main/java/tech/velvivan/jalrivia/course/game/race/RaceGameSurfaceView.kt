/*
 * Draws a vertically scrolling race track and its finish line on a surface. initialize decodes
 * both bitmaps for the laid-out view size, so it must run before startGame paints the first frame
 * or updateProgress scrolls by a pixel step. Ending the game only sets a flag. A second finish
 * line then slides in from above, and the parent's end handling runs only when that line reaches
 * its target.
 */
package tech.velvivan.jalrivia.course.game.race

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import coroutine.DimenUtils
import coroutine.invokeDrawAction
import seltevik.DifficultyLevel
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R
import app.focus.training.FocusGameSurfaceView

class RaceGameSurfaceView(context: Context, attrs: AttributeSet?) : FocusGameSurfaceView(context, attrs, 0) {

    lateinit var backgroundBitmap: Bitmap
    lateinit var finalLineBitmap: Bitmap

    private var speedValue = 0f
    private var finalLineY = 0f
    /**
     * Starts 56dp above the top edge. The second finish line slides down from here once
     * finalLineShown is set.
     */
    private var finalLineOffset = -DimenUtils.dpToPxFloat(56f)
    private var finalLineShown = false
    private val finalLineTarget = DimenUtils.dpToPxFloat(214f)
    private val finalLineX = DimenUtils.dpToPxFloat(248f)

    private val dstRect = Rect()
    private val srcRect = Rect()

    /**
     * Only initialize reads this, so setLevel must run before initialize to change the decoded
     * track.
     */
    var backgroundRes = R.drawable.course_img_race_bg_beginner

    /** Setting it to true shows the finish line, after which the game ends. */
    var isFinished: Boolean
        get() = finalLineShown
        set(value) {
            // Assigning false does nothing. Assigning true only sets finalLineShown, through the
            // override below.
            if (value) onGameEnded()
        }

    override fun updateProgress(progress: Int) {
        holder?.invokeDrawAction {
            drawBitmap(backgroundBitmap, srcRect, dstRect, null)
            // 背景向上滚动，滚到顶部后从底部接上
            srcRect.top -= progress
            srcRect.bottom -= progress
            // The window drawn is the one left by the previous call. For example, with a 3000 px
            // bitmap, a 1000 px view and progress 10, top goes 2000, then 1990, and so on. When
            // top reaches -5 it wraps to 3000 - 1000 - 5 = 1995, so the overshoot is kept.
            if (srcRect.top <= 0) {
                srcRect.top = backgroundBitmap.height - height + srcRect.top
                srcRect.bottom = srcRect.top + height
            }

            // This line starts with its bottom sitting finalLineTarget above the bottom edge. It
            // scrolls down with the track until it leaves the screen.
            if (finalLineY < height) {
                finalLineY += progress
                drawBitmap(finalLineBitmap, finalLineX, finalLineY, null)
            }

            if (finalLineShown) {
                drawBitmap(finalLineBitmap, finalLineX, finalLineOffset, null)
                if (finalLineOffset < finalLineTarget) {
                    finalLineOffset += progress
                } else {
                    // This runs only after the sliding line has reached finalLineTarget, so the
                    // parent's end handling waits for that animation.
                    super.onGameEnded()
                }
            }
        }
    }

    override fun startGame() {
        holder?.invokeDrawAction {
            drawBitmap(backgroundBitmap, srcRect, dstRect, null)
            if (finalLineY < height) {
                drawBitmap(finalLineBitmap, finalLineX, finalLineY, null)
            }
        }
    }

    override fun onGameEnded() {
        finalLineShown = true
    }

    override fun initialize() {
        val config = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inPreferredConfig = Bitmap.Config.ARGB_4444
            inSampleSize = calculateInSampleSize(context, backgroundRes, width, height)
        }
        backgroundBitmap = BitmapFactory.decodeResource(resources, backgroundRes, config)
        finalLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.course_img_race_final_line)
        dstRect.set(0, 0, width, height)
        srcRect.set(0, backgroundBitmap.height - height, backgroundBitmap.width, backgroundBitmap.height)
        finalLineY = height - (finalLineTarget + finalLineBitmap.height)
    }

    override var speed: Float
        get() = speedValue
        set(v) { speedValue = speedFor(v) }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backgroundBitmap.recycle()
        finalLineBitmap.recycle()
    }

    private fun speedFor(v: Float): Float {
        return when {
            // For example, 0.3 gives 4 and 0.5 gives 4 + 13 = 17, because 12.5 rounds up. Any
            // value from 0.35 upward gives at least 13.
            v < 0.35f -> 4f
            else -> 4f + (v * 25).roundToInt()
        }
    }

    fun setLevel(level: DifficultyLevel) {
        backgroundRes = when (level) {
            DifficultyLevel.ONE -> R.drawable.course_img_race_bg_beginner
            else -> R.drawable.course_img_race_bg
        }
    }

    // 只读取图片尺寸，按 2 的倍数缩小，直到一半尺寸不再同时大于目标尺寸
    private fun calculateInSampleSize(context: Context, resId: Int, reqWidth: Int, reqHeight: Int): Int {
        val options = BitmapFactory.Options()
        var inSampleSize = 1
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resId, options)
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            val halfWidth = options.outWidth / 2
            val halfHeight = options.outHeight / 2
            // For example, a 4320x7680 image for a 1080x1920 view halves to 2160x3840. Both halves
            // exceed the target at 1, but at 2 the width is 1080 and no longer does, so the result
            // is 2.
            while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
