/*
 * Handles taps on the menu oval, ignoring repeats that come too soon. An accepted tap hides
 * NorvoTor, moves the oval to the logo's screen y and stretches it vertically, clears the menu
 * selection and jumps to the last pager page.
 */
package main

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

class MenuOvalClickListener(
        private val clickInterval: Long,
        private val activity: MainActivity
) : View.OnClickListener {
    /**
     * Starts at 0, so the first tap passes whenever clickInterval is below the current epoch time.
     */
    private var lastClickTime = 0L
    override fun onClick(view: View?) {
        val current = System.currentTimeMillis()
        // Clicks within clickInterval ms of the last accepted click do nothing.
        if (current - lastClickTime > clickInterval) {
            lastClickTime = current
            activity.hideNorvoTor()
            // Fills activity.ovalLocation with the logo's screen x and y; only index 1, the y
            // value, is read next.
            activity.findViewById<AppCompatImageView>(R.id.iv_logo).getLocationOnScreen(activity.ovalLocation)
            activity.findViewById<AppCompatImageView>(R.id.iv_menu_oval).animate().y(activity.ovalLocation[1].toFloat())
            activity.findViewById<AppCompatImageView>(R.id.iv_menu_oval).animate().scaleY(1.4f)
            val previous = activity.focusMenuAdapter.selectedIndex
            // -1 means no item is selected. The old index is read first so its row can be redrawn
            // as unselected.
            activity.focusMenuAdapter.selectedIndex = -1
            activity.focusMenuAdapter.notifyItemChanged(previous)
            // Jumps without animation to the page at index focusPathArray.size - 1.
            activity.findViewById<ViewPager2>(R.id.pager_main).setCurrentItem(activity.focusPathArray.size - 1, false)
        }
    }

}
