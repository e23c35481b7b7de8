/*
 * Draws the ball as a circle filled with a vertical gradient from white to the evaluated color,
 * with three wave drawables on top. currentColor holds the target bucket color. evaluatedColor is
 * the animated value, and its setter rebuilds the gradient and recolors the small wave. Because
 * the gradient size depends on bounds, setBounds rebuilds it and passes the same bounds to every
 * wave.
 */
package tech.velvivan.base.ui.norvotor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import app.ui.withAlpha
import coroutine.dp
import tech.velvivan.base.ui.widget.WaveDrawable
import tech.velvivan.jalrivia.teacher.R

class NorvoTorDrawable(context: Context) : Drawable() {

  /**
   * Index order matches the attention buckets in BaseNorvoTor.
   */
  val colors = intArrayOf(ContextCompat.getColor(context, R.color.base_focus_ball_none),
      ContextCompat.getColor(context, R.color.base_focus_ball_low),
      ContextCompat.getColor(context, R.color.base_focus_ball_middle),
      ContextCompat.getColor(context, R.color.base_focus_ball_high))
  /**
   * White at 41% alpha, used by the medium and large waves.
   */
  val tintColor = Color.WHITE.withAlpha(0.41F)
  /**
   * Takes currentColor on first access; after that the evaluatedColor setter keeps its paint color
   * in sync.
   */
  val smallWave by lazy { WaveDrawable(currentColor, 6F.dp, 1F.dp, 0) }
  val mediumWave by lazy {
    WaveDrawable(tintColor, 12F.dp, 0.5F.dp, 18F.dp)
  }
  val largeWave by lazy {
    WaveDrawable(tintColor, 12F.dp, 2F.dp, 36F.dp)
  }
  val gradientPaint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      shader = createGradient(colors[0])
    }
  }
  var currentColor = colors[0]
  private var evaluatedColor = colors[0]
    @Keep
    set(value) {
      if (field != value) {
        field = value
        gradientPaint.shader = createGradient(value)
        smallWave.wavePaint.color = value
      }
    }

  fun createGradient(color: Int): LinearGradient {
    // The gradient runs from y 0 to the bounds height, so it has zero length until bounds are set.
    val centerX = bounds.width() / 2F
    val endY = bounds.height().toFloat()
    return LinearGradient(centerX, 0F, centerX, endY, Color.WHITE, color, Shader.TileMode.CLAMP)
  }

  override fun setAlpha(alpha: Int) {
  }

  /**
   * Alpha and color filter are ignored; the drawable always reports itself translucent.
   */
  override fun getOpacity() = PixelFormat.TRANSLUCENT

  override fun draw(canvas: Canvas) {
    canvas.drawCircle(bounds.exactCenterX(),
        bounds.exactCenterY(),
        minOf(bounds.width(), bounds.height()) / 2F,
        gradientPaint)
    // The small wave is drawn last, so it sits above the two tinted waves.
    mediumWave.draw(canvas)
    largeWave.draw(canvas)
    smallWave.draw(canvas)
  }

  override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
    super.setBounds(left, top, right, bottom)
    gradientPaint.shader = createGradient(evaluatedColor)
    smallWave.setBounds(left, top, right, bottom)
    mediumWave.setBounds(left, top, right, bottom)
    largeWave.setBounds(left, top, right, bottom)
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
  }
}
