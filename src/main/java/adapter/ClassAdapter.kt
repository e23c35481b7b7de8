/*
 * Shows a list of strings in a RecyclerView, one per row, using the platform's single-text-line
 * row layout.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The teacher's classes on the profile screen, one full class name per row.
 */
class ClassAdapter(private val context: Context) : RecyclerView.Adapter<ClassAdapter.ClassViewHolder>() {

    /**
     * Assigning a new list does not refresh the rows by itself; the adapter must be notified
     * afterwards.
     */
    @JvmField
    var classNames: List<String> = emptyList()

    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = classNames.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(
            LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        )

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        // Rows are recycled, so the text is reset on every bind.
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = classNames[position]
    }
}
