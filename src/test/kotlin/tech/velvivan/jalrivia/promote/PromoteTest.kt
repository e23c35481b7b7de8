package tech.velvivan.jalrivia.promote

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.focus.ui.FocusMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.promote.ui.activities.CourseMainActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

/** The Promote tab: course groups, taking a course step by step, the day's homework. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class PromoteTest {
    @get:Rule
    val freshProcess = FreshProcess()

    private fun promoteTab(): MainActivity {
        ShadowLog.stream = System.out
        val main = AppDriver.home()
        main.openMenu(FocusMenuItem.PROMOTE)
        return main
    }

    private fun MainActivity.courseGrid(): RecyclerView {
        val grid = findViewById<RecyclerView>(R.id.grid_promote_main)
        assertTrue(AppDriver.idleUntil { (grid.adapter?.itemCount ?: 0) > 0 && grid.findViewHolderForAdapterPosition(0) != null })
        return grid
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun courseGroupsShowEachPlanWithItsProgressAndLock() {
        val main = promoteTab()
        val grid = main.courseGrid()
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals("Focus basics 1", grid.row(0).text(R.id.tv_title_item_course_grid))
        assertEquals("1/3·Completed", grid.row(0).text(R.id.tv_index_progress))
        assertEquals("3/3·Uncompleted", grid.row(2).text(R.id.tv_index_progress))
        assertTrue(AppDriver.visibleText(main).containsAll(listOf("Focus courses", "Today's homework")))

        // Plan 3 waits for plan 2, which no pupil has done yet.
        grid.row(2).performClick()
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.promote_course_not_ready) })
        assertEquals(null, AppDriver.nextStarted(waitMs = 300))

        grid.row(1).performClick()
        val course = AppDriver.nextStarted()!!
        assertEquals(CourseMainActivity::class.java.name, course.component!!.className)
        assertEquals(102L, course.getLongExtra("extras_course_id", 0))
    }
}
