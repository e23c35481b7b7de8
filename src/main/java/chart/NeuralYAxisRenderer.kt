package chart

import android.content.Context
import app.report.model.NeuralType
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Left y axis renderer of the neural feedback chart. It draws the axis like the default renderer;
 * the report's type and context are kept for the chart it belongs to.
 */
class NeuralYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    transformer: Transformer,
    val type: NeuralType,
    val context: Context
) : YAxisRenderer(viewPortHandler, yAxis, transformer)
