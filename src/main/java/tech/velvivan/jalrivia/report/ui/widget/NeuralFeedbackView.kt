/*
 * Inflates a layout holding a score view, three comment rows and a line chart, then fills them
 * from a NeuralFeedbackModel. The constructor sets up the chart once: no zoom, legend, description
 * or tap and drag highlighting, an x axis at the bottom, and only the left y axis, fixed from 0 to
 * 100 with dashed grid lines. setNeuralFeedbackData sets the score title by the model's type, then
 * the rank and the three comments. When entries are present, it builds a filled cubic line,
 * installs a y-axis renderer for that type and animates the chart.
 */
package tech.velvivan.jalrivia.report.ui.widget

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import chart.NeuralYAxisRenderer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.report.model.NeuralFeedbackModel
import app.report.model.NeuralType
import tech.velvivan.jalrivia.teacher.R

class NeuralFeedbackView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.report_layout_neural_feedback, this, true)

        val lineChartRelax = findViewById<LineChart>(R.id.line_chart_relax)
        lineChartRelax.apply {
            setScaleEnabled(false)
            legend.isEnabled = false
            description.isEnabled = false
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
        }
        lineChartRelax.xAxis.apply {
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = ContextCompat.getColor(lineChartRelax.context, R.color.report_colorAccent)
            position = XAxis.XAxisPosition.BOTTOM
        }
        // Disabling the right axis leaves the left axis as the only y scale, which the data set
        // binds to below.
        lineChartRelax.axisRight.isEnabled = false
        lineChartRelax.axisLeft.apply {
            textColor = ContextCompat.getColor(lineChartRelax.context, R.color.report_colorAccent)
            axisMaximum = 100f
            axisMinimum = 0f
            gridColor = ContextCompat.getColor(lineChartRelax.context, R.color.report_colorAccent)
            textSize = 16f
            textColor = ContextCompat.getColor(lineChartRelax.context, R.color.report_colorDimensionText)
            xOffset = 6f
            // Forcing exactly two labels puts them at the fixed minimum and maximum, 0 and 100.
            setLabelCount(2, true)
            setDrawLabels(true)
            isGranularityEnabled = true
            setGridDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 0f))
        }
    }


    fun setNeuralFeedbackData(model: NeuralFeedbackModel) {
        //relax
        if (model.neuralType == NeuralType.RELAX) {
            findViewById<NeuralScoreView>(R.id.neural_score_relax).dimensionName = context.getString(R.string.report_neural_relax_score)
        } else if (model.neuralType == NeuralType.FOCUS) {
            findViewById<NeuralScoreView>(R.id.neural_score_relax).dimensionName = context.getString(R.string.report_neural_focus_score)
        }
        // The rank is passed as the grade string; NeuralScoreView enlarges the letter equal to it.
        findViewById<NeuralScoreView>(R.id.neural_score_relax).score = model.rank
        findViewById<CommentView>(R.id.comment_relax_fitness).showDimensionComment(R.string.report_fitness, model.fitness)
        findViewById<CommentView>(R.id.comment_relax_stamina).showDimensionComment(R.string.report_stamina, model.stamina)
        findViewById<CommentView>(R.id.comment_relax_best).showDimensionComment(R.string.report_best_value, model.bestValue)

        val relaxEntrySets = model.entrySet
        // A null entry set leaves the chart as it was.
        relaxEntrySets?.also {
            findViewById<LineChart>(R.id.line_chart_relax).apply {
                val lineDataSet = LineDataSet(it, "").apply {
                    setDrawFilled(true)
                    setDrawValues(false)
                    setDrawCircles(false)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    axisDependency = YAxis.AxisDependency.LEFT
                    setColor(ContextCompat.getColor(context, R.color.report_colorAccent))
                    fillDrawable = context.getDrawable(R.drawable.report_chart_graudient)
                }
                // The renderer is replaced on every call, so it always matches the current model's
                // type.
                rendererLeftYAxis = NeuralYAxisRenderer(viewPortHandler, axisLeft, getTransformer(YAxis.AxisDependency.LEFT), model.neuralType, context)
                data = LineData(lineDataSet)
                // Makes the chart recompute its ranges from the newly assigned data before
                // animating.
                notifyDataSetChanged()
                // Reveals the line vertically over 1000 ms.
                animateY(1000)
            }
        }
    }
}
