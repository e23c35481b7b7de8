package tech.velvivan.jalrivia.report

import android.app.Activity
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
import tech.velvivan.jalrivia.report.ui.activity.ReportMainActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity

/** The Class data tab and the reports it leads to, computed by the backend stand-in from the records it holds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ReportTest {
    @get:Rule
    val freshProcess = FreshProcess()

    private fun classData(): MainActivity {
        ShadowLog.stream = System.out
        val main = AppDriver.home()
        main.openMenu(FocusMenuItem.CLASS_DATA)
        return main
    }

    private fun Activity.rows(id: Int): RecyclerView {
        val list = findViewById<RecyclerView>(id)
        assertTrue(AppDriver.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        return list
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The pupil's report home, reached from the first row of the class ranking. */
    private fun reportOfFirstPupil(): Activity {
        val main = classData()
        main.rows(R.id.list_student_rank).row(0).performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals(ReportMainActivity::class.java.name, report.component!!.className)
        return AppDriver.open(report)
    }

    @Test
    fun theClassRankingListsPupilsByTheCoinsTheirRecordsEarned() {
        val main = classData()
        val ranks = main.rows(R.id.list_student_rank)
        assertEquals(3, ranks.adapter!!.itemCount)
        assertEquals("Wang Xiaoming", ranks.row(0).text(R.id.tv_name_item_rank))
        assertEquals("26", ranks.row(0).text(R.id.tv_focus_coin_item_rank))
        assertEquals("Zhao Lei", ranks.row(1).text(R.id.tv_name_item_rank))
        assertEquals("9", ranks.row(1).text(R.id.tv_focus_coin_item_rank))
        assertEquals("Class 3-1", ranks.row(2).text(R.id.tv_class_item_rank))

        ranks.row(0).performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals(ReportMainActivity::class.java.name, report.component!!.className)
        assertEquals(2001L, report.getLongExtra("extra_student_id", 0))
    }

    @Test
    fun aPupilsReportHomeListsTheHistoryOfEachKind() {
        val report = reportOfFirstPupil()
        AppDriver.idleUntil(3000) { false }
        println("REPORT: " + AppDriver.visibleText(report))
        //DUMP
    }
}
