/*
 * Shows GroupMember rows in a RecyclerView whose adapter is given this card, and keeps a header
 * text with the number of checked students. Assigning students refreshes both the list and the
 * count. checkedIds and the count are recomputed from each member's checked flag. The check-change
 * callback does nothing until setOnItemCheckChange replaces it.
 */
package tech.velvivan.jalrivia.classmanagement.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import classmanagement.ui.StudentListAdapter
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.teacher.R

/**
 * Card listing students with a check box each; the header shows how many are checked.
 */
class StudentListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val adapter = StudentListAdapter(this)

    /** Called whenever a student's check box changes. */
    val onItemCheckChange: () -> Unit get() = checkChange

    private var checkChange: () -> Unit = {}

    var students: List<GroupMember> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
            // The count is recomputed after the new list is in place; three checked members out of
            // five put 3 in the header.
            updateCheckedCount()
        }

    /** Student ids of the checked rows, in list order. */
    val checkedIds: List<Long>
        get() = students.filter { it.checked }.map { it.studentId }

    init {
        LayoutInflater.from(context).inflate(R.layout.classmanagement_layout_student_list_card, this, true)
        findViewById<RecyclerView>(R.id.list_students_card).run {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside run a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@StudentListCard.adapter
        }
    }

    fun setOnItemCheckChange(listener: () -> Unit) {
        checkChange = listener
    }

    private fun updateCheckedCount() {
        findViewById<AppCompatTextView>(R.id.btn_operation).text = "（已选${checkedIds.size}人）"
    }
}
