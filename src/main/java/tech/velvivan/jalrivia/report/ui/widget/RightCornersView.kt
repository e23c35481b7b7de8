/*
 * Fills its whole area with a light green shape whose right corners are rounded by cornerRadius
 * and whose left corners stay square.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tech.velvivan.jalrivia.teacher.R

class RightCornersView : View {
    private val path = Path()
    private val bounds = RectF()
    private var fillColor: Int = 0
    /**
     * Read from a dimension resource at creation; assigning a new radius posts a redraw.
     */
    var cornerRadius = resources.getDimension(R.dimen.base_large_corner_radius)
        set(value) {
            if (field != value) {
                field = value
                postInvalidate()
            }
        }
    private val paint: Paint
        get() {
            return paintLazy.value
        }
    /**
     * The lazy paint is built on first use, after the constructor has set fillColor; an eager
     * paint would capture the initial 0.
     */
    private val paintLazy = lazy {
        return@lazy Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        fillColor = ContextCompat.getColor(context, R.color.base_colorLightGreen)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0F, 0F, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        path.reset()
        // Radii are (x, y) pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two right-hand corners are rounded.
        path.addRoundRect(bounds, floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f), Path.Direction.CW)
        canvas?.drawPath(path, paint)
    }
}
