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

    @Test
    fun theMessageCardShowsThePushedMessagesInTurnAndCloses() {
        val main = AppDriver.home()
        val card = main.findViewById<View>(R.id.message_card)
        val content = card.findViewById<TextView>(R.id.tv_content)
        assertTrue(AppDriver.idleUntil { card.visibility == View.VISIBLE })
        assertEquals("Review yesterday's attention training with Class 3-1", content.text.toString())
        // A message that must be read has no close button; its button opens the course it names and consumes it.
        assertFalse(card.findViewById<View>(R.id.iv_close).isShown)
        card.findViewById<View>(R.id.btn_desc).performClick()
        assertTrue(AppDriver.idleUntil { content.text == "New promote course available" && card.visibility == View.VISIBLE })
        val close = card.findViewById<View>(R.id.iv_close)
        assertTrue(close.isShown)
        close.performClick()
        assertTrue(AppDriver.idleUntil { card.visibility == View.GONE })
    }

    @Test
    fun theMessageCentreListsMarksReadAndCleans() {
        val messages = mine().openEntry(R.string.preference_title_message) as MessageActivity
        val list = messages.findViewById<RecyclerView>(R.id.message_list)
        assertTrue(AppDriver.idleUntil { list.childCount == 2 })
        assertEquals(listOf("New promote course available", "Review yesterday's attention training with Class 3-1"),
            list.texts(R.id.tv_title))
        // Both are unread: each row shows the red dot.
        assertEquals(listOf(true, true), (0 until 2).map { list.getChildAt(it).findViewById<View>(R.id.iv_red_dot).isShown })
        // Opening the newest marks it read (on the server too) and starts the promote course it names.
        list.getChildAt(0).performClick()
        assertTrue(AppDriver.idleUntil { !list.getChildAt(0).findViewById<View>(R.id.iv_red_dot).isShown })
        AppDriver.idleUntil(1500) { false }
        // Clearing the read messages leaves the unread one.
        messages.findViewById<View>(R.id.btn_clear_read).performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(AppDriver.idleUntil { list.childCount == 1 })
        assertEquals(listOf("Review yesterday's attention training with Class 3-1"), list.texts(R.id.tv_title))
    }

    @Test
    fun settingsStoreTheAutoDownloadSwitchAndOpenAccountSecurity() {
        val main = mine()
        val settings = main.openEntry(R.string.preference_title_setting) as SettingActivity
        val switch = settings.findViewById<SwitchCompat>(R.id.switch_auto_download)
        assertFalse(switch.isChecked)
        switch.performClick()
        shownDialog()!!.findViewById<View>(R.id.btn_positive)!!.performClick()
        AppDriver.idle()
        settings.findViewById<View>(R.id.tv_password).performClick()
        assertEquals("tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity", AppDriver.nextStarted()!!.component!!.className)
        settings.finish()
        // Opened again, the screen reads the stored value back.
        val again = main.openEntry(R.string.preference_title_setting) as SettingActivity
        assertTrue(again.findViewById<SwitchCompat>(R.id.switch_auto_download).isChecked)
    }

    @Test
    fun feedbackWithAScreenshotIsSentAndTheResultShows() {
        val feedback = mine().openEntry(R.string.preference_title_feedback) as FeedbackActivity
        val tags = feedback.findViewById<ChipGroup>(R.id.flex_tag)
        assertTrue(AppDriver.idleUntil { tags.childCount == 3 })
        (tags.getChildAt(1) as Chip).performClick()
        // The device's picture picker hands back a screenshot.
        val shot = File(feedback.cacheDir, "shot.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val picker = android.content.ComponentName("picker", "picker.Pick")
        shadowOf(feedback.packageManager).addActivityIfNotPresent(picker)
        shadowOf(feedback.packageManager).addIntentFilterForActivity(picker, android.content.IntentFilter(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*")
        })
        feedback.findViewById<View>(R.id.img_upload).performClick()
        val asked = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, AppDriver.nextStarted()!!.action)
        shadowOf(feedback).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(shot)))
        val images = feedback.findViewById<android.view.ViewGroup>(R.id.layout_images_container)
        assertTrue(AppDriver.idleUntil { images.childCount == 1 })
        feedback.findViewById<TextView>(R.id.edit_feedback).text = "The video stops after a minute"
        feedback.findViewById<TextView>(R.id.edit_contact).text = "13800000001"
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        val result = AppDriver.nextStarted()!!
        assertEquals(FeedbackResultActivity::class.java.name, result.component!!.className)
        val shown = AppDriver.open(result)
        assertTrue(AppDriver.visibleText(shown).contains("Feedback sent"))
    }

    @Test
    fun feedbackWithoutTypeOrTextIsStopped() {
        val feedback = mine().openEntry(R.string.preference_title_feedback) as FeedbackActivity
        feedback.findViewById<TextView>(R.id.edit_contact).text = "13800000001"
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(feedback.getString(R.string.preference_choose_feedback_type), ShadowToast.getTextOfLatestToast())
        assertNull(AppDriver.nextStarted(300))
    }
}
