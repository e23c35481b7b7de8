/*
 * Binds each student of the owning StudentListCard into a row with nickname, user name and a
 * checkbox. The adapter keeps no copy of its own: it reads the count and the items from
 * card.students on every call. Changes to that list therefore need notify calls before the rows
 * show them.
 */
package classmanagement.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.capture.ClickDispatcher
import app.courseware.ui.DispatchCheckedListener
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.ui.widget.StudentListCard
import tech.velvivan.jalrivia.teacher.R

internal class StudentListAdapter(
    private val card: StudentListCard
) : RecyclerView.Adapter<StudentListCard.ViewHolder>() {

    override fun getItemCount(): Int {
        return card.students.size
    }

    override fun onBindViewHolder(holder: StudentListCard.ViewHolder, position: Int) {
        val student: GroupMember = card.students[position]
        holder.itemView.run {
            findViewById<AppCompatTextView>(R.id.tv_name_item_student).text = student.nickname
            findViewById<AppCompatTextView>(R.id.tv_username_item_student).text = student.userName
            findViewById<AppCompatCheckBox>(R.id.cb_item_student)
                .setOnCheckedChangeListener(DispatchCheckedListener(card, student))
            setOnClickListener(ClickDispatcher(holder))
            // The state is set after the new listener is attached. A recycled checkbox whose state
            // flips then reports the change for this student, not for the student the view showed
            // before.
            findViewById<AppCompatCheckBox>(R.id.cb_item_student).isChecked = student.checked
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentListCard.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        val view = LayoutInflater.from(card.context)
            .inflate(R.layout.classmanagement_item_list_student_card, parent, false)
        // ViewHolder is an inner class of the card, so it is created through the card instance.
        return card.ViewHolder(view)
    }
}
