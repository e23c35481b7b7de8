/*
 * Draws a round attention indicator and picks one of three looks on every frame. If the device is
 * not connected, it draws a plain circle with a Bluetooth icon. If it is connected but has no
 * contact, it draws a plain circle with a warning icon. Otherwise it draws the gradient ball with
 * the attention number, plus a battery icon when power is low. Attention updates animate the
 * ball's color and wave progress. onSizeChanged derives the center, radius, drawable bounds and
 * circular clip. In draggable mode, the view attaches a drag touch listener, observes the stored x
 * and y values, and restores the saved position on resize.
 */
package tech.velvivan.base.ui.norvotor

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import coroutine.dp
import app.norvotor.AbnormalPaint
import app.norvotor.BallDrawableFactory
import app.norvotor.BlinkAnimator
import app.norvotor.BluetoothUnableIcon
import app.norvotor.DigitPaint
import app.norvotor.NorvoTorPositionObserver
import app.norvotor.FocusView
import app.norvotor.LowBatteryIcon
import app.norvotor.PositionSaver
import app.norvotor.WarningIcon
import kotlin.math.min
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import storage.PreferenceEditor
import res.Styleable
import app.courseware.ui.DragTouchListener

class BaseNorvoTor(context: Context, attrs: AttributeSet?) : FocusView(context, attrs, 0), KoinComponent {

  companion object {
    /**
     * Attention at or below this value is shown as "-" instead of a number.
     */
    const val DEFAULT_STATE = 0
    /**
     * Lets code outside the class reach the private injected preferences of a given ball.
     */
    fun sharedPreferencesOf(ball: BaseNorvoTor): PreferenceEditor = ball.sharedPreferences
  }

  private val sharedPreferences: PreferenceEditor by inject()
  /**
   * Clears no flags and adds anti-aliasing and bitmap filtering to each canvas passed to onDraw.
   */
  private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  /**
   * Built on first use; the cast requires the factory to return a NorvoTorDrawable, otherwise it
   * throws ClassCastException.
   */
  private val norvoTorDrawable = lazy { BallDrawableFactory(context)() as NorvoTorDrawable }
  private val textPaint = lazy { DigitPaint(context)() as Paint }
  private val abnormalPaint = lazy { AbnormalPaint(context)() as Paint }

  /**
   * radius, centerX and centerY stay 0 until onSizeChanged runs; RoundOutline reads radius each
   * time it builds the outline.
   */
  var radius = 0F
  var centerX = 0F
  var centerY = 0F
  /**
   * Opacity factor for icons in the range 0 to 1, scaled to 0 to 255 in drawIcon and changed only
   * through setAlphaValue.
   */
  private var alpha = 1F

  private val bluetoothDrawable = lazy { BluetoothUnableIcon(this)() as Drawable }
  private val exclamationDrawable = lazy { WarningIcon(this)() as Drawable }
  private val lowPowerDrawable = lazy { LowBatteryIcon(this)() as Drawable }
  private val animator = lazy { BlinkAnimator(this)() as ObjectAnimator }

  /**
   * The index 0 or 1 picks the axis; this observer and yObserver are registered only while
   * draggable is true.
   */
  private val xObserver: Observer<Float> = NorvoTorPositionObserver(this, 0)

  private val yObserver: Observer<Float> = NorvoTorPositionObserver(this, 1)

  private val touchListener = DragTouchListener(PositionSaver(this))
  /**
   * Acts only on a real change, so the init assignment of true registers once; observers are added
   * or removed only when the context is a LifecycleOwner.
   */
  private var draggable = false
    set(value) {
      if (field != value) {
        field = value
        if (value) {
          setOnTouchListener(touchListener)
          val owner = context
          if (owner is LifecycleOwner) {
            sharedPreferences.x.observe(owner, xObserver)
            sharedPreferences.y.observe(owner, yObserver)
          }
        } else {
          setOnTouchListener(null)
          val owner = context
          if (owner is LifecycleOwner) {
            sharedPreferences.x.removeObserver(xObserver)
            sharedPreferences.y.removeObserver(yObserver)
          }
        }
      }
    }

  init {
    val typedArray = context.obtainStyledAttributes(attrs, Styleable.norvoTor)
    // Index 0 of the norvoTor styleable is read as draggable; the array is recycled right after.
    draggable = typedArray.getBoolean(0, draggable)
    typedArray.recycle()
    // Starts the blink animation as soon as the view is built, before any connection state is
    // known.
    ensureAnimating()
  }

  @Keep
  private fun setAlphaValue(value: Float) {
    if (alpha != value) {
      alpha = value
      invalidate()
    }
  }

  override fun onConnectedChanged(connected: Boolean) {
    // Losing the connection restarts the blink if it is not already running; regaining it only
    // redraws.
    if (!connected) ensureAnimating() else invalidate()
  }

  override fun onSensorReadyChanged(contacted: Boolean) {
    if (!contacted) ensureAnimating() else invalidate()
  }

  override fun onAttentionUpdated(attention: Int) {
    val drawable = norvoTorDrawable.value
    // Buckets: 0 or below uses colors[0], 20 uses colors[1], 50 uses colors[2], and 66 or above
    // uses colors[3].
    val newColor = when (attention) {
      in Int.MIN_VALUE..0 -> drawable.colors[0]
      in 1..35 -> drawable.colors[1]
      in 36..65 -> drawable.colors[2]
      else -> drawable.colors[3]
    }
    val oldColor = drawable.currentColor
    // The animator sets the drawable's "evaluatedColor" by name over 1000 ms. currentColor changes
    // at once, so a later update in the same bucket starts no new animation.
    if (oldColor != newColor) {
      val evaluatedColorAnimator = ObjectAnimator.ofArgb(drawable, "evaluatedColor", oldColor, newColor).apply {
        duration = 1000
      }
      evaluatedColorAnimator.start()
      drawable.currentColor = newColor
    }
    // Maps attention 0 to 100 onto 0 to 1, so 50 gives 0.5; values are not clamped here.
    val progress = attention / 100F
    drawable.smallWave.animateProgress(progress)
    drawable.mediumWave.animateProgress(progress)
    drawable.largeWave.animateProgress(progress)
    invalidate()
  }

