/*
 * Shows teaching plan items as titled status markers, each bind choosing the marker's icon, size
 * and enabled state from the item and selectedIndex. onBindViewHolder checks ongoing, then
 * selected, then starter, then the default case, so an ongoing item never shows the selected dot.
 * Every branch rewrites the marker's layout params, because a recycled holder may still carry
 * another branch's size and margin. When the list is longer than visibleLimit, onCreateViewHolder
 * gives each row side margins; clicks reach onItemClick with the position only when clickable is
 * true.
 */
package app.liveclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import classroom.report.TeachingPlanModel
import coroutine.DimenUtils
import tech.velvivan.jalrivia.liveclass.ui.widgets.ProgressDrawable
import tech.velvivan.jalrivia.teacher.R

class PlanProgressAdapter(
    private val context: Context,
    private val list: List<TeachingPlanModel.Item>,
    private val clickable: Boolean = true,
    var selectedIndex: Int = -1,
    private val visibleLimit: Int = 8,
    val onItemClick: (Int, TeachingPlanModel.Item) -> Unit,
) : RecyclerView.Adapter<PlanProgressAdapter.PlanProgressViewHolder>() {

    private var itemMargin = DimenUtils.dp2px(16f)
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PlanProgressViewHolder, position: Int) {
        val item = list[position]
        holder.titleView.text = item.name
        // The row view is enabled only for a non-starter that is finished or ongoing; an
        // unfinished, not-ongoing item stays disabled even when it is the selected one.
        holder.itemView.isEnabled = item.isStarter.not() && (item.finished || item.isOnGoing)
        when {
            item.isOnGoing -> {
                val layoutParams = holder.statusView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = DimenUtils.dp2px(32f)
                layoutParams.height = DimenUtils.dp2px(32f)
                // Restores the margin read from the layout when the holder was created, undoing
                // the 2dp or 16dp another branch may have set on this recycled view.
                layoutParams.bottomMargin = holder.defaultStatusBottomMargin
                holder.statusView.layoutParams = layoutParams
                holder.titleView.isEnabled = true
                holder.statusView.isEnabled = true
                // A new ProgressDrawable is built on each bind of an ongoing item.
                holder.statusView.setImageDrawable(ProgressDrawable(context))
            }
            position == selectedIndex -> {
                val layoutParams = holder.statusView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = DimenUtils.dp2px(20f)
                layoutParams.height = DimenUtils.dp2px(20f)
                layoutParams.bottomMargin = DimenUtils.dp2px(2f)
                holder.statusView.layoutParams = layoutParams
                // Title and marker follow finished, so a selected but unfinished item shows its
                // dot in the disabled state.
                holder.titleView.isEnabled = item.finished
                holder.statusView.isEnabled = item.finished
                holder.statusView.setImageResource(R.drawable.liveclass_ic_solid_dot)
            }
            item.isStarter -> {
                holder.statusView.setImageResource(R.drawable.liveclass_ic_start_point)
                holder.titleView.isEnabled = true
                holder.statusView.isEnabled = true
                val layoutParams = holder.statusView.layoutParams as ConstraintLayout.LayoutParams
                // The start icon keeps its own size, with a 16dp bottom margin.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.bottomMargin = DimenUtils.dp2px(16f)
                holder.statusView.layoutParams = layoutParams
            }
            else -> {
                val layoutParams = holder.statusView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = DimenUtils.dp2px(20f)
                layoutParams.height = DimenUtils.dp2px(20f)
                layoutParams.bottomMargin = DimenUtils.dp2px(2f)
                holder.statusView.layoutParams = layoutParams
                holder.titleView.isEnabled = item.finished
                holder.statusView.isEnabled = item.finished
                holder.statusView.setImageResource(R.drawable.liveclass_ic_dot)
            }
        }
        // The listener captures this bind's position and item; clickable is fixed for the adapter,
        // so holders either all get a listener or none do.
        if (clickable) {
            holder.itemView.setOnClickListener {
                onItemClick(position, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanProgressViewHolder {
        val itemView =
            inflater.inflate(R.layout.liveclass_layout_item_plan_progress, parent, false)
        // Uses the whole list size: 10 items with the default limit of 8 give every row 16dp start
        // and end margins, while 8 or fewer give none; this is set once per holder, not per bind.
        if (itemCount > visibleLimit) {
            val previousLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            previousLayoutParams.marginStart = itemMargin
            previousLayoutParams.marginEnd = itemMargin
            itemView.layoutParams = previousLayoutParams
        }
        return PlanProgressViewHolder(itemView)
    }

    class PlanProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_item_name)
        val statusView: ImageView = view.findViewById(R.id.iv_item_status)
        /**
         * Read once at construction, before any bind changes the params, so it keeps the layout's
         * own bottom margin.
         */
        val defaultStatusBottomMargin: Int =
            (statusView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    }
}
