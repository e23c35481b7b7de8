/*
 * Shifts the current piece's lifted copy by each drag step, skipping a negative actionPosition or
 * a missing copy.
 */
package jigsaw

internal class OnDragMove(private val helper: JigsawHelper) : Function2<Float, Float, Unit> {

  override fun invoke(dx: Float, dy: Float) {
    if (helper.actionPosition >= 0) {
      helper.pieceViews[helper.actionPosition]?.let {
        it.x = it.x + dx
        it.y = it.y + dy
      }
    }
  }
}
