/*
 * Turns a long press on an item in any RecyclerView inside this layout into a drag between lists,
 * reporting a drop on a different list through dragCallback. The gesture detector is fed from both
 * touch paths; a long press picks the list and child under the finger, fades the child out and
 * shows an enlarged floating copy in its own window. Once the intercept path returns true, later
 * events reach onTouchEvent, which moves the copy and marks the lists' parents selected when they
 * are drop targets. Release or cancel runs the drop check, then endDrag removes the copy, restores
 * the fade and clears dragging a second later.
 */
package tech.velvivan.jalrivia.liveclass.ui.drag

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.util.DragFloatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The MainScope delegation backs the delayed reset launched in endDrag, and onDetachedFromWindow
 * cancels it.
 */
class GroupDragContainer(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), CoroutineScope by MainScope() {

    companion object {
        /**
         * 0 equals RecyclerView.SCROLL_STATE_IDLE, so any other value means a list is being
         * dragged or is settling, and all three touch paths then stand aside.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Reused buffer for isPointInView so hit tests on every move allocate nothing.
     */
    private val location = IntArray(2)

    private var draggedView: View? = null

    /**
     * Filled on attach and again on each intercepted move; the set ignores repeats and entries are
     * never removed.
     */
    private val recyclerViews = mutableSetOf<RecyclerView>()
    private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Invoked on release for each list other than the source whose parent floatHelper.canDropOn
     * accepts.
     */
    var dragCallback: ((sourceRecyclerView: RecyclerView, destinationRecyclerView: RecyclerView, originPosition: Int) -> Unit)? = null
    private var sourceList: RecyclerView? = null
    /**
     * True from a successful long press until release; gates interception and onTouchEvent
     * handling.
     */
    private var dragActive = false
    /**
     * Public flag that, unlike dragActive, stays true for up to 1000 ms after a drop.
     */
    var dragging = false

    private val floatHelper = DragFloatHelper(1)

    /**
     * Children faded to alpha 0 at drag start; resetDrag fades them back and empties this set.
     */
    private val animatingViews = mutableSetOf<View>()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent?) {
            super.onLongPress(e)
            // Clears any floating copy or fade left from an earlier drag before the new hit test.
            resetDrag()
            draggedView = null
            sourceList = null
            e ?: return
            // If any list is scrolling, ignore the event.
            if (recyclerViews.firstOrNull { it.scrollState != DEFAULT_STATE } != null) {
                return
            }
            // Two-step hit test: the first collected list under the raw point, then its first
            // child under the same point; a miss leaves draggedView null and no drag starts.
            recyclerViews.firstOrNull { isPointInView(it, e.rawX, e.rawY) }
                ?.let { recyclerView ->
                    recyclerView
                        .children
                        .firstOrNull { isPointInView(it, e.rawX, e.rawY) }
                }
                ?.let { child ->
                    draggedView = child
                    // Children of a RecyclerView have it as parent, so this cast holds for any
                    // child found here.
                    sourceList = child.parent as RecyclerView
                }

            dragActive = draggedView != null
            dragging = dragActive

            if (dragActive) {
                // 开拖瞬间，源位置先变淡，然后显示浮窗
                draggedView?.animate()?.alpha(0f)
                draggedView?.let { animatingViews.add(it) }
                // dragActive is only true when draggedView is set, so the non-null assertion
                // cannot fail here.
                draggedView!!.let { v ->
                    floatHelper.prepare(v)
                    floatHelper.layoutParams.apply {
                        token = floatHelper.floatView.windowToken
                        type = WindowManager.LayoutParams.TYPE_APPLICATION
                        format = PixelFormat.TRANSLUCENT
                        format = PixelFormat.RGBA_8888
                        flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
                        gravity = Gravity.TOP or Gravity.START
                        // The copy is 1.2 times the child's size, e.g. a 100 x 50 child gives a
                        // 120 x 60 window.
                        width = (v.width * 1.2F).toInt()
                        height = (v.height * 1.2F).toInt()
                    }
                    v.getLocationOnScreen(floatHelper.screenLocation)
                    // Shifting by half the growth centres the copy on the child: for width 100 at
                    // screen x 200, x becomes 200 - 100 * 0.2 / 2 = 190.
                    floatHelper.layoutParams.x = (floatHelper.screenLocation[0] - v.width * (1.2F - 1) / 2).toInt()
                    floatHelper.layoutParams.y = (floatHelper.screenLocation[1] - v.height * (1.2F - 1) / 2).toInt()
                    floatHelper.windowManager.addView(floatHelper.floatView, floatHelper.layoutParams)
                    // Offset of the finger within the enlarged copy; a touch 30 px into that child
                    // gives 30 + 10 = 40.
                    floatHelper.offsetX = (e.rawX - floatHelper.screenLocation[0] + v.width * (1.2F - 1) / 2).toInt()
                    floatHelper.offsetY = (e.rawY - floatHelper.screenLocation[1] + v.height * (1.2F - 1) / 2).toInt()
                    // VibrationEffect exists only from API 26; older devices use the deprecated
                    // duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(100)
                    }
                }
            }
        }
    })

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // If any list is scrolling, ignore the event.
        if (recyclerViews.firstOrNull { it.scrollState != DEFAULT_STATE } != null) {
            return super.onInterceptTouchEvent(ev)
        }
        // Feeding the detector here lets a long press be seen while children still receive the
        // events.
        gestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                dragActive = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Rescanning picks up lists added to the hierarchy after attach.
                collectRecyclerViews(this)
                recyclerViews.firstOrNull { isPointInView(it, ev.rawX, ev.rawY) }
                    ?.let { recyclerView ->
                        recyclerView
                            .children
                            .firstOrNull { isPointInView(it, ev.rawX, ev.rawY) }
                    }
                    ?.let { child ->
                        draggedView = child
                        sourceList = child.parent as RecyclerView
                    }
                // Returning true takes over the event stream, so the child gets a cancel and
                // further events go to onTouchEvent.
                return if (draggedView != null && dragActive) {
                    true
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Handles a release that arrives before interception took over, with the same drop
                // check as onTouchEvent.
                if (dragActive) {
                    dragActive = false
                    recyclerViews.forEach { recyclerView ->
                        val target = (recyclerView.parent as ViewGroup)
                        target.isSelected = false
                        if (floatHelper.canDropOn(target)) {
                            // 拖到自己身上了
                            if (sourceList == recyclerView) {
                                return@forEach
                            }
                            draggedView?.let { view ->
                                // 源位置
                                val originPosition = sourceList!!.getChildAdapterPosition(view)
                                dragCallback?.invoke(sourceList!!, recyclerView, originPosition)
                            }
                        }
                    }
                    // Runs only when a drag was active; a plain tap or scroll leaves state
                    // untouched.
                    endDrag()
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun endDrag() {
        resetDrag()
        sourceList = null
        draggedView = null
        // After 1000 ms dragging is cleared unless a new long press has set dragActive again by
        // then.
        launch(Dispatchers.Main) {
            delay(1000)
            if (!dragActive) {
                dragging = false
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // If any list is scrolling, ignore the event.
        if (recyclerViews.firstOrNull { it.scrollState != DEFAULT_STATE } != null) {
            // Consumes the event so nothing else handles touch while a list is scrolling.
            return true
        }
        gestureDetector.onTouchEvent(event)
        // Without an active drag the event is still consumed, keeping the stream with this layout.
        if (!dragActive) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                floatHelper.move(event.rawX.toInt(), event.rawY.toInt())
                updateSelectedState()
            }

            MotionEvent.ACTION_MOVE -> {
                floatHelper.move(event.rawX.toInt(), event.rawY.toInt())
                updateSelectedState()
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Cleared before endDrag so its delayed check can reset dragging.
                dragActive = false
                recyclerViews.forEach { recyclerView ->
                    val target = (recyclerView.parent as ViewGroup)
                    target.isSelected = false
                    if (floatHelper.canDropOn(target)) {
                        // 拖到自己身上了
                        if (sourceList == recyclerView) {
                            return@forEach
                        }
                        draggedView?.let { view ->
                            // 源位置
                            val originPosition = sourceList!!.getChildAdapterPosition(view)
                            dragCallback?.invoke(sourceList!!, recyclerView, originPosition)
                        }
                    }
                }
                endDrag()
            }
        }
        return true
    }

    private fun updateSelectedState() {
        if (draggedView != null) {
            // 找到正下面的列表
            recyclerViews.forEach { recyclerView ->
                val target = (recyclerView.parent as ViewGroup)
                // Each list's parent is selected only while floatHelper.canDropOn accepts it,
                // which drives any selected-state drawable it has.
                target.isSelected = floatHelper.canDropOn(target)
            }
        }
    }

    private fun collectRecyclerViews(root: View) {
        // Does not descend into a RecyclerView, so lists nested inside list items are not
        // collected.
        if (root is RecyclerView) {
            recyclerViews.add(root)
        } else if (root is ViewGroup) {
            root.children.forEach { child ->
                collectRecyclerViews(child)
            }
        }
    }

    private fun isPointInView(view: View, x: Float, y: Float): Boolean {
        view.getLocationOnScreen(location)
        // The screen location already includes translation. The bounds are inclusive at every edge.
        return x >= location[0] &&
            x <= location[0] + view.width &&
            y >= location[1] &&
            y <= location[1] + view.height
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Initial scan; lists added later are found on the next intercepted move.
        collectRecyclerViews(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope's children stops a pending delayed reset of dragging from running
        // after detach.
        coroutineContext.cancelChildren()
    }

    private fun resetDrag() {
        // Remove the floating copies that are still shown
        floatHelper.floatViews.forEach { view ->
            if (view.isAttachedToWindow) {
                // Only attached copies are removed, since WindowManager.removeView throws for a
                // view it does not hold.
                view.setImageDrawable(null)
                floatHelper.windowManager.removeView(view)
            }
        }
        floatHelper.floatViews.clear()
        // Fades every faded child back to full opacity and redraws this layout when each animation
        // ends.
        animatingViews.forEach { v ->
            v.animate()?.alpha(1F)?.withEndAction { invalidate() }
        }
        // Emptied so the next drag tracks only its own faded child.
        animatingViews.clear()
    }
}
