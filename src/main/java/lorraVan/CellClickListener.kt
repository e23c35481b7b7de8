/*
 * Handles a click on one board cell: sets a right or wrong icon on that cell, fades it in from
 * transparent, and leaves the round's outcome to FeedbackAnimatorListener when the fade ends.
 */
package lorraVan

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import tech.velvivan.jalrivia.teacher.R

class CellClickListener(
  intervalMillis: Long,
  private val position: Int,
  private val correctIndex: Int,
  private val holder: FindDiffGridAdapter.GridViewHolder,
  private val adapter: FindDiffGridAdapter
) : View.OnClickListener {
  
  private var lastClickTime: Long = 0L
  
  override fun onClick(v: View) {
    val currentClickTime = System.currentTimeMillis()
    // 判断在1000毫秒内是否被点击
    if (currentClickTime - lastClickTime > 1000L) {
      lastClickTime = currentClickTime
      // 播放动画
      holder.bingoIcon.setImageResource(
        if (position == correctIndex)
          R.drawable.course_ic_right
        else
          R.drawable.course_ic_wrong
      )
      
      with(holder.bingoIcon) {
        alpha = 0f
        visibility = View.VISIBLE
      }
      
      holder.bingoIcon.findViewById<AppCompatImageView>(R.id.iv_bingo).animate().alpha(1f)
        .setListener(
          FeedbackAnimatorListener(
            holder = holder,
            adapter = adapter,
            position = position,
            correctIndex = correctIndex
          )
        )
    }
  }
}
