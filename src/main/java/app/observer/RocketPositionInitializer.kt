package app.observer

import androidx.recyclerview.widget.RecyclerView
import app.live.list.GroupRocketGameFragment
import tech.velvivan.jalrivia.teacher.R

/**
 * Runs once the student list is laid out: stores, per student name, the on-screen position of
 * that student's row as the starting position of the student's rocket.
 */
class RocketPositionInitializer(private val fragment: GroupRocketGameFragment) : Runnable {
    override fun run() {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.list_students) ?: return
        fragment.students.forEachIndexed { index, student ->
            val row = list.layoutManager?.findViewByPosition(index) ?: return@forEachIndexed
            val location = IntArray(2)
            row.getLocationOnScreen(location)
            fragment.rocketPositions[student.username] = location
        }
    }
}
