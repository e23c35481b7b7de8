/*
 * Adapts the course model's shuffled characters to grid cells: each position shows one string, or
 * a placeholder when it is blank. Each bind attaches a ClickHandler built from that string, this
 * adapter and the holder. The cell layout is chosen from the model's grid size when holders are
 * created.
 */
package app.poem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.classtask.model.CourseModel
import tech.velvivan.jalrivia.course.domain.model.GridSize
import tech.velvivan.jalrivia.teacher.R

class PoemAdapter(
    @JvmField val context: Context,
    @JvmField val source: CourseModel,
    @JvmField val onSelected: (Boolean) -> Unit,
    @JvmField val onRetry: () -> Unit
) :
    RecyclerView.Adapter<PoemAdapter.PoemViewHolder>() {

    class PoemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val textView: TextView = itemView.findViewById<TextView>(R.id.tv_item_content_poem_schulter)
    }

    override fun getItemCount(): Int {
        return source.shuffleCharacters.size
    }

    override fun onBindViewHolder(holder: PoemViewHolder, position: Int) {
        val string = source.shuffleCharacters[position]
        // Blank covers both empty and whitespace-only strings.
        if (string.isBlank()) {
            holder.textView.setText(R.string.course_poem_schulter_placeholder)
        } else {
            holder.textView.text = string
        }
        // Set on every bind so a recycled holder drops the previous position's handler.
        holder.textView.setOnClickListener(ClickHandler(string, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoemViewHolder {
        // Any grid size other than NORMAL gets the bigger layout.
        val layout = if (source.gridSize == GridSize.NORMAL) {
            R.layout.course_item_poem_schulter_normal
        } else {
            R.layout.course_item_poem_schulter_bigger
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        return PoemViewHolder(view)
    }
}
