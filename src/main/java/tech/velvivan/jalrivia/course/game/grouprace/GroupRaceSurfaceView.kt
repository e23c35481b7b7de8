/*
 * Draws a vertically scrolling race track on a game surface. loadBackground builds the track once
 * from a level-chosen image, with a dark centre band split into groupCount lanes by dashed lines,
 * and must run before any draw because both bitmaps are lateinit. scrollDraw slides a view-tall
 * window up the bitmap each frame while moving the start line off screen. finish only raises a
 * flag, and the base finish runs once a second finish line has scrolled down to its resting
 * offset. setLevel and groupCount take effect only at the next loadBackground.
 */
package tech.velvivan.jalrivia.course.game.grouprace

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet

import coroutine.DimenUtils

import coroutine.invokeDrawAction

import gameview.BaseGameSurfaceView

import kotlin.math.roundToInt

import seltevik.DifficultyLevel as CourseLevel

import tech.velvivan.jalrivia.teacher.R

class GroupRaceSurfaceView(context: Context, attrs: AttributeSet?) : BaseGameSurfaceView(context, attrs, 0) {
    private lateinit var background: Bitmap
    private lateinit var finalLineBitmap: Bitmap
    var raceFinished = false
    var groupCount: Int = 6
    private val backgroundSrc = Rect()
    private val backgroundDst = Rect()
    private var finalLineY = 0f
    /**
     * Top of the finish line after finish(): it starts 56 dp above the view and grows by dy each
     * scrolled frame until it reaches finishThreshold.
     */
    private var finishOffset = -DimenUtils.dpToPxFloat(56f)
    private val finishThreshold = DimenUtils.dpToPxFloat(214f)
    private val finalLineX = DimenUtils.dpToPxFloat(248f)
    private var backgroundResId = R.drawable.course_img_race_bg_beginner

    override var speed: Float = 0f
        set(value) {
            // 低于 0.35 时使用最低速度
            field = if (value < 0.35f) {
                4f
            } else {
                // Otherwise the speed is 4 plus value × 25 rounded, so 0.8 gives 24 and 0.35
                // already gives 13, a jump up from the floor of 4.
                4f + (value * 25).roundToInt()
            }
        }

    override fun scrollDraw(dy: Int) {
        holder?.invokeDrawAction {
            // The frame is drawn from the current window before the window moves, so each dy shows
            // up on the next frame.
            drawBitmap(background, backgroundSrc, backgroundDst, null)

            // 背景移动
            backgroundSrc.top -= dy
            backgroundSrc.bottom -= dy
            // When the window passes the bitmap top, it restarts one canvas height above the
            // bitmap bottom and keeps the overshoot: with a 3000 px bitmap, a 1000 px canvas and
            // top at -3, top becomes 1997 and bottom 2997.
            if (backgroundSrc.top <= 0) {
                backgroundSrc.top = background.height - this.height + backgroundSrc.top
                backgroundSrc.bottom = backgroundSrc.top + this.height
            }

            // 终点线向下移出屏幕
            if (finalLineY < this.height) {
                // The start line moves down with the scroll and is no longer drawn once its top
                // reaches the canvas height.
                finalLineY += dy.toFloat()
                drawBitmap(finalLineBitmap, finalLineX, finalLineY, null)
            }
            // 终点线持续下移
            if (raceFinished) {
                drawBitmap(finalLineBitmap, finalLineX, finishOffset, null)
                // Once finishOffset reaches finishThreshold it stops moving, and the base finish
                // runs on every further scrolled frame.
                if (finishOffset < finishThreshold) {
                    finishOffset += dy.toFloat()
                } else {
                    // 终点线到达位置后调用父类的结束逻辑
                    super@GroupRaceSurfaceView.finish()
                }
            }
        }
    }

