package tech.velvivan.jalrivia.training

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.dialog2.TrainingPromptDialog
import backend.TrainingBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity
import tech.velvivan.jalrivia.course.ui.widget.TimePanelLayout
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The class task timer, opened by the intent its own notification holds (no screen of the app opens it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ClassTaskTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun aTaskOfTheChosenLengthRunsOnTheClockAndEndsWithItsRecord() {
        val main = AppDriver.home()
        val task = AppDriver.open(Intent(main, ClassTaskActivity::class.java))
        // The second length of the panel, 10 minutes.
        task.findViewById<TimePanelLayout>(R.id.time_panel).getChildAt(1).performClick()
        task.findViewById<View>(R.id.btn_start_timer).performClick()
        AppDriver.tick(30_000)
        // Half a minute on: 9 minutes and some seconds left.
        val remaining = task.findViewById<TextView>(R.id.tv_time_remaining).text.toString()
        assertTrue(remaining, remaining.matches(Regex("09:[0-5][0-9]")))

        // The rest of the ten minutes, with time to spare.
        AppDriver.tick(600_000)
        assertTrue(AppDriver.idleUntil { TrainingBackend.records("task").isNotEmpty() })
        val record = TrainingBackend.records("task").single()
        assertEquals("600", record.extra["originDuration"])
        fun dialog() = ShadowDialog.getShownDialogs().filterIsInstance<TrainingPromptDialog>().lastOrNull { it.isShowing }
        assertTrue(AppDriver.idleUntil { dialog() != null })
        assertEquals(task.getString(R.string.course_focus_coin, record.award),
            dialog()!!.findViewById<TextView>(R.id.text_reward_coin).text.toString())
    }
}
