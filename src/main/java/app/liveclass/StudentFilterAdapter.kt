/*
 * Lists student names as checkboxes and keeps each box's checked state in the public students
 * list, which callers read to find which names are chosen; every entry starts unchecked.
 */
package app.liveclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R

class StudentFilterAdapter(
    context: Context,
    list: List<String>,
) : RecyclerView.Adapter<StudentFilterAdapter.StudentViewHolder>() {
    /**
     * Built once from the given names, so duplicate names become separate entries with their own
     * checked state.
     */
    val students = list.map { Student(it) }
    private val layoutInflater = LayoutInflater.from(context)
    override fun getItemCount(): Int = students.size
    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val checkBox: AppCompatCheckBox = holder.itemView.findViewById(R.id.cb_student)
        checkBox.text = students[position].name
        // Removing the listener first keeps the isChecked write below from firing the recycled
        // view's old listener, which would store this row's state into another student's entry.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = students[position].isChecked
        // The listener captures this bind's position, which matches the fixed students list.
        checkBox.setOnCheckedChangeListener { _, checked ->
            students[position].isChecked = checked
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val itemView = layoutInflater.inflate(R.layout.liveclass_layout_filter_students_item, parent, false)
        return StudentViewHolder(itemView)
    }
    class StudentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    data class Student(val name: String, var isChecked: Boolean = false)
}
