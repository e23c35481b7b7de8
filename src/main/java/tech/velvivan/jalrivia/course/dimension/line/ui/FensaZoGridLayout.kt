/*
 * Turns a flex grid of PulseImageView cells into a board where the player drags one straight
 * stroke through correct, unused cells. Touch handling finds the cell under the finger, keeps the
 * selection in touch order and checks that the cells lie on one line using slopes measured from
 * the first cell. A finished stroke is copied into completedPaths, its cells are marked used, and
 * the callbacks fire. onDraw paints the white card and the strokes beneath the children, and
 * dispatchDraw paints the hand image above them.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import app.fensazo.PulseImageView
import app.log.Logs
import app.text.isPointInsideView
import app.text.visualCenterX
import app.text.visualCenterY
import com.google.android.flexbox.FlexboxLayout
import coroutine.DimenUtils
import fensazo.SoundHelper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import tech.velvivan.jalrivia.teacher.R

class FensaZoGridLayout(
  context: Context,
  attrs: AttributeSet?
) : FlexboxLayout(context, attrs, 0) {

  // The root scope is resolved right away, the helper itself on first use
  @OptIn(KoinInternalApi::class)
  private val soundHelper: SoundHelper by GlobalContext.get().scopeRegistry.rootScope.let { scope ->
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<SoundHelper>() }
  }

  /**
   * handVisible shows the hand during a stroke. drawing is true from a correct ACTION_DOWN until
   * the stroke ends, fails or completes, and it gates both ACTION_MOVE handling and the drawing of
   * linePath.
   */
  var handVisible = false
  var drawing = false

  /**
   * Cells one stroke must cover to count as a line; correctCount is compared with the number of
   * finished lines.
   */
  var elementCount = 4
  var correctCount = 4

  /**
   * onLineCorrect runs for every finished line. onPassCorrect runs after it whenever
   * completedPaths holds at least correctCount lines.
   */
  var onLineCorrect: () -> Unit = {}
  var onPassCorrect: () -> Unit = {}

  private val backgroundRect = RectF()
  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val handBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.course_ic_line_hand)

  /**
   * handSrcRect covers the whole bitmap, so drawBitmap scales the image into whatever square
   * handDstRect holds.
   */
  private val handSrcRect = Rect()
  private val handDstRect = Rect()
  private val handSize = DimenUtils.dp2px(108f)
  private val handPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  /**
   * The stroke being dragged; it is rebuilt from the selected cells on each move over a cell, then
   * extended to the finger.
   */
  private val linePath = Path()

  /**
   * Holds each selected cell's slope from the first cell, so a straight stroke keeps exactly one
   * entry. Slopes are stored as signed values rounded to two decimals, so 0.501 and 0.504 both become
   * "0.50".
   */
  private val slopes = LinkedHashSet<String>()
  /**
   * Cells of the current stroke in touch order. The set rejects repeats, so re-entering a cell
   * neither adds it twice nor pulses it again, and its first element anchors every slope.
   */
  private val selectedCells = LinkedHashSet<PulseImageView>()
  /**
   * Copies of finished strokes, kept so they stay drawn after linePath is reset; their count is
   * checked against correctCount.
   */
  private val completedPaths = ArrayList<Path>()
  private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    // ViewGroups skip onDraw by default; without this the card and strokes would never be painted.
    setWillNotDraw(false)

    backgroundPaint.color = Color.WHITE

    linePaint.color = ContextCompat.getColor(context, R.color.course_colorLine)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeCap = Paint.Cap.ROUND
    linePaint.strokeWidth = DimenUtils.dp2pxF(10f)

    handSrcRect.set(0, 0, handBitmap.width, handBitmap.height)
  }

  override fun dispatchDraw(canvas: Canvas?) {
    // Children are drawn first, so the hand bitmap lands on top of the cells.
    super.dispatchDraw(canvas)
    Logs.debug("LineGridLayout, dispatchDraw")
    if (handVisible) {
      canvas?.drawBitmap(handBitmap, handSrcRect, handDstRect, handPaint)
    }
  }

  /** Emptied for a new board, which also drops the lines drawn on the last one. */
  override fun removeAllViews() {
    completedPaths.clear()
    super.removeAllViews()
  }

  override fun onDetachedFromWindow() {
    // Reading soundHelper here resolves it from Koin if no touch has done so yet.
    soundHelper.soundPool.release()
    super.onDetachedFromWindow()
  }

  override fun onDraw(canvas: Canvas?) {
    Logs.debug("LineGridLayout, onDraw")
    canvas?.let { c ->
      backgroundRect.set(0f, 0f, c.width.toFloat(), c.height.toFloat())
      // onDraw runs before the children are drawn, so the card and every stroke sit underneath the
      // cells.
      c.drawRoundRect(backgroundRect, DimenUtils.dp2pxF(24f), DimenUtils.dp2pxF(24f), backgroundPaint)

      completedPaths.forEach { path ->
        c.drawPath(path, linePaint)
      }

      if (drawing) {
        c.drawPath(linePath, linePaint)
      }
    }
    super.onDraw(canvas)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    Logs.debug("LineGridLayout, onTouchEvent event = $event")
    when (event?.action) {
      MotionEvent.ACTION_DOWN -> {
        // Each press starts a new stroke, so anything left over from a failed stroke is cleared
        // here rather than when it failed.
        selectedCells.clear()
        linePath.reset()
        // Takes the first child, in child order, that isPointInsideView accepts with a 12 dp
        // allowance. No hit, or a view that is not a PulseImageView, falls through to the
        // superclass.
        val view = (0 until childCount).asSequence().map {
          getChildAt(it) ?: throw IndexOutOfBoundsException()
        }.find {
          isPointInsideView(it, event.x, event.y, DimenUtils.dp2px(12f))
        }
        if (view is PulseImageView) {
          // Returning false on ACTION_DOWN means later events of this gesture are not delivered
          // here, so a used or wrong start cell ends the attempt.
          if (view.used) return false
          return if (view.correct) {
            drawing = true
            view.pulse()
            soundHelper.playPositive()
            selectedCells.add(view)
            invalidate()
            true
          } else {
            view.wobble()
            handVisible = false
            drawing = false
            soundHelper.playNegative()
            false
          }
        }
      }
      MotionEvent.ACTION_MOVE -> {
        if (!drawing) return false
        val view = (0 until childCount).asSequence().map {
          getChildAt(it) ?: throw IndexOutOfBoundsException()
        }.find {
          isPointInsideView(it, event.x, event.y, DimenUtils.dp2px(12f))
        }
        // Between cells no view is found and the event goes to the superclass, so the path and the
        // hand only update while the finger is over a cell.
        if (view is PulseImageView) {
          if (!view.used && view.correct) {
            // Only a newly added cell pulses and plays a sound.
            if (selectedCells.add(view)) {
              view.pulse()
              soundHelper.playPositive()
            }
            slopes.clear()
            linePath.reset()
            val first = selectedCells.first()

            // Every selected cell must lie on one straight line through the first cell
            linePath.moveTo(first.visualCenterX, first.visualCenterY)
            selectedCells.forEachIndexed { index, cell ->
              linePath.lineTo(cell.visualCenterX, cell.visualCenterY)
              if (index > 0) {
                if (cell.visualCenterX != first.visualCenterX) {
                  // Example: with the anchor at (100,100), cells at (200,150) and (300,200) give
                  // 50/100 and 100/200, both stored as "0.50", so the set keeps one entry. A cell
                  // at (200,100) would add "0.00" and break the line. Adding 0f turns a -0.0 slope
                  // into 0.0, so both format alike.
                  val k = (cell.visualCenterY - first.visualCenterY) /
                      (cell.visualCenterX - first.visualCenterX)
                  slopes.add(String.format("%.2f", k + 0f))
                } else {
                  // A vertical step has no finite slope, so it gets its own marker.
                  slopes.add("1")
                }
              }
            }
            // More than one distinct slope means the cells are not collinear, so the stroke is
            // dropped. selectedCells is left for the next ACTION_DOWN to clear.
            if (slopes.size > 1) {
              view.wobble()
              soundHelper.playNegative()
              handVisible = false
              drawing = false
              linePath.reset()
              invalidate()
              return false
            } else {
              if (selectedCells.size == elementCount) {
                handVisible = false
                drawing = false
                // A copy is stored because linePath is reset and reused for the next stroke.
                completedPaths.add(Path(linePath))
                // Used cells are rejected by later strokes, both as a starting cell and along the
                // way.
                selectedCells.forEach {
                  it.used = true
                }
                onLineCorrect.invoke()
                if (completedPaths.size >= correctCount) {
                  onPassCorrect.invoke()
                }
                linePath.reset()
                invalidate()
                return true
              } else {
                // While the stroke is still short of elementCount cells, it ends at the finger.
                linePath.lineTo(event.x, event.y)
                // The handSize square is placed so the touch point sits two fifths in from its
                // left edge and one fifth down from its top.
                handDstRect.set(
                  (event.x - handSize * 2 / 5).toInt(),
                  (event.y - handSize / 5).toInt(),
                  (event.x + handSize * 3 / 5).toInt(),
                  (event.y + handSize * 4 / 5).toInt()
                )
                handVisible = true
                invalidate()
                return true
              }
            }
          } else {
            // Passing over a used or incorrect cell fails the stroke just like a bent one does.
            view.wobble()
            soundHelper.playNegative()
            handVisible = false
            drawing = false
            linePath.reset()
            invalidate()
            return false
          }
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // Lifting the finger before elementCount cells discards the stroke, because linePath is no
        // longer drawn once drawing is false.
        if (drawing) {
          handVisible = false
          drawing = false
          invalidate()
          return true
        }
      }
    }
    return super.onTouchEvent(event)
  }
}
