/*
 * Draws the grades A to F spread evenly across the width, with the letter equal to score large,
 * bold and in the accent colour, above a thick horizontal rule. The dimension name is centred in a
 * smaller line below the rule. onMeasure fixes the height to fit those rows, onSizeChanged
 * precomputes the x spacing and the baselines, and onDraw only paints. Changes to either public
 * property post a redraw.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import tech.velvivan.jalrivia.teacher.R
import app.text.textBaselineOffset
import units.dpToPx
import kotlin.math.roundToInt

class NeuralScoreView : View {
    /**
     * Matched against the grade letters by string equality; a value outside them leaves every
     * letter small.
     */
    var score: String? = null
        set(value) {
            if (field != value) {
                field = value
                postInvalidate()
            }
        }
    private var startX: Float = 0F
    private var gridSpacing: Float = 0F
    private val labelGap: Float = dpToPx(5f)
    private val thinStroke: Float = dpToPx(1f)
    private val thickStroke: Float = dpToPx(2f)
    private var labelBaselineY: Float = 0F
    private var dimensionBaselineY: Float = 0F
    var dimensionName: String? = null
        set(value) {
            if (field != value) {
                field = value
                postInvalidate()
            }
        }

    private val grades: Array<String> = arrayOf("A", "B", "C", "D", "F")
    private val gradePaint: Paint
    private val selectedGradePaint: Paint

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        val gradeSize = dpToPx(20f)
        val selectGradeSize = dpToPx(88f)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NeuralScoreView)
        // Reads the first attribute of the NeuralScoreView styleable as the initial name; the
        // array is recycled right after.
        dimensionName = typedArray.getString(0)
        typedArray.recycle()

        gradePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.report_colorDimensionText)
            textSize = gradeSize
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
        }

        selectedGradePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = selectGradeSize
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.report_colorAccent)
            typeface = ResourcesCompat.getFont(context, R.font.source_han_sans_cn_normal)
            isFakeBoldText = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Big-letter row plus gap plus rule; the small text line is added below, and the parent's
        // mode is kept while the size is replaced.
        val height = selectedGradePaint.fontSpacing + labelGap + thickStroke
        super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((gradePaint.fontSpacing + height).roundToInt(), View.MeasureSpec.getMode(heightMeasureSpec))
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Half of a large "A" plus a gap, so the outermost large letters are not clipped at either
        // edge.
        startX = selectedGradePaint.measureText(grades[0]) / 2 + labelGap
        // Five letters leave four gaps: w = 400 with startX = 40 gives (400 - 80) / 4 = 80 px.
        gridSpacing = (w - 2 * startX) / (grades.size - 1)
        // Baseline that centres the letters in the large-letter row.
        labelBaselineY = selectedGradePaint.fontSpacing / 2 + selectedGradePaint.textBaselineOffset
        // Centre of the small line, placed just below the row, the gap and the rule.
        val dimensionY = gradePaint.fontSpacing / 2 + (selectedGradePaint.fontSpacing + labelGap + thickStroke)
        dimensionBaselineY = dimensionY + gradePaint.textBaselineOffset
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        var tempX = startX
        grades.forEach {
            val clipStart = 0
            if (it == score) {
                canvas?.drawText(it, clipStart, it.length, tempX, labelBaselineY, selectedGradePaint)
            } else {
                canvas?.drawText(it, clipStart, it.length, tempX, labelBaselineY, gradePaint)
            }
            tempX += gridSpacing
        }

        // The shared paint gets the thick stroke only for the rule and is set back to thin before
        // drawing the name.
        gradePaint.strokeWidth = thickStroke
        canvas?.drawLine(0F, selectedGradePaint.fontSpacing, width.toFloat(), selectedGradePaint.fontSpacing, gradePaint)
        gradePaint.strokeWidth = thinStroke

        val clipStart = 0
        dimensionName?.let {
            canvas?.drawText(it, clipStart, it.length, width.toFloat() / 2, dimensionBaselineY, gradePaint)
        }

    }
}
