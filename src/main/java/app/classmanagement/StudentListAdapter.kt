/*
 * Shows group members as rows with a nickname, a user name and a checkbox whose state is stored on
 * the member. Each bind attaches three throttled click listeners that hand the member back to the
 * callbacks passed into the constructor.
 */
package app.classmanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.teacher.R

/**
 * items is a var, so callers can swap the list, but the RecyclerView only redraws when told.
 */
class StudentListAdapter(
    var items: List<GroupMember>,
    val onClearanceClick: (GroupMember) -> Unit,
    val onChangeClassClick: (GroupMember) -> Unit,
    val onResetClick: (GroupMember) -> Unit,
) : RecyclerView.Adapter<StudentListAdapter.StudentViewHolder>() {

    class StudentViewHolder(view: View) : RecyclerView.ViewHolder(view)


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name_item_student).text = item.nickname
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_username_item_student).text = item.userName
        // The listener is replaced before isChecked is set, so the call below writes the same
        // value back into this item. A recycled row's old listener never writes into the member it
        // showed before.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_student).setOnCheckedChangeListener { _, isChecked ->
            item.checked = isChecked
        }
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.cb_item_student).isChecked = item.checked

        // New listeners are made on every bind with a 1000 ms gap, so a rebind resets each
        // button's throttle.
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_config_clearance).setOnClickListener(
            ClearanceClickListener(1000,this@StudentListAdapter,item)
        )

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_change_class).setOnClickListener(
            ChangeClassClickListener2(1000,this@StudentListAdapter,item)
        )

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_reset_item_student).setOnClickListener(
            ResetClickListener2(1000,this@StudentListAdapter,item)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StudentViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.classmanagement_item_list_student, parent, false)
        return StudentViewHolder(view)
    }

}
