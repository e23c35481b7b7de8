/*
 * Fills a dimension report card from one DimensionMediumModel. The same dimension list feeds both
 * the animated radar chart, as a single data set labelled with the formatted score, and the
 * comment list. The ranking line is built so that only its ranking part is styled. The suggestion
 * is parsed as HTML, and the result title depends on whether the type is OUTER. On each call, the
 * adapter and texts are replaced, except that a blank ranking leaves the ranking line as it was.
 */
package tech.velvivan.jalrivia.report.ui.widget

import app.report.adapter.DimensionCommentAdapter
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report.model.DimensionMediumModel
import app.report.model.DimensionType
import radar.RadarDataSet
import radar.RadarPoint
import tech.velvivan.jalrivia.teacher.R

class DimensionView constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.report_layout_dimension, this, true)
    }

    fun setData(model: DimensionMediumModel) {
        val dimensionScore = context.getString(R.string.report_dimension_score, model.dimensionScore)
        // Each dimension becomes one axis, with its label as the axis name and its score as the
        // value.
        val points = model.dimension.map { dim ->
            RadarPoint(dim.label, dim.score)
        }

        findViewById<FocusAnimationRadarChart>(R.id.radar_dimension)
            .setDataSet(
                listOf(RadarDataSet(points = points, label = dimensionScore))
            )

        val ranking = model.dimensionRank
        if (!ranking.isBlank()) {
            val sumPerformanceLabel = findViewById<AppCompatTextView>(R.id.tv_dimension_sum)
            val spannableRank = SpannableStringBuilder()
            spannableRank.append(context.getString(R.string.report_dimension_focus_sum_performance))
            val sizeSpan = RelativeSizeSpan(1.8f)
            // st marks where the ranking begins, so all three spans cover only the ranking and not
            // the prefix. For example, a 6-character prefix followed by a 7-character ranking
            // gives spans from 6 to 13.
            val st = spannableRank.length
            val boldSpan = StyleSpan(Typeface.BOLD)
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.report_color_DimensionTextAccent
                )
            )
            spannableRank.append(ranking)
            // INCLUSIVE_EXCLUSIVE spans grow when text is inserted at their start but not at their
            // end.
            spannableRank.setSpan(
                colorSpan,
                st,
                spannableRank.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableRank.setSpan(
                boldSpan,
                st,
                spannableRank.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableRank.setSpan(
                sizeSpan,
                st,
                spannableRank.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sumPerformanceLabel.text = spannableRank
        }

        // Compact mode separates block elements with single line breaks.
        findViewById<AppCompatTextView>(R.id.tv_dimension_suggest).text =
            HtmlCompat.fromHtml(model.dimensionSuggest, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Any type other than OUTER gets the inner title.
        if (model.dimensionType == DimensionType.OUTER) {
            findViewById<AppCompatTextView>(R.id.tv_dimension_result_title).text =
                context.getString(R.string.report_outer_performance_result)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_dimension_result_title).text =
                context.getString(R.string.report_inner_performance_result)
        }

        val comments = model.dimension
        // A new adapter is built on every call, over the same list that the radar uses.
        findViewById<RecyclerView>(R.id.list_dimension_comment).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.list_dimension_comment).adapter = DimensionCommentAdapter(context, comments)
    }
}
