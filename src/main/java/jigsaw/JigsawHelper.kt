/*
 * Holds the state a jigsaw drag shares: the touch listeners write actionPosition and the lifted
 * copies in pieceViews, and this class settles a released copy. A copy must lie inside the
 * destination list, give or take threshold pixels, and then inside one of its cells whose card is
 * still empty; otherwise it slides back to its cell in original. A placed copy is pinned on
 * moveContainer at the cell's place and size, and onMoved runs once every card is filled. The
 * lateinit fields must be set before any drag starts.
 */
package jigsaw

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import app.jigsaw.JigsawCourseConfig
import app.puzzle.model.DestCard
import app.puzzle.model.ImagePiece
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class JigsawHelper(
    val context: Context,
    val onMoved: () -> Unit
) : CoroutineScope {

    val touchListener = JigsawCourseConfig(context)

    private var dragIndex = 0

    /**
     * Returns at once unless actionPosition names a lifted copy. Containment with threshold 10 and
     * the list at x 100, 300 wide: a copy at x 95, 80 wide, passes, since 95 > 90 and 175 < 410.
     */
    fun settleDraggedPiece(helper: JigsawHelper) {
        val touchedView = pieceViews[actionPosition] ?: return
        touchedView.getLocationOnScreen(screenLocation)
        val touchedX = screenLocation[0]
        val touchedY = screenLocation[1]

        destination.getLocationOnScreen(screenLocation)
        val destinationX = screenLocation[0]
        val destinationY = screenLocation[1]

        // 到达容器
        val isInsideNow = touchedX > destinationX - threshold && touchedX + touchedView.width < destinationX + destination.width + threshold &&
                touchedY > destinationY - threshold && touchedY + touchedView.height < destinationY + destination.height + threshold
        if (!isInsideNow) {
            helper.animateToOriginalPosition(touchedView)
            return

        } else {
            // 查找目标指定卡片区域
            val currentContainer = destination.children.find {
                // The touched location is read again in each test because the previous test's
                // getLocationOnScreen overwrote the shared screenLocation.
                touchedView.getLocationOnScreen(screenLocation)
                val touchedDestX = screenLocation[0]
                val touchedDestY = screenLocation[1]
                it.getLocationOnScreen(screenLocation)
                val destX = screenLocation[0]
                val destY = screenLocation[1]
                touchedDestX > destX - threshold && touchedDestX + touchedView.width < destX + it.width + threshold &&
                        touchedDestY > destY - threshold && touchedDestY + touchedView.height < destY + it.height + threshold
            }
            if (currentContainer == null) {
                helper.animateToOriginalPosition(touchedView)
                return
            } else {
                val position = destination.getChildAdapterPosition(currentContainer)
                val card = destCardList[position]
                // A card that already holds a piece rejects another one.
                if (card.hasOverlapBitmap){
                    helper.animateToOriginalPosition(touchedView)
                    return
                }else {
                    // 拼图到达指定位置
                    scope.launch {
                        // Making the copy unclickable and dropping its touch listener freezes it
                        // in place.
                        touchedView.isClickable = false
                        touchedView.setOnTouchListener(null)

                        pieceViews.remove(actionPosition)
                        card.index = actionPosition
                        card.hasOverlapBitmap = true
                        // Records the card the copy fills; OnPieceDownAction reads this to empty
                        // the card again.
                        viewPositions[touchedView] = position

                        // The card's place, at the card's size.
                        currentContainer.getLocationOnScreen(screenLocation)
                        placeAtScreenLocation(touchedView)
                        touchedView.z = currentContainer.z
                        touchedView.scaleX = 1f
                        touchedView.scaleY = 1f
                        touchedView.layoutParams = ViewGroup.LayoutParams(currentContainer.width, currentContainer.height)
                        (touchedView.parent as? ViewGroup)?.removeView(touchedView)
                        // The copy is detached first because a view that still has a parent cannot
                        // be added to another group.
                        moveContainer.addView(touchedView, currentContainer.layoutParams)

                        // 全部拼图都放到正确的位置了
                        if ( !destCardList.any { !it.hasOverlapBitmap } ) {
                            onMoved()
                        }
                    }
                }
            }
        }
    }

    /**
     * Slides the copy back over the child at index actionPosition of original, then scales it to
     * 1, each step taking 200 ms; only then is that cell shown again, its piece flagged visible
     * and the copy removed.
     */
    fun animateToOriginalPosition(touchedView: View) {
        val piece = imagePieces[actionPosition]
        val view = original[actionPosition]
        view.getLocationOnScreen(screenLocation)
        // The target is the cell's screen position minus moveContainer's, since the copy's x and y
        // are in moveContainer's coordinates.
        val origin = IntArray(2).also { moveContainer.getLocationOnScreen(it) }
        val tx = (screenLocation[0] - origin[0]).toFloat()
        val ty = (screenLocation[1] - origin[1]).toFloat()
        scope.launch {
            touchedView.isClickable = false
            touchedView.setOnTouchListener(null)
            // Both calls use the view's one animator, so x and y move together.
            touchedView.animate().x(tx).duration = 200
            touchedView.animate().y(ty).duration = 200
            delay(200)
            touchedView.animate().scaleX(1f).duration = 200
            touchedView.animate().scaleY(1f).duration = 200
            delay(200)
            piece.bitmapVisible = true
            view.visibility = View.VISIBLE
            (touchedView.parent as ViewGroup?)?.removeView(touchedView)
        }
    }

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // 主要数据
    lateinit var original: RecyclerView
    lateinit var destination: RecyclerView
    lateinit var moveContainer: FrameLayout
    lateinit var imagePieces: Array<ImagePiece>
    lateinit var destCardList: List<DestCard>  // 与目标卡片数据一一对应
    /**
     * Size factor the lifted copy grows to.
     */
    var scale = 1f
    // Shorter sides of the first original and destination cells, and their difference.
    @JvmField var dragOffsetX = 0
    @JvmField var dragOffsetY = 0
    @JvmField var itemDSize = 0

    // 卡片临时数据
    var actionPosition = 0
    /**
     * Pixels of slack allowed on every side in the containment tests.
     */
    var threshold = 0
    var dragLeft = 0
    var dragTop = 0
    /**
     * Shared buffer that every getLocationOnScreen call overwrites, so each reading must be used
     * before the next call.
     */
    val screenLocation = intArrayOf(0, 0)

    /** Moves [view] to screenLocation, in moveContainer's coordinates (it is or is to be moveContainer's child). */
    fun placeAtScreenLocation(view: View) {
        // Example: moveContainer at screen (0, 200) and screenLocation (50, 300) give x 50 and y
        // 100.
        val origin = IntArray(2).also { moveContainer.getLocationOnScreen(it) }
        view.x = (screenLocation[0] - origin[0]).toFloat()
        view.y = (screenLocation[1] - origin[1]).toFloat()
    }

    // 正在拖动展示的碎片、索引 from position to draggedPiece
    val pieceViews = mutableMapOf<Int,View>()
    // 正在拖动展示的碎片、映射 from draggedPiece to cardPosition
    val viewPositions = mutableMapOf<View,Int>()
}
