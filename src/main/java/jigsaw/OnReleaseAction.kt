/*
 * On release with a piece lifted, settles it into a card or back, then sets actionPosition to -1
 * so later moves are ignored.
 */
package jigsaw

import app.log.Logs

internal class OnReleaseAction(private val helper: JigsawHelper) : Function0<Unit> {

  override fun invoke() {
    Logs.debug("JigsawHelper, onActionUp actionPosition = ${helper.actionPosition}")

    if (helper.actionPosition >= 0) {
      helper.settleDraggedPiece(helper)

      helper.actionPosition = -1
    }
  }
}
