/*
 * Shows one card per section, with the section's name and a line made of the average attention
 * label followed by the section's average, which is drawn enlarged and in averageColor. Each bind
 * paints the card with cardBackgroundColor and reports the bound position to onSectionClick when
 * the card gains focus.
 */
package app.report.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.report.model.SectionReportModel
import tech.velvivan.jalrivia.teacher.R

class SectionReportAdapter(
    private val context: Context,
    private val sectionReportList: List<SectionReportModel>,
    var cardBackgroundColor: Int,
    private val onSectionClick: ((Int) -> Unit)) : RecyclerView.Adapter<SectionReportAdapter.SectionReportHolder>() {
    /**
     * The label and colour are resolved once per adapter rather than on each bind.
     */
    private val averageLabel = context.getString(R.string.report_average_attention)
    private val averageColor = ContextCompat.getColor(context, R.color.base_colorChartOrange)

    override fun getItemCount() = sectionReportList.size

    override fun onBindViewHolder(holder: SectionReportHolder, position: Int) {
        sectionReportList[position].also { section ->
            holder.cardView.setCardBackgroundColor(cardBackgroundColor)
            holder.titleView.text = section.entityName
            holder.scoreView.text = SpannableStringBuilder().apply {
                append(averageLabel)
                val colorSpan = ForegroundColorSpan(averageColor)
                // Both spans start where the label ends. With a 5-character label and an average
                // of 87, each span covers offsets 5 to 7, so only the number is enlarged and
                // coloured.
                val colorStart = this.length
                val sizeSpan = RelativeSizeSpan(2.29f)
                val sizeStart = this.length
                append(section.average.toString())
                // INCLUSIVE_EXCLUSIVE gives text inserted at the span start the style, but not
                // text appended after the number.
                setSpan(sizeSpan, sizeStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(colorSpan, colorStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // This reports the section only on gaining focus, with the position captured at bind
            // time.
            holder.cardView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) onSectionClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionReportHolder {
        val reportView = LayoutInflater.from(context)
            .inflate(R.layout.report_item_section_report, parent, false)
        return SectionReportHolder(reportView)
    }

    class SectionReportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.card_section)
        val borderView: View = itemView.findViewById(R.id.view_round_border)
        val titleView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_title_item_section_report)
        val scoreView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_score_item_section_report)
    }
}
