/*
 * Handles a press on a placed copy: its tag gives actionPosition, the copy is raised, and the card
 * it filled is emptied and forgotten.
 */
package jigsaw

import android.view.View
import app.log.Logs
import coroutine.dp

internal class OnPieceDownAction(
  private val helper: JigsawHelper,
  private val view: View
) : Function0<Unit> {

  override fun invoke() {
    // OnPieceDown set the tag to the piece's position when it created the copy.
    helper.actionPosition = view.tag as Int
    Logs.debug("JigsawHelper, onActionDown actionPosition = ${helper.actionPosition}")

    view.elevation = dp(8f)
    helper.viewPositions[view]?.let {
      helper.destCardList[it]?.apply {
        index = -1
        hasOverlapBitmap = false
      }
    }
    helper.viewPositions.remove(view)
  }
}
