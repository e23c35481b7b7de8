/*
 * Turns touches on a RecyclerView's visible cells into drag callbacks: a press reports the touched
 * cell's adapter position, each move reports the finger's shift since the previous event, and
 * lifting or cancelling reports a release.
 */
package jigsaw

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class DragTouchListener(
    private val onPieceDown: (Int) -> Unit,
    private val onDrag: (dx: Float, dy: Float) -> Unit,
    private val onRelease: () -> Unit
) : RecyclerView.OnItemTouchListener {

    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * Claims the gesture only over a visible cell, so touches on gaps or on the hidden cells of
     * lifted pieces stay with the RecyclerView.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        return child != null && child.visibility == View.VISIBLE
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                lastRawX = e.rawX
                lastRawY = e.rawY
                val adapterPosition = rv.getChildAdapterPosition(child)
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onPieceDown(adapterPosition)
                }
            }

            // Raw screen coordinates ignore scrolling, and the anchor moves after each report, so
            // onDrag gets steps: raw x 100 then 112 gives dx 12.
            MotionEvent.ACTION_MOVE -> {
                val dx = e.rawX - lastRawX
                val dy = e.rawY - lastRawY
                onDrag(dx, dy)
                lastRawX = e.rawX
                lastRawY = e.rawY
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                onRelease()
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
