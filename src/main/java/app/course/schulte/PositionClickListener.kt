package app.course.schulte

import android.animation.ObjectAnimator
import android.view.View
import app.liveclass.GroupChipAdapter
import app.liveclass.TeachingPlanAdapter
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout

/**
 * Click on the item at [position] of its host: a Schulte cell's number is reported to the adapter's
 * callback, a group chip toggles its selection, a teaching plan becomes the selected one and a
 * time-panel child becomes the checked one, the arc turning to it.
 */
class PositionClickListener(private val host: Any, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (host) {
            // The check compares the number the cell shows with the next one to find.
            is SchulteGridAdapter -> host.onItemClick(host.numbers[position])
            is GroupChipAdapter -> {
                if (!host.selectedPositions.remove(position)) host.selectedPositions.add(position)
                host.notifyItemChanged(position)
            }
            is TeachingPlanAdapter -> {
                host.selectedIndex = position
                host.notifyDataSetChanged()
            }
            is TimePanelLayout -> {
                host.checkedIndex = position
                // Same angles as the panel's layout: the arc of child i starts at
                // -(90 + step / 2) + step * i, step being 360 / childCount.
                val step = 360f / host.childCount
                ObjectAnimator.ofFloat(host, "arcAngle", -(90f + step / 2f) + step * position).start()
            }
        }
    }
}
