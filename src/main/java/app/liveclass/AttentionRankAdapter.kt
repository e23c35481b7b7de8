/*
 * Shows live-class students ranked by list order, each with a focus value, after submitList or
 * updateStudents replaces the whole list and redraws every row. The rank comes from the row
 * position, so list order is the ranking; when flatList is false, updateStudents moves students
 * with a focus value ahead of those without. Rows whose student has no focus value hide the rank
 * and focus text and re-anchor the name. Because rows are recycled, every bind rewrites the layout
 * constraints.
 */
package app.liveclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R
import coroutine.DimenUtils

class AttentionRankAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Colors are resolved once at construction and reused on every bind, picked by the focus value
     * thresholds below.
     */
    private val redColor = ContextCompat.getColor(context, R.color.liveclass_pie_chart_red)
    private val yellowColor = ContextCompat.getColor(context, R.color.liveclass_pie_chart_yellow)
    private val blueColor = ContextCompat.getColor(context, R.color.liveclass_pie_chart_blue)

    private var students: List<LiveStudentData> = emptyList()
    /**
     * Only read by updateStudents; submitList takes the list as given whatever this flag is.
     */
    var flatList: Boolean = true

    override fun getItemCount(): Int = students.size

    fun submitList(list: List<LiveStudentData>?) {
        students = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as AttentionRankHolder) {
            val student = students[position]
            nameView.text = student.nickname

            // A null focusValue marks a student as not connected here: the row is disabled and
            // both the rank and focus texts are removed from layout.
            val isConnected = student.focusValue != null
            holder.itemView.isEnabled = isConnected
            nameView.isEnabled = isConnected
            focusView.visibility = if (isConnected) View.VISIBLE else View.GONE
            rankView.visibility = if (isConnected) View.VISIBLE else View.GONE

            if (isConnected) {
                // The rank is one-based and zero-padded to two digits: position 0 shows 01,
                // position 11 shows 12 and position 99 shows 100.
                rankView.text = String.format("%02d", position + 1)
                focusView.text = student.focusValue.toString()
                val focusValue = student.focusValue ?: 0
                focusView.setTextColor(
                    when {
                        focusValue > 65 -> redColor
                        focusValue > 35 -> yellowColor
                        else -> blueColor
                    }
                )
                val constraintLayout: ConstraintLayout = itemView as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                // With END cleared and START set 30dp from the parent, the name is left-aligned.
                constraintSet.clear(R.id.tv_student_name, ConstraintSet.END)
                constraintSet.connect(R.id.tv_student_name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DimenUtils.dp2px(30.0f))
                constraintSet.applyTo(constraintLayout)
            } else {
                val constraintLayout: ConstraintLayout = itemView as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraintLayout)
                // Pinning both sides to the parent with zero margins centers the name
                // horizontally, and it also undoes the cleared END left by an earlier connected
                // bind of the same recycled view.
                constraintSet.connect(R.id.tv_student_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                constraintSet.connect(R.id.tv_student_name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                constraintSet.applyTo(constraintLayout)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.liveclass_layout_attention_rank_item, parent, false)
        return AttentionRankHolder(itemView)
    }

    class AttentionRankHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_rank)
        val nameView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_student_name)
        val focusView: TextView = itemView.findViewById<AppCompatTextView>(R.id.tv_focus_value)
    }

    fun updateStudents(students: List<LiveStudentData>) {
        if (!flatList) {
            // students with a focus value come first, the rest follow
            this.students = mutableListOf<LiveStudentData>().apply {
                // groupBy keeps the original order inside each group, so the split is stable:
                // [A(null), B(40), C(null), D(70)] becomes [B, D, A, C].
                val studentMap = students.groupBy { it.focusValue != null }
                addAll(studentMap[true]?.toList().orEmpty())
                addAll(studentMap[false].orEmpty())
            }
        } else {
            this.students = students
        }
        notifyDataSetChanged()
    }
}
