/*
 * Lifts a piece on press: it records actionPosition, lays an image copy of the piece over its cell
 * in moveContainer, grows the copy to helper.scale and hides the cell.
 */
package jigsaw

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.get
import app.log.Logs

internal class OnPieceDown(private val helper: JigsawHelper) : Function1<Int, Unit> {

  override fun invoke(actionPosition: Int) {
    helper.actionPosition = actionPosition
    Logs.debug("JigsawHelper, onActionDown actionPosition = ${helper.actionPosition}")
    if (helper.actionPosition >= 0) {
      // 弹出要移动的拼图
      val pieceData = helper.imagePieces[helper.actionPosition]
      // Child at index actionPosition of original; its screen corner lands in screenLocation for
      // placing the copy.
      val view = helper.original[helper.actionPosition]
      view.getLocationOnScreen(helper.screenLocation)

      val dragImage = AppCompatImageView(helper.context, null).also {
        it.id = View.generateViewId()
        it.tag = helper.actionPosition
        it.isClickable = false
        it.setImageBitmap(pieceData.bitmap)
        it.layoutParams = ViewGroup.LayoutParams(view.width, view.height)
        it.scaleType = ImageView.ScaleType.FIT_XY
        // Added before placing, as placeAtScreenLocation gives coordinates inside moveContainer.
        helper.moveContainer.addView(it)
        // The copy covers the cell.
        helper.placeAtScreenLocation(it)
        it.animate().scaleX(helper.scale).scaleY(helper.scale)
      }
      helper.pieceViews[helper.actionPosition] = dragImage

      // 原始位置拼图设置消失
      view.visibility = View.INVISIBLE
      // Cleared so that PieceAdapter keeps the cell invisible when it rebinds it while the piece
      // is out.
      pieceData.bitmapVisible = false
    }
  }
}
