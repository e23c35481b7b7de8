/*
 * Binds a fixed array of FocusMenuItem entries to rows inflated from one layout, each showing a
 * title, an icon and an optional dot. The row at selectedIndex is drawn opaque and bold while the
 * others are dimmed. A click reports the entry and its bound position to onItemClick, and the
 * caller decides what the click selects.
 */
package app.focus.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R

class FocusMenuAdapter(
    private val context: Context,
    private val items: Array<FocusMenuItem>,
    val onItemClick: (FocusMenuItem, Int) -> Unit
) : RecyclerView.Adapter<FocusMenuAdapter.MenuViewHolder>() {

    /**
     * Starts at the first row. Assigning it does not rebind any rows, so the caller must notify
     * the adapter before the highlight moves.
     */
    var selectedIndex = 0

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = context.getString(item.stringRes)
        holder.iconView.setImageResource(item.iconRes)
        holder.dotView.visibility = if (item.showDot) View.VISIBLE else View.GONE
        // Alpha and bold are both set on every bind, so a recycled row loses any earlier
        // highlight.
        holder.itemView.alpha = if (position == selectedIndex) 1f else 0.79f
        holder.titleView.paint.isFakeBoldText = position == selectedIndex
        holder.itemView.setOnClickListener { onItemClick(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        return MenuViewHolder(
            layoutInflater.inflate(R.layout.layout_focus_menu_button, parent, false)
        )
    }

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_menu_text)
        val iconView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_menu_icon)
        val dotView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_dot)
    }
}