  override fun onLowPowerChanged(lowPower: Boolean) = invalidate()

  fun drawAttentionText(canvas: Canvas) {
    val text = if (attention <= DEFAULT_STATE) "-" else attention.toString()
    val fontMetrics = textPaint.value.fontMetrics
    // (top + bottom) / 2 is the offset of the glyph's middle from the baseline, so subtracting it
    // centers the text at 4/9 of the view height; a height of 180 centers it at y 80.
    val dy = fontMetrics.run { height * 4 / 9 - (top + bottom) / 2 }
    canvas.drawText(text, width.toFloat() / 2, dy, textPaint.value)
  }

  fun drawIcon(drawable: Drawable, canvas: Canvas, useOffsetFactor: Boolean) {
    // width of icon &  height of drawable
    val (width, height) = if (!useOffsetFactor) {
      // in normal mode, the icon size should be 30dp
      30f.dp.let {
        it to it
      }
    } else {
      // in abnormal mode, the icon size should be 64dp
      64f.dp.let {
        it to it
      }
    }
    // icon start point
    val left: Int
    val top: Int
    if (!useOffsetFactor) {
      // in normal mode, should be put on the middle-bottom
      left = ((this.width - width) / 2f).roundToInt()
      // The icon's top sits at 92% of the free height: with a view 200 px tall and an icon 60 px,
      // top = 140 × 0.92 = 128.8, which rounds to 129.
      top = ((this.height - height) * 0.92).roundToInt()
    } else {
      // in abnormal mode, should be put on the exactly center
      left = ((this.width - width) / 2f).roundToInt()
      top = ((this.height - height) / 2f).roundToInt()
    }
    drawable.setBounds(left, top, width + left, height + top)
    drawable.alpha = (alpha * 255).roundToInt()
    drawable.draw(canvas)
  }

  fun ensureAnimating() {
    animator.value.apply {
      // The isStarted guard stops repeated calls from restarting the animation from its beginning.
      if (!isStarted) {
        start()
      }
    }
  }

  fun measureDimension(measureSpec: Int, horizontal: Boolean): Int {
    val specMode = MeasureSpec.getMode(measureSpec)
    val specSize = MeasureSpec.getSize(measureSpec)
    val padding = if (horizontal) paddingLeft + paddingRight else paddingTop + paddingBottom
    val minDimension = if (horizontal) suggestedMinimumWidth else suggestedMinimumHeight
    // AT_MOST with a spec of 500, minimum 100 and padding 20 gives 120; UNSPECIFIED returns the
    // minimum without padding.
    return when (specMode) {
      MeasureSpec.AT_MOST -> minOf(specSize, minDimension + padding)
      MeasureSpec.EXACTLY -> specSize
      else -> minDimension
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // After detach the blink only resumes through ensureAnimating, which runs from init or on a
    // lost connection or contact.
    animator.value.cancel()
  }

  override fun onDraw(canvas: Canvas?) {
    if (canvas == null) return
    canvas.drawFilter = drawFilter
    // A zero-size canvas draws nothing, but the frame still schedules the next one below.
    if (canvas.width > 0 && canvas.height > 0) {
      if (!connected) {
        // Bluetooth Unable
        canvas.drawCircle(centerX, centerY, radius, abnormalPaint.value)
        bluetoothDrawable.value?.apply { drawIcon(this, canvas, true) }
      } else if (!contacted && connected) {
        // Connected but not in contact
        canvas.drawCircle(centerX, centerY, radius, abnormalPaint.value)
        exclamationDrawable.value?.apply { drawIcon(this, canvas, true) }
      } else {
        if (!lowPower) {
          // Normal State
          norvoTorDrawable.value.draw(canvas)
          drawAttentionText(canvas)
        } else if (lowPower) {
          // Low Power
          norvoTorDrawable.value.draw(canvas)
          lowPowerDrawable.value?.let { drawIcon(it, canvas, false) }
          drawAttentionText(canvas)
        }
      }
    }
    // Each draw posts another invalidate, so the view redraws on every frame while it is shown.
    postInvalidate()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
      setMeasuredDimension(measureDimension(widthMeasureSpec, true),
          measureDimension(heightMeasureSpec, false))

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // A saved value equal to Float.MIN_VALUE means no position was stored; if either coordinate
    // differs from it, both are applied.
    if (draggable && (sharedPreferences.savedX() != Float.MIN_VALUE || sharedPreferences.savedY() != Float.MIN_VALUE)) {
      x = sharedPreferences.savedX()
      y = sharedPreferences.savedY()
    }
    // With a 200×160 view and 10 px padding on every side, the content is 180×140, the center is
    // (100, 80), the radius is 70 and rect is (30, 10, 170, 150).
    centerX = (width - paddingLeft - paddingRight) / 2f + paddingLeft
    centerY = (height - paddingTop - paddingBottom) / 2f + paddingTop
    radius = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
    val rect = Rect((centerX - radius).toInt(),
        (centerY - radius).toInt(),
        (centerX + radius).toInt(),
        (centerY + radius).toInt())
    norvoTorDrawable.value.bounds = rect
    // A round rect whose corner radius is half its side clips the view to a circle.
    outlineProvider = RoundOutline(rect, this)
    clipToOutline = true
  }
}
