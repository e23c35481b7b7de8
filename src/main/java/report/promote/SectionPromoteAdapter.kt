/*
 * Shows one card per SectionReportModel, with the section name, its average and best values, and a
 * ratio under a prefix that depends on the session kind. SectionViewHolder caches the card's
 * views. onBindViewHolder fills them, then attaches a listener built from the holder, this adapter
 * and the bound position. onSectionClick is kept as a public property for that wiring.
 */
package report.promote

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.report.model.SectionReportModel

import com.google.android.material.card.MaterialCardView

import tech.velvivan.jalrivia.teacher.R

internal class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val card: MaterialCardView = itemView.findViewById(R.id.card_section)
    val roundBorder: View = itemView.findViewById(R.id.view_round_border)
    val sectionName: TextView = itemView.findViewById(R.id.tv_section_name)
    val averageValue: TextView = itemView.findViewById(R.id.tv_average_value)
    val bestValue: TextView = itemView.findViewById(R.id.tv_best_value)
    val ratioPrefix: TextView = itemView.findViewById(R.id.tv_ratio_prefix)
    val ratioValue: TextView = itemView.findViewById(R.id.tv_ratio)
}

internal class SectionPromoteAdapter(
    private val context: Context,
    private val sectionReports: List<SectionReportModel>,
    val onSectionClick: (idx: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both prefixes are read from resources once, at construction, instead of on every bind.
     */
    private val relaxRatioPrefix = context.getString(R.string.report_relax_ratio_prefix)
    private val focusRatioPrefix = context.getString(R.string.report_focus_ratio_prefix)


    override fun getItemCount(): Int = sectionReports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SectionViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.report_item_section_promote,
                parent,
                false
            )
        )

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This always succeeds, since onCreateViewHolder creates only SectionViewHolder.
        holder as SectionViewHolder
        holder.apply {
            val model = sectionReports[position]
            sectionName.text = model.entityName
            averageValue.text = model.average.toString()
            bestValue.text = model.best.toString()
            // Meditation sections get the relax prefix; every other section gets the focus prefix.
            ratioPrefix.text = if (model.isMeditation) relaxRatioPrefix else focusRatioPrefix
            // The ratio is shown as given with a percent sign appended; for example, 75 becomes
            // "75%".
            ratioValue.text = "${model.ratio}%"

            // The position is captured at bind time, so the listener keeps this index until the
            // holder is bound again.
            card.setOnFocusChangeListener(DebouncedClickListener(this, this@SectionPromoteAdapter, position))
        }

    }
}
