/*
 * Handles picking a focus menu entry: it slides the oval to the entry's position, shows NorvoTor,
 * and moves the main pager to the same position.
 */
package main

import androidx.viewpager2.widget.ViewPager2
import app.focus.ui.FocusMenuItem
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

class FocusMenuSelectAction(val activity: MainActivity) : Function2<FocusMenuItem, Int, Unit> {
    override fun invoke(focusMenu: FocusMenuItem, position: Int) {
        activity.animateOvalToPosition(position)
        // Every branch calls showNorvoTor, so which item was picked does not change this step.
        when (focusMenu) {
            FocusMenuItem.MINE -> activity.showNorvoTor()
            FocusMenuItem.CLASS_DATA -> activity.showNorvoTor()
            FocusMenuItem.TRAINING -> activity.showNorvoTor()
            FocusMenuItem.LIVE_CLASS -> activity.showNorvoTor()
            FocusMenuItem.PROMOTE -> activity.showNorvoTor()
        }
        // Passing false jumps straight to the page. The menu position is also the pager index, so
        // menu order must match page order.
        activity.findViewById<ViewPager2>(R.id.pager_main).setCurrentItem(position, false)
    }
}
