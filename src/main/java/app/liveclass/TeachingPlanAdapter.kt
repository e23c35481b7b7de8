/*
 * Lists teaching plans with a one-based index, a name and a status icon. The row at selectedIndex
 * is highlighted with a play icon, bold text and the primary color. Other rows show a check when
 * complete and a clock otherwise. Each bind also attaches a PositionClickListener that holds this
 * adapter and the row's position.
 */
package app.liveclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import classroom.report.BriefTeachingPlanModel
import app.course.schulte.PositionClickListener
import tech.velvivan.jalrivia.teacher.R

class TeachingPlanAdapter(
    context: Context,
    val items: List<BriefTeachingPlanModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val primaryColor = ContextCompat.getColor(context, R.color.base_colorPrimary)
    private val textColor = ContextCompat.getColor(context, R.color.base_textColorPrimary)

    /**
     * Starts at the first plan not yet complete. If every plan is complete or the list is empty,
     * it is -1 and no row is highlighted. Setting it does not redraw rows, so the caller must
     * notify the adapter.
     */
    var selectedIndex = items.indexOfFirst { !it.completeStatus }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as TeachingPlanHolder) {
        val item = items[position]

        indexView.text = (position + 1).toString()
        nameView.text = item.name

        // The selected row gets the play icon even if its plan is complete, so selection overrides
        // the completion icon.
        if (position == selectedIndex) {
            statusView.setImageResource(R.drawable.liveclass_ic_play)
            nameView.paint.isFakeBoldText = true
            nameView.setTextColor(primaryColor)
        } else {
            // Both branches set weight and color, because a recycled holder may still carry the
            // highlighted style from another position.
            nameView.paint.isFakeBoldText = false
            nameView.setTextColor(textColor)
            if (item.completeStatus) {
                statusView.setImageResource(R.drawable.liveclass_ic_correct)
            } else {
                statusView.setImageResource(R.drawable.liveclass_ic_clock)
            }
        }
        itemView.setOnClickListener(PositionClickListener(this@TeachingPlanAdapter, position))
        Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.liveclass_layout_item_teaching_plan, parent, false)
        return TeachingPlanHolder(itemView)
    }

    class TeachingPlanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_plan_index)
        val nameView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_plan_name)
        val statusView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_plan_status)
    }
}
