package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.globals.ApplicationHolder

/**
 * Shows a floating window copy of a dragged view and moves it with the finger. At most
 * maxFloatViews copies are kept on screen; preparing another removes the oldest one.
 */
class DragFloatHelper(private val maxFloatViews: Int) {

    val windowManager: WindowManager =
        ApplicationHolder.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val layoutParams = WindowManager.LayoutParams()

    /** Reused buffer for getLocationOnScreen. */
    val screenLocation = IntArray(2)

    /** Finger position relative to the floating copy's top-left corner. */
    var offsetX = 0
    var offsetY = 0

    val floatViews = mutableListOf<ImageView>()

    lateinit var floatView: ImageView
        private set

    private val targetLocation = IntArray(2)

    /**
     * Makes a new floating copy showing a snapshot of view. It is not added to the window here.
     */
    fun prepare(view: View) {
        while (floatViews.size >= maxFloatViews && floatViews.isNotEmpty()) {
            val oldest = floatViews.removeAt(0)
            if (oldest.isAttachedToWindow) windowManager.removeView(oldest)
        }
        val snapshot = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(snapshot))
        floatView = ImageView(view.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(snapshot)
        }
        floatViews.add(floatView)
    }

    /**
     * Puts the floating copy under the finger at the given raw screen position.
     */
    fun move(rawX: Int, rawY: Int) {
        if (!::floatView.isInitialized || !floatView.isAttachedToWindow) return
        layoutParams.x = rawX - offsetX
        layoutParams.y = rawY - offsetY
        windowManager.updateViewLayout(floatView, layoutParams)
    }

    /**
     * True when the centre of the floating copy lies inside target's on-screen bounds.
     */
    fun canDropOn(target: View): Boolean {
        target.getLocationOnScreen(targetLocation)
        val centerX = layoutParams.x + layoutParams.width / 2
        val centerY = layoutParams.y + layoutParams.height / 2
        return centerX >= targetLocation[0] && centerX <= targetLocation[0] + target.width &&
            centerY >= targetLocation[1] && centerY <= targetLocation[1] + target.height
    }
}
