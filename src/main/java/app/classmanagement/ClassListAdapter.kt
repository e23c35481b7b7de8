/*
 * Shows a flat list of classes, one row per ClassModel with its grade name, class name and student
 * count, and shades alternate rows.
 */
package app.classmanagement

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.classmanagement_item_list_class.view.*
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.teacher.R

class ClassListAdapter(
    val context: Context,
    var classes: List<ClassModel>
) : RecyclerView.Adapter<ClassListAdapter.ClassViewHolder>() {

    override fun getItemCount() = classes.size

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        val model = classes[position]
        holder.itemView.run {
            tv_grade_item_class.text = model.gradeName
            tv_class_item_class.text = model.className
            tv_count_item_class.text = model.studentsCount.toString()
            // Even positions are white and odd ones use the dark item color, so rows 0, 2 and 4
            // are white while 1 and 3 are shaded. The color is set on every bind because holders
            // are recycled.
            setBackgroundColor(if (position % 2 == 0) Color.WHITE else ContextCompat.getColor(this@ClassListAdapter.context, R.color.classmanagement_color_item_dark))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClassViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.classmanagement_item_list_class, parent, false)
    )

    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
