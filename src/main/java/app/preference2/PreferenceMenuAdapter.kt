/*
 * Shows one menu row per PreferenceEntry value, in declaration order, with the entry's title
 * string, icon and optional red dot. Taps go to DispatchClickListener together with this adapter
 * and the entry.
 */
package app.preference2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.courseware.ui.DispatchClickListener
import award.PreferenceEntry
import tech.velvivan.jalrivia.teacher.R

class PreferenceMenuAdapter(val context: Context) : RecyclerView.Adapter<PreferenceMenuAdapter.PreferenceMenuViewHolder>() {
    /**
     * The list is fixed at construction, so getItemCount equals the number of PreferenceEntry
     * values and never changes.
     */
    private val items = PreferenceEntry.values()

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PreferenceMenuViewHolder, position: Int) {
        val item = items[position]
        // title and image are used as string and drawable resource ids.
        holder.titleText.text = context.getString(item.title)
        holder.icon.setImageResource(item.image)
        holder.redDot.visibility = if (item.withRedDot) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A new listener is created on each bind.
        holder.itemView.setOnClickListener(DispatchClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceMenuViewHolder {
        return PreferenceMenuViewHolder(inflater.inflate(R.layout.preference_item, parent, false))
    }

    class PreferenceMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(R.id.title_preference_item)
        val icon = itemView.findViewById<ImageView>(R.id.img_preference_item)
        val redDot = itemView.findViewById<ImageView>(R.id.iv_red_dot)
    }
}
