/*
 * Settles the lifted piece into a card or back, then sets actionPosition to -1.
 */
package jigsaw

import app.log.Logs

internal class OnReleaseCancel(private val helper: JigsawHelper) : Function0<Unit> {

  override fun invoke() {
    Logs.debug("JigsawHelper, onActionUp actionPosition = ${helper.actionPosition}")

    helper.settleDraggedPiece(helper)
    helper.actionPosition = -1
  }
}
