/*
 * Shows growth-ranking rows, each with a rank number, name, class and focus duration in minutes.
 * At most one row is highlighted: RankClickListener sets selectedPosition and then redraws the
 * whole list, so both the old and the new row rebind with the right colors. Rows that are not
 * selected alternate between grey and plain backgrounds by position.
 */
package focusdata.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model2.GrowthRankModel
import tech.velvivan.jalrivia.teacher.R

class RankListAdapter(
    context: Context,
    private val items: List<GrowthRankModel>,
    val onItemClick: ((Int, Long) -> Unit)?
) : RecyclerView.Adapter<RankListAdapter.RankViewHolder>() {
    /**
     * -1 means no row is highlighted, since it never equals a bound position.
     */
    var selectedPosition = -1

    private val highlightColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        val item = items[position]
        // Displayed ranks start at 4: position 0 shows 4 and position 5 shows 9.
        val rank = position + 3 + 1
        holder.rankIndexView.text = "$rank"
        holder.nameView.text = item.username
        holder.classView.text = item.className
        holder.durationView.text = "${item.focusDuration}min"
        if (position == selectedPosition) {
            holder.rankIndexView.setTextColor(highlightColor)
            holder.nameView.setTextColor(highlightColor)
            holder.classView.setTextColor(highlightColor)
            holder.durationView.setTextColor(highlightColor)
            holder.container.setBackgroundResource(R.drawable.focusdata_item_checked_background)
        } else {
            // Colors and background are set in both branches because a recycled holder may still
            // carry the highlight from an earlier row.
            holder.rankIndexView.setTextColor(Color.BLACK)
            holder.nameView.setTextColor(Color.BLACK)
            holder.classView.setTextColor(Color.BLACK)
            holder.durationView.setTextColor(Color.BLACK)
            // Even positions (0, 2, 4) get the grey background, and odd ones get the plain one.
            if (position % 2 == 0) {
                holder.container.setBackgroundResource(R.drawable.focusdata_item_grey_background)
            } else {
                holder.container.setBackgroundResource(R.drawable.focusdata_item_background)
            }
        }
        // A new listener is made on each bind so it captures this row's position and item; when
        // there is no onItemClick, no listener is attached here.
        onItemClick?.run {
            holder.container.setOnClickListener(RankClickListener(1000, this@RankListAdapter, position, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        val view = inflater.inflate(R.layout.focusdata_item_growth_rank, parent, false)
        return RankViewHolder(view)
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    class RankViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankIndexView: TextView = itemView.findViewById(R.id.tv_rank_index)
        val nameView: TextView = itemView.findViewById(R.id.tv_rank_name)
        val classView: TextView = itemView.findViewById(R.id.tv_rank_class)
        val durationView: TextView = itemView.findViewById(R.id.tv_rank_duration)
        val container: ConstraintLayout = itemView.findViewById(R.id.container_item_rank)
    }
}
