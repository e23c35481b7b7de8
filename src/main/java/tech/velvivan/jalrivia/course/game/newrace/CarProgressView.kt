/*
 * Draws a vertical race track with three car markers that climb from bottom to top as their
 * progress goes from 0 to 1. Each progress setter clamps its input and redraws only on change, and
 * the main progress also resizes the coloured segment above its car. onSizeChanged derives the
 * track and outline rectangles from the view size, and onDraw paints the track layers first and
 * the cars over them.
 */
package tech.velvivan.jalrivia.course.game.newrace

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.courseware.ui.PaintFactory
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.roundToInt

class CarProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  /**
   * Main car's progress; progressRect depends on it, so it is recomputed here as well as after
   * each resize.
   */
  var progress: Float = 0f
    set(value) {
      val newValue = value.coerceIn(0f, 1f)
      if (field != newValue) {
        field = newValue
        updateProgressRect(newValue)
        invalidate()
      }
    }
  /**
   * The left and right values only move their car bitmaps and leave the coloured track as it is.
   */
  var leftCarProgress: Float = 0f
    set(value) {
      val newValue = value.coerceIn(0f, 1f)
      if (field != newValue) {
        field = newValue
        invalidate()
      }
    }
  var rightCarProgress: Float = 0f
    set(value) {
      val newValue = value.coerceIn(0f, 1f)
      if (field != newValue) {
        field = newValue
        invalidate()
      }
    }

  private val stroke = DimenUtils.dpToPxFloat(2f)
  private val viewWidth = DimenUtils.dpToPxInt(404f)
  private val viewHeight = DimenUtils.dpToPxInt(80f)
  private val verticalPadding = DimenUtils.dpToPxFloat(30f)
  private val halfNodeDiameter = DimenUtils.dpToPxFloat(6f)

  private val fillRect = RectF()
  private val progressRect = RectF()
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }
  private val strokePaint = PaintFactory.createPaint(1, -1).apply {
    style = Paint.Style.STROKE
    strokeWidth = stroke
  }
  private val leftCarBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.course_ic_racing_car_green)
  private val rightCarBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.course_ic_racing_car_red)
  private val botCarBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.course_ic_racing_car_default)
  private val progressColor = ContextCompat.getColor(context, R.color.course_colorRaceCarProgress)
  private val progressSecondaryColor = ContextCompat.getColor(context, R.color.course_colorRaceCarProgressSecondary)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The track runs vertically, so the 80dp value sets the width and the 404dp length plus 30dp
    // of padding at each end sets the height, 464dp in total.
    setMeasuredDimension(
      resolveSize(viewHeight, widthMeasureSpec),
      resolveSize((verticalPadding * 2 + viewWidth).roundToInt(), heightMeasureSpec)
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    if (w > 0 && h > 0) {
      val x = w / 2f
      fillRect.set(
        x - halfNodeDiameter,
        stroke + verticalPadding,
        x + halfNodeDiameter,
        h.toFloat() - stroke - verticalPadding
      )
      // Strokes are centred on their path, so the outline sits half a stroke outside the fill and
      // the 2dp line ends exactly at the fill's edge instead of covering it.
      val offset = stroke / 2f
      laneRect.set(
        x - halfNodeDiameter - offset,
        offset + verticalPadding,
        offset + (x + halfNodeDiameter),
        h.toFloat() - offset - verticalPadding
      )
      // progressRect is measured from fillRect, so it is rebuilt once fillRect has real bounds.
      updateProgressRect(progress)
    }
  }

  private val laneRect = RectF()

  override fun onDraw(canvas: Canvas) {
    if (width <= 0 || height <= 0) return
    fillPaint.color = progressSecondaryColor
    canvas.drawRoundRect(fillRect, 999f, 999f, fillPaint)
    fillPaint.color = progressColor
    canvas.drawRoundRect(progressRect, 999f, 999f, fillPaint)
    canvas.drawRoundRect(laneRect, 999f, 999f, strokePaint)
    // Cars are drawn after the track so they sit on top of it, and the main car is drawn last,
    // over the other two.
    drawCar(canvas, leftCarBitmap, leftCarProgress)
    drawCar(canvas, rightCarBitmap, rightCarProgress)
    drawCar(canvas, botCarBitmap, progress)
  }

  private fun drawCar(canvas: Canvas, bitmap: Bitmap, progress: Float) {
    val halfWidth = canvas.width / 2f
    val halfBitmapWidth = bitmap.width / 2f
    val halfBitmapHeight = bitmap.height / 2f
    // Centres the bitmap on the progress point: with fillRect.top 32, height 400 and progress
    // 0.25, the centre is at 32 + 300 = 332.
    val carY = fillRect.top + fillRect.height() * (1 - progress) - halfBitmapHeight
    canvas.drawBitmap(bitmap, halfWidth - halfBitmapWidth, carY, null)
  }

  private fun updateProgressRect(value: Float) {
    val top = fillRect.top
    // Covers the part of the track above the main car: progress 0 fills all of it, progress 1
    // leaves zero height, and 0.25 with top 32 and height 400 ends at 332.
    val bottom = (1 - value) * fillRect.height() + top
    progressRect.set(fillRect.left, fillRect.top, fillRect.right, bottom)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    leftCarBitmap.recycle()
    rightCarBitmap.recycle()
    botCarBitmap.recycle()
  }
}
