/*
 * Shows each student as a tile whose background, icon and text colours reflect headband state or
 * focus. onBindViewHolder takes one of two paths. A student who is disconnected, low on power or
 * not contacted gets the white background, with the abnormal group shown and the headband number
 * set. Everyone else gets a background chosen by focus band, with that group hidden. Each colour
 * is read from resources on first use and reused for every later bind.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.teacher.R

class RocketStudentAdapter(context: Context) :
    RecyclerView.Adapter<RocketStudentAdapter.StudentViewHolder>() {
    /**
     * Assigning items does not notify the adapter. students returns this same list.
     */
    var items: List<LiveStudentData> = emptyList()
    val students: List<LiveStudentData> get() = items
    private val layoutInflater = LayoutInflater.from(context)
    private val notConnectedColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.course_rocket_group_not_connect
        )
    }
    private val notContactedColor: Int by lazy {
        ContextCompat.getColor(
            context,
            R.color.course_rocket_group_not_contact
        )
    }
    private val warningRedColor: Int by lazy { ContextCompat.getColor(context, R.color.base_colorWarningRed) }
    private val textPrimaryColor: Int by lazy { ContextCompat.getColor(context, R.color.base_textColorPrimary) }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StudentViewHolder, position: Int) {
        val data = items[position]
        val rootView = holder.rootView
        val bgRes: Int
        // Only the focus path replaces this colour, so the abnormal path keeps white for the name.
        var textColor = Color.WHITE
        if (!data.connected || data.isLowPower || !data.contacted) {
            bgRes = R.drawable.course_rocket_student_white_bg
            rootView.findViewById<Group>(R.id.group_abnormal).visibility = View.VISIBLE
            rootView.findViewById<AppCompatTextView>(R.id.text_student_sn).text = data.headbandSn
            var snTextColor = textPrimaryColor
            // The first matching check wins. A student who is both disconnected and low on power
            // shows the not-connected icon and colour.
            val icon = when {
                !data.connected -> {
                    snTextColor = notConnectedColor
                    R.drawable.course_img_student_not_connected
                }

                data.isLowPower -> {
                    snTextColor = warningRedColor
                    R.drawable.course_img_student_low_battery
                }

                !data.contacted -> {
                    snTextColor = notContactedColor
                    R.drawable.course_img_student_not_contacted
                }

                else -> {
                    -1
                }
            }
            // The icon is set as the view's background resource, not as its image source.
            rootView.findViewById<AppCompatImageView>(R.id.image_abnormal)
                .setBackgroundResource(icon)
            rootView.findViewById<AppCompatTextView>(R.id.text_student_sn).apply {
                setTextColor(snTextColor)
            }
        } else {
            // The focus bands are 0–34 low, 35–64 middle and 65 and up high, so 50 selects the
            // middle background. A null value counts as 0; a negative value matches no band and throws.
            val focusValue = data.focusValue
            when {
                (focusValue ?: 0) in 0 until 35 -> {
                    bgRes = R.drawable.course_rocket_student_low_bg
                    textColor = notConnectedColor
                }

                // A null focus fails this range test, so null only ever lands in the low band.
                focusValue in 35 until 65 -> {
                    bgRes = R.drawable.course_rocket_student_middle_bg
                    textColor = notContactedColor
                }

                (focusValue ?: 0) >= 65 -> {
                    bgRes = R.drawable.course_rocket_student_height_bg
                    textColor = warningRedColor
                }

                else -> throw RuntimeException("illegal focus value!")
            }
            // Holders are recycled, so a tile once bound to an abnormal student would keep the
            // abnormal icon and number visible unless hidden here.
            rootView.findViewById<Group>(R.id.group_abnormal).visibility = View.INVISIBLE
        }
        rootView.findViewById<AppCompatTextView>(R.id.text_student_name).apply {
            text = data.nickname
            setTextColor(textColor)
        }
        // Both paths assign bgRes before this point, or the focus path has already thrown.
        rootView.findViewById<AppCompatImageView>(R.id.image_background)
            .setBackgroundResource(bgRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        val view = layoutInflater.inflate(
            R.layout.course_group_rocket_students_list_item, parent, false
        )
        return StudentViewHolder(view)
    }

    class StudentViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