    /**
     * Redraws the current window and start line without advancing the scroll.
     */
    override fun staticDraw() {
        holder?.invokeDrawAction {
            drawBitmap(background, backgroundSrc, backgroundDst, null)
            // 终点线尚未移出屏幕时绘制
            if (finalLineY < this.height) {
                drawBitmap(finalLineBitmap, finalLineX, finalLineY, null)
            }
        }
    }

    /**
     * Only raises the flag; the base finish waits until scrollDraw has brought the finish line to
     * its resting offset.
     */
    override fun finish() {
        raceFinished = true
    }

    override fun loadBackground() {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // Calculate sample size
        val width = this.width
        val height = this.height
        val boundsOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeResource(context.resources, backgroundResId, boundsOptions)
        var sampleSize = 1
        if (boundsOptions.outWidth > width || boundsOptions.outHeight > height) {
            val halfWidth = boundsOptions.outWidth / 2
            val halfHeight = boundsOptions.outHeight / 2
            // Doubles the sample size while both halved sides still exceed the view: a 2160×8640
            // image in a 540×960 view stops at 2, because 1080 / 2 is not above 540.
            while (halfWidth / sampleSize > width && halfHeight / sampleSize > height) {
                sampleSize *= 2
            }
        }
        options.inSampleSize = sampleSize
        val source = BitmapFactory.decodeResource(resources, backgroundResId, options)

        // 中间变黑
        val middleRect = Rect(0, 0, source.width, source.height)
        val grayBitmap = Bitmap.createBitmap(source.width, source.height, source.config)
        val canvas = Canvas(grayBitmap)
        // The dark band is centred and HIGHLIGHT_RATE of the image width wide; integer division
        // can leave it one pixel off centre.
        val grayWidth = (source.width * HIGHLIGHT_RATE).roundToInt()
        val grayCenterRect = Rect((source.width - grayWidth) / 2, 0, (source.width + grayWidth) / 2, source.height)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#ff323232")
        }
        // The paint colour is opaque, so the copy is unchanged, and the band is then filled solid
        // over it.
        canvas.drawBitmap(source, middleRect, middleRect, paint)
        canvas.drawRect(grayCenterRect, paint)

        // 画虚线
        val dashLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = DimenUtils.dpToPxFloat(6f)
            color = Color.parseColor("#88b0b0b0")
        }
        // Dash and gap are each 1/160 of the image height, and the pattern is shifted by half a
        // dash.
        val intervals = (source.height / 160f).let { floatArrayOf(it, it) }
        val dashEffect = DashPathEffect(intervals, intervals[0] / 2)
        dashLinePaint.pathEffect = dashEffect
        val dashPath = Path()
        val groupWidth = grayWidth.toFloat() / groupCount
        for (i in 0 until groupCount - 1) {
            val x = grayCenterRect.left + (i + 1) * groupWidth
            dashPath.apply {
                reset()
                moveTo(x, 0f)
                lineTo(x, source.height.toFloat())
                close()
            }
            canvas.drawPath(dashPath, dashLinePaint)
        }
        background = grayBitmap

        finalLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.course_img_race_final_line)
        // The source window is the full image width and one view height tall, taken from the image
        // bottom, so it is stretched only horizontally and scrolling starts at the bottom.
        backgroundDst.set(0, 0, width, height)
        backgroundSrc.set(0, background.height - height, background.width, background.height)
        // Places the start line so that its bottom sits finishThreshold above the view bottom.
        finalLineY = height - (finalLineBitmap.height + finishThreshold)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both bitmaps are recycled here, so no draw may follow the detach.
        background.recycle()
        finalLineBitmap.recycle()
    }

    /**
     * Level ONE picks the beginner track and every other level the regular one.
     */
    fun setLevel(level : CourseLevel) {
        backgroundResId = when(level) {
            CourseLevel.ONE -> R.drawable.course_img_race_bg_beginner
            else -> R.drawable.course_img_race_bg
        }
    }

    companion object {
        private const val HIGHLIGHT_RATE = 0.61328125f
    }
}
