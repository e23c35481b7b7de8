/*
 * On each scroll callback it reads the screen positions of the oval and of list_focus_menu, and
 * shifts the oval by -dy only when it is fully inside the list. dx is ignored.
 */
package main

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

/**
 *  Moves the menu oval along with the list while the oval lies within the list's bounds.
 */
class MenuOvalScrollListener(private val activity: MainActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val circleView = activity.findViewById<AppCompatImageView>(R.id.iv_menu_oval)
        // This shadows the callback's parameter, so the bounds check always uses list_focus_menu,
        // whichever list fired.
        val recyclerView = activity.findViewById<RecyclerView>(R.id.list_focus_menu)
        // One array serves both lookups, so each pair of coordinates is copied out before the next
        // call overwrites it.
        val location = intArrayOf(0, 0)

        circleView.getLocationOnScreen(location)
        val circleViewLeft = location[0]
        val circleViewTop = location[1]

        recyclerView.getLocationOnScreen(location)
        val recyclerViewLeft = location[0]
        val recyclerViewTop = location[1]

        // All four edges must lie inside. For example, an oval top at 90 with the list top at 100
        // fails, so the oval stops following once any edge crosses out.
        if (circleViewLeft >= recyclerViewLeft &&
                circleViewLeft + circleView.width <= recyclerViewLeft + recyclerView.width &&
                circleViewTop >= recyclerViewTop &&
                circleViewTop + circleView.height <= recyclerViewTop + recyclerView.height) {
            // Moves the oval with the content: scrolling down by 30 px lifts it 30 px.
            circleView.y = circleView.y - dy
        }
    }

}
