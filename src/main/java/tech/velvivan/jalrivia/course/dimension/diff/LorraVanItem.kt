/*
 * Shows an item's icons in a three-column grid and takes over every touch, so the whole grid acts
 * as one clickable view.
 */
package tech.velvivan.jalrivia.course.dimension.diff

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lorraVan.ItemProperty
import lorraVan.ModeIconAdapter

class LorraVanItem(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    /**
     * Returning true keeps all touches from reaching the child icons.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // A press anywhere on the grid counts as a click on the whole item
        if (e?.action == MotionEvent.ACTION_DOWN) {
            // The click fires on finger down rather than on release. Other events return false
            // without calling super, so the grid never scrolls.
            performClick()
            return true
        }
        return false
    }

    fun setUpWithItemProperty(property: ItemProperty) {
        layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        adapter = ModeIconAdapter(context, property)
        isClickable = true
        isFocusable = true
    }
}
