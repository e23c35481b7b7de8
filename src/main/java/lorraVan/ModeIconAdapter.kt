/*
 * Draws one ItemProperty as a nine-cell pattern. Every cell gets the same tinted shape icon, and
 * each cell whose position is not in the property's mode list is made invisible.
 */
package lorraVan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coroutine.dp

/**
 * 按联想模式在九宫格中展示图标，不在模式中的位置隐藏占位
 */
class ModeIconAdapter(
  private val context: Context,
  private val itemProperty: ItemProperty
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  
  class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
  
  override fun getItemCount(): Int = 9
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as IconViewHolder
    // modeIndex must be a valid index. For example, modeIndex 1 gives [1, 4, 7], so only those
    // three cells show. INVISIBLE keeps each hidden slot's space.
    val isExist = GameBoardGenerator.modeGroups[itemProperty.modeIndex]
      .any { it == position }
    if (!isExist) {
      holder.itemView.visibility = View.INVISIBLE
    }
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val icon = ImageView(context).also {
      it.layoutParams =
        RecyclerView.LayoutParams(38f.dp, 38f.dp)
      
      // Index 1 of the shape pair is the filled drawable; index 0 is the outline.
      it.setImageResource(
        GameBoardGenerator.shapeIconIds[itemProperty.shapeIdIndex][if (itemProperty.isFill) 1 else 0]
      )
      it.setColorFilter(ContextCompat.getColor(context, GameBoardGenerator.colorIds[itemProperty.colorIdIndex]))
    }
    
    return IconViewHolder(icon)
  }
}
