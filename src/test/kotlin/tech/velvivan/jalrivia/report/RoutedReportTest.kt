package tech.velvivan.jalrivia.report

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The report screens that only their routes open, opened by them once the teacher is logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class RoutedReportTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun theGrowthRankingShowsTheClassAndThePickedPupilsProfile() {
        val main = AppDriver.home()
        // navigation() with no context returns the fragment instance here rather than starting
        // anything, hence the cast.
        val entry = ARouter.getInstance().build("/focusdata/growth_entry").navigation() as Fragment
        // commitNow attaches the fragment at once, so its views are in the hierarchy for the
        // findViewById calls that follow.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, entry).commitNow()
        val first = main.findViewById<TextView>(R.id.tv_first_name)
        val name = main.findViewById<TextView>(R.id.tv_user_name)
        // Nobody trained today: the class's three pupils, in the class's order, with no minutes.
        assertTrue(AppDriver.idleUntil { first.text.isNotEmpty() })
        assertEquals("Wang Xiaoming(Class 3-1)", first.text.toString())
        assertEquals("0min", main.findViewById<TextView>(R.id.tv_first_duration).text.toString())
        assertEquals("Chen Jing(Class 3-1)", main.findViewById<TextView>(R.id.tv_third_name).text.toString())
        // First place is picked at once: his profile, from all his records.
        assertTrue(AppDriver.idleUntil { name.text.toString() == "Wang Xiaoming" })
        assertEquals("39", main.findViewById<TextView>(R.id.tv_focus_duration).text.toString())
        assertEquals("26", main.findViewById<TextView>(R.id.tv_focus_coin).text.toString())
        assertEquals("80", main.findViewById<TextView>(R.id.tv_focus_best).text.toString())

        // A tap on the second place's avatar picks that pupil, so the same profile fields reload
        // with Zhao Lei's totals.
        main.findViewById<android.view.View>(R.id.iv_second_avatar).performClick()
        assertTrue(AppDriver.idleUntil { name.text.toString() == "Zhao Lei" })
        assertEquals("19", main.findViewById<TextView>(R.id.tv_focus_duration).text.toString())
        assertEquals("9", main.findViewById<TextView>(R.id.tv_focus_coin).text.toString())
    }

    @Test
    fun theNormalClassReportOpenedWithAClassShowsThatClassesReport() {
        val main = AppDriver.home()
        // Under Robolectric this start is only recorded; nextStarted takes the intent and open
        // runs the activity.
        ARouter.getInstance().build("/report/full_normal_class_report").withLong("extra_class_seq", 11).navigation(main)
        val report = AppDriver.open(AppDriver.nextStarted()!!)
        val appBar = report.findViewById<tech.velvivan.base.ui.widget.BaseAppBar>(R.id.appbar_normal_class_report)
        // The title is set only after the backend answers for class seq 11, so it is waited for
        // rather than read at once.
        assertTrue(AppDriver.idleUntil { appBar.title?.toString() == "Class 3-1" })
        // The class's curve (its pupils' records averaged) is drawn with its legend.
        assertEquals(android.view.View.VISIBLE, report.findViewById<android.view.View>(R.id.ll_class_attention).visibility)
    }
}
