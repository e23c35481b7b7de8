/*
 * RecyclerView adapter that shows each string as a radio button and keeps one selected position.
 * The selection starts at -1, which matches no row, so nothing is checked at first. Each bind sets
 * the row's text and checked state from selectedPosition and attaches a ClickListener built from
 * the adapter, the position and the button.
 */
package selectsound

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R

internal class SoundSelectAdapter(
  context: Context,
  internal var items: List<String>
) : RecyclerView.Adapter<SoundSelectAdapter.ItemHolder>() {

  val inflater = LayoutInflater.from(context)

  @JvmField var selectedPosition: Int = -1

  override fun getItemCount() = items.size

  class ItemHolder(view: View) : RecyclerView.ViewHolder(view)

  override fun onBindViewHolder(holder: ItemHolder, position: Int) {
    /**
     * The item layout's root view must be a RadioButton, or this cast throws ClassCastException.
     */
    val rb = holder.itemView as RadioButton
    rb.text = items[position]
    rb.isChecked = selectedPosition == position

    /**
     * A new listener is set on every bind, so a recycled row always carries the position it was
     * last bound to.
     */
    rb.setOnClickListener(ClickListener(this, position, rb))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
    // The parent is passed so layout params resolve, while false leaves attaching the row to the
    // RecyclerView.
    return ItemHolder(
      inflater.inflate(
        R.layout.course_item_select_sound,
        parent,
        false
      )
    )
  }
}
