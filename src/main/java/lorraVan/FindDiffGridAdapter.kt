/*
 * Binds a nine-cell odd-one-out board to a RecyclerView. A GameBoardGenerator supplies one
 * ItemProperty per cell, and each bound cell gets a CellClickListener that knows where the answer
 * sits. That listener chain later changes this generator and calls notifyDataSetChanged.
 */
package lorraVan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.course.dimension.diff.LorraVanItem
import tech.velvivan.jalrivia.teacher.R

class FindDiffGridAdapter(private val context: Context) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val gameLogic: GameBoardGenerator = GameBoardGenerator(9)

  /**
   * Called after each answer with the updated difficulty and whether the clicked cell was the
   * answer.
   */
  var resultListener: ((Int, Boolean) -> Unit)? = null

  init {
    // Fills the board before the first bind, since onBindViewHolder indexes the generated list
    // directly.
    gameLogic.generateBoard()
  }

  /**
   * Fixed at 9 to match the eight distractors plus one answer that the generator produces.
   */
  override fun getItemCount(): Int = 9

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as GridViewHolder

    val answerItemPosition = gameLogic.answerProperty.itemPosition
    // 设置数据
    gameLogic.allGroupAnswerProperty[position].also { itemProperty ->
      with(holder.gameItem) {
        setUpWithItemProperty(itemProperty)
        setOnClickListener(
          CellClickListener(
            intervalMillis = 1000L,
            position = position,
            correctIndex = answerItemPosition,
            holder = holder,
            adapter = this@FindDiffGridAdapter
          )
        )
      }
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return GridViewHolder(
      LayoutInflater.from(context).inflate(
        R.layout.course_item_find_diff, parent, false
      )
    )
  }

  class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val gameItem: LorraVanItem = itemView.findViewById(R.id.item_game)
    val bingoIcon: ImageView = itemView.findViewById(R.id.iv_bingo)
  }
}
