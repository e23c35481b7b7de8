/*
 * Shows a flat RecyclerView list of live-class students, binding each row by position from the
 * public students list. Each row shows a 1-based number, the nickname and the headband serial. Its
 * tint and three status icons follow the connection, contact, battery and serial-check flags. The
 * students list is a var. Replacing it shows nothing until the caller notifies the adapter.
 */
package app.liveclass

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R
import text.regex.HeadbandSnUtil

class LiveStudentAdapter(
    private val context: Context,
    var students: List<LiveStudentData>
) : RecyclerView.Adapter<LiveStudentAdapter.StudentViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Both colours are resolved once, at construction, rather than on every bind.
     */
    private val studentColor =
        ContextCompat.getColor(context, R.color.liveclass_student_front_color)
    private val connectedColor =
        ContextCompat.getColor(context, R.color.liveclass_connected_front_color)

    override fun getItemCount(): Int {
        return students.size
    }

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        students[position].let { student ->
            holder.numberText.text = context.getString(R.string.liveclass_normal_class_student_no, position + 1)
            holder.nameText.text = student.nickname
            // The name's enabled state follows the connection, so any state-dependent styling in
            // the layout reflects it.
            holder.nameText.isEnabled = student.connected
            holder.snText.text = student.headbandSn
            holder.frontLayout.backgroundTintList = ColorStateList.valueOf(
                if (student.connected) connectedColor else studentColor
            )
            // Shows only for a student who is connected but not yet contacted. A disconnected
            // student never shows this icon.
            holder.notContactedIcon.visibility = if (student.connected && !student.contacted) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.lowBatteryIcon.visibility = if (student.isLowPower) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Visible only when the student is disconnected and headbandSn fails HeadbandSnUtil's
            // check. For example, connected=false with a failing serial gives VISIBLE, while
            // connected=true gives GONE whatever the serial.
            holder.translucentHeadbandIcon.visibility =
                if (HeadbandSnUtil.isHeadbandSn(student.headbandSn) || student.connected) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val view: View =
            inflater.inflate(R.layout.liveclass_layout_students_item, parent, false)
        return StudentViewHolder(view)
    }

    /**
     * Ids equal positions. They are used only when stable ids are enabled, and a row's id then
     * changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Looks up each child view once at creation, so binds only assign values.
     */
    class StudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberText: TextView = itemView.findViewById<AppCompatTextView>(R.id.text_no)
        val nameText: TextView = itemView.findViewById<AppCompatTextView>(R.id.text_name)
        val snText: TextView = itemView.findViewById<AppCompatTextView>(R.id.text_sn)
        val frontLayout: ViewGroup = itemView.findViewById<FrameLayout>(R.id.layout_front)
        val notContactedIcon: ImageView = itemView.findViewById<AppCompatImageView>(R.id.img_not_contacted)
        val lowBatteryIcon: ImageView = itemView.findViewById<AppCompatImageView>(R.id.img_low_battery)
        val translucentHeadbandIcon: ImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_translucent_headband)
    }
}
