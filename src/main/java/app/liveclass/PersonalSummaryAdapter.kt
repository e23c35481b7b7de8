/*
 * Binds each StudentRecord into a summary row of five value columns, colouring each column red or
 * blue from two bits of the record's flag. Because rows are recycled, each column is first reset
 * to the colour captured the first time that view id was seen, then overridden if one of its bits
 * is set.
 */
package app.liveclass

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import classroom.report.StudentRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.math.roundToInt
import tech.velvivan.jalrivia.teacher.R

class PersonalSummaryAdapter(
    layoutResId: Int = R.layout.liveclass_layout_item_personal_summary,
    data: MutableList<StudentRecord>,
) : BaseQuickAdapter<StudentRecord, BaseViewHolder>(layoutResId, data) {
    /**
     * Holds the layout's original text colours per view id, filled lazily by resetTextColor; one
     * entry serves every row, so all rows are assumed to inflate the same colours.
     */
    private val defaultTextColors = HashMap<Int, ColorStateList>()

    private fun resetTextColor(holder: BaseViewHolder, viewId: Int) {
        val view = holder.getView<TextView>(viewId)
        // getOrPut reads the view's colours only on the first call for an id, so later calls
        // restore that colour rather than a red or blue left by an earlier binding.
        view.setTextColor(defaultTextColors.getOrPut(viewId) { view.textColors })
    }
    override fun convert(holder: BaseViewHolder, item: StudentRecord) {
        holder.setText(R.id.tv_name, item.studentName)
        // A null ratio leaves the cell empty; 45 shows as "45%".
        holder.setText(R.id.tv_relax_ratio, item.relaxRatio?.let { "$it%" } ?: "")
        resetTextColor(holder, R.id.tv_relax_ratio)
        when {
            // Bits come in pairs per column: bit 0 (value 1) makes this column red and bit 1
            // (value 2) blue; if both are set, red wins because when stops at its first match. For
            // flag 6 (binary 110) this column is blue and the relax average, bit 2, is red.
            item.flag and (1 shl 0) == 1 shl 0 -> holder.setTextColor(R.id.tv_relax_ratio, Color.RED)
            item.flag and (1 shl 1) == 1 shl 1 -> holder.setTextColor(R.id.tv_relax_ratio, Color.BLUE)
        }
        // roundToInt takes the nearest whole number with halves going up, so 72.5 shows 73; null
        // turns into an empty string.
        holder.setText(R.id.tv_relax_average, (item.relax?.roundToInt() ?: "").toString())
        resetTextColor(holder, R.id.tv_relax_average)
        when {
            item.flag and (1 shl 2) == 1 shl 2 -> holder.setTextColor(R.id.tv_relax_average, Color.RED)
            item.flag and (1 shl 3) == 1 shl 3 -> holder.setTextColor(R.id.tv_relax_average, Color.BLUE)
        }
        holder.setText(R.id.tv_focus_ratio, item.focusRatio?.let { "$it%" } ?: "")
        resetTextColor(holder, R.id.tv_focus_ratio)
        when {
            item.flag and (1 shl 4) == 1 shl 4 -> holder.setTextColor(R.id.tv_focus_ratio, Color.RED)
            item.flag and (1 shl 5) == 1 shl 5 -> holder.setTextColor(R.id.tv_focus_ratio, Color.BLUE)
        }
        holder.setText(R.id.tv_focus_average, (item.focus?.roundToInt() ?: "").toString())
        resetTextColor(holder, R.id.tv_focus_average)
        when {
            item.flag and (1 shl 6) == 1 shl 6 -> holder.setTextColor(R.id.tv_focus_average, Color.RED)
            item.flag and (1 shl 7) == 1 shl 7 -> holder.setTextColor(R.id.tv_focus_average, Color.BLUE)
        }
        holder.setText(R.id.tv_reward, if (item.reward != null) "${item.reward}" else "")
        resetTextColor(holder, R.id.tv_reward)
        when {
            // The reward column follows the same pattern with bits 8 and 9, the last pair read
            // here.
            item.flag and (1 shl 8) == 1 shl 8 -> holder.setTextColor(R.id.tv_reward, Color.RED)
            item.flag and (1 shl 9) == 1 shl 9 -> holder.setTextColor(R.id.tv_reward, Color.BLUE)
        }
    }
}
