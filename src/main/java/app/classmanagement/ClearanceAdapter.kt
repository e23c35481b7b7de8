/*
 * Binds one row per StudentClearance showing the course label, needed and consumed clearance, a
 * status text and a button whose role depends on whether the student has a clearance
 * configuration. Configured rows offer revoke, which is enabled only while isClearanceShort() is
 * true. Rows without a configuration offer the course-clearance action. Button clicks go through
 * debounced listeners that call back into onActionClick or onRevokeClick.
 */
package app.classmanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.StudentClearance
import kotlinx.android.synthetic.main.classmanagement_item_list_clearance.view.*
import tech.velvivan.jalrivia.teacher.R

class ClearanceAdapter(
    private val context: Context,
    private val items: List<StudentClearance>,
    val onActionClick: (StudentClearance) -> Unit,
    val onRevokeClick: (StudentClearance) -> Unit,
) : RecyclerView.Adapter<ClearanceAdapter.ClearanceViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ClearanceViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            tv_course_name.text = item.label
            // A null count shows as a dash.
            tv_clearance_needed.text = item.clearanceNeeded?.toString() ?: "-"
            tv_consumed.text = item.clearanceConsumed?.toString() ?: "-"
            // A null hasConfig counts as no configuration and takes the else branch.
            if (item.hasConfig == true) {
                btn_operation.isEnabled = item.isClearanceShort()
                if (item.isClearanceShort()) {
                    btn_operation.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.base_colorChartOrange))
                    btn_operation.setOnClickListener(RevokeClickListener(1000L, this@ClearanceAdapter, item))
                } else {
                    btn_operation.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.base_button_text_disabled))
                    // The listener is cleared because the holder may be recycled from a row that
                    // still had a revoke listener attached.
                    btn_operation.setOnClickListener(null)
                }
                btn_operation.setText(R.string.classmanagement_clearance_revoke)
                tv_status.setText(R.string.classmanagement_consumed)
            } else {
                // Enabled state and color are reset here too, since a recycled view may still
                // carry the disabled look from a configured row.
                btn_operation.isEnabled = true
                btn_operation.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.base_colorPrimary))
                btn_operation.setText(R.string.classmanagement_clearance_course)
                tv_status.setText(R.string.classmanagement_non_consumed)
                btn_operation.setOnClickListener(ActionClickListener(1000L, this@ClearanceAdapter, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClearanceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.classmanagement_item_list_clearance, parent, false)
    )

    class ClearanceViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
