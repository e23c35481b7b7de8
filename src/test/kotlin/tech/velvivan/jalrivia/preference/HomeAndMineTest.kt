package tech.velvivan.jalrivia.preference

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.focus.ui.FocusMenuItem
import app.focus.ui.FocusMenuItems
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import dialog.BaseAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackResultActivity
import tech.velvivan.jalrivia.preference.ui.activities.MessageActivity
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import java.io.File

/** The home screen and the Mine tab's jobs, from the launcher and the teacher's login, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HomeAndMineTest {
    @get:Rule
    val freshProcess = FreshProcess()

    private fun MainActivity.page(): Fragment? {
        val index = findViewById<ViewPager2>(R.id.pager_main).currentItem
        return supportFragmentManager.findFragmentByTag("f" + index)
    }

    /** The Mine tab of the home screen. */
    private fun mine(): MainActivity = AppDriver.home().also { with(AppDriver) { it.openMenu(FocusMenuItem.MINE) } }

    /** Taps the Mine tab's row with the given title and opens the screen it starts. */
    private fun MainActivity.openEntry(title: Int): Activity {
        val list = findViewById<RecyclerView>(R.id.list_preference)
        val text = getString(title)
        lateinit var row: View
        check(AppDriver.idleUntil {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title_preference_item).text == text }?.also { row = it } != null
        })
        row.performClick()
        return AppDriver.open(AppDriver.nextStarted()!!)
    }

    private fun shownDialog() = ShadowDialog.getShownDialogs().filterIsInstance<BaseAlertDialog>().lastOrNull { it.isShowing }

    private fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun theFiveMenuEntriesOpenTheirPagesAndTheHomeShowsTheSchool() {
        val main = AppDriver.home()
        assertEquals("Riverside Primary School", main.findViewById<TextView>(R.id.tv_school_name).text.toString())
        val pages = mapOf(
            FocusMenuItem.PROMOTE to "PromoteMainFragment",
            FocusMenuItem.TRAINING to "TrainingMainFragment",
            FocusMenuItem.CLASS_DATA to "ClassEntryFragment",
            FocusMenuItem.LIVE_CLASS to "LiveClassFragment",
            FocusMenuItem.MINE to "PreferenceFragment",
        )
        for (item in FocusMenuItems.ITEMS) {
            with(AppDriver) { main.openMenu(item) }
            assertEquals(pages[item], main.page()!!.javaClass.simpleName)
        }
        assertEquals(listOf("Promote", "Training", "Class data", "Live class", "Mine"),
            main.findViewById<RecyclerView>(R.id.list_focus_menu).let { list ->
                (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(R.id.tv_menu_text)).text.toString() }
            })
        // The Mine tab shows the user from the backend.
        assertEquals("Ms. Li", main.findViewById<TextView>(R.id.text_username).text.toString())
    }
}
