/*
 * Finishes a round after the feedback fade: hides the icon, updates streaks and difficulty on the
 * adapter's shared generator, reports them to resultListener, then builds a new board and rebinds
 * all cells.
 */
package lorraVan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 对难度和答案进行控制，自适应
 */
class FeedbackAnimatorListener(
  private val holder: FindDiffGridAdapter.GridViewHolder,
  private val adapter: FindDiffGridAdapter,
  private val position: Int,
  private val correctIndex: Int
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    super.onAnimationEnd(animation)
    holder.bingoIcon.visibility = View.GONE
    adapter.gameLogic.apply {
      if (position == correctIndex) {
        wrongStreak = 0
        correctStreak += 1
      } else {
        correctStreak = 0
        wrongStreak += 1
      }
      
      // Five correct answers in a row raise difficulty from 0 to 1, which is its cap, and restart
      // the streak.
      if (correctStreak >= 5) {
        if (difficulty < 1) {
          difficulty += 1
        }
        correctStreak = 0
      }
      
      // One wrong answer lowers difficulty by one, never below 0.
      if (wrongStreak >= 1) {
        if (difficulty > 0) {
          difficulty -= 1
        }
        wrongStreak = 0
      }
    }
    adapter.resultListener?.invoke(
      adapter.gameLogic.difficulty,
      position == correctIndex
    )
    adapter.gameLogic.generateBoard()
    adapter.notifyDataSetChanged()
  }
}
