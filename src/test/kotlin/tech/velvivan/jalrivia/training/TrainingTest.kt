package tech.velvivan.jalrivia.training

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.focus.ui.FocusMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.AppDriver.openMenu
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.training.ui.activity.TrainingIntroActivity
import tech.velvivan.jalrivia.course.video.MeditationActivity
import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity
import backend.TrainingBackend
import tech.velvivan.jalrivia.course.video.CourseVideoActivity
import app.dialog2.TrainingPromptDialog
import tech.velvivan.jalrivia.report.training.TrainingReportActivity
import tech.velvivan.jalrivia.report.training.TrainingReportFragment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import tech.velvivan.jalrivia.course.trainingIntro
import tech.velvivan.jalrivia.liveclass.liveClass
import tech.velvivan.jalrivia.liveclass.twoPadsJoined
import tech.velvivan.jalrivia.training.ui.widget.HeadbandContactDetectView

/** The Training tab and the trainings it opens, on the backend stand-in's training data (stubs/backend/training.json). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class TrainingTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /** The shown view whose text is [text] (the innermost one), or null. */
    private fun View.shownWithText(text: String): View? {
        if (!isShown) return null
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shownWithText(text)?.let { return it }
        return if (this is TextView && this.text.toString() == text) this else null
    }

    private fun Activity.tap(text: String) {
        check(AppDriver.idleUntil { window.decorView.shownWithText(text) != null }) { "no \"$text\" in ${AppDriver.visibleText(this)}" }
        window.decorView.shownWithText(text)!!.performClick()
        AppDriver.idle()
    }

    private fun Activity.shows(text: String) = until { AppDriver.visibleText(this).contains(text) }

    /** Waits until [done] holds, letting frames pass (lists lay out) and answers arrive meanwhile. */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            settle()
            Thread.sleep(20)
        }
        return true
    }

    private fun trainingTab(): MainActivity {
        val main = AppDriver.home()
        with(AppDriver) { main.openMenu(FocusMenuItem.TRAINING) }
        return main
    }

    /**
     * Leaves the edit mode a category page opens in, so that a card's tap opens its training: the lock box locks
     * editing as it turns checked (a page that paused has already checked it, so it takes a second tap).
     */
    private fun MainActivity.lockEditing() {
        val box = findViewById<CheckBox>(R.id.cb_training_lock)
        if (box.isChecked) box.performClick()
        box.performClick()
        settle()
        // The cards drop a tap that comes within a second (wall clock) of the last one.
        Thread.sleep(1100)
    }

    /**
     * Turns the shown page's edit mode on, where the card of [name] can be ticked for the class: the lock box, as it
     * turns unchecked, turns it on for the resumed page; a page whose mode is off while the box is already unchecked
     * takes a check and an uncheck, as a user would do.
     */
    private fun MainActivity.editUnlocks(name: String): View {
        val box = findViewById<CheckBox>(R.id.cb_training_lock)
        check(until { card(name).findViewById<View>(R.id.cb_lock).isShown || false.also { box.performClick() } }) {
            "the page of \"$name\" does not turn to edit mode"
        }
        ShadowToast.reset()
        return card(name)
    }

    /** Lets a frame pass, so that lists lay out their changed rows. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The card of the training named [name] on the shown category page. */
    private fun MainActivity.card(name: String): View {
        check(AppDriver.idleUntil { window.decorView.shownWithText(name) != null }) { "no \"$name\" in ${AppDriver.visibleText(this)}" }
        var v: View = window.decorView.shownWithText(name)!!
        while (v.id != R.id.card_subcategory) v = v.parent as View
        return v
    }

    private fun View.label(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens a training's intro from its card on the Training tab. */
    private fun openIntro(category: String, name: String, group: String? = null): Activity {
        val main = trainingTab()
        main.tap(category)
        group?.let { main.tap(it) }
        // The page's list comes with the backend's answer; its adapter starts in the edit mode the lock box ends.
        assertTrue(main.shows(name))
        main.lockEditing()
        main.card(name).performClick()
        val intro = AppDriver.nextStarted()!!
        assertEquals(TrainingIntroActivity::class.java.name, intro.component!!.className)
        return AppDriver.open(intro)
    }

    @Test
    fun browseCategoriesGroupsFavouritesAndUnlockATrainingForTheClass() {
        val main = trainingTab()
        // The first category's trainings, each marked as locked or unlocked for the current class (Class 3-1).
        assertTrue(until { main.card("Calm Breathing").label(R.id.tv_lock_status) == "Unlocked for this class" })

        // A category with groups shows them as sub-category tabs, the first one's trainings first.
        main.tap("Attention skills")
        assertTrue(main.shows("Selective"))
        assertTrue(main.shows("Colour Judge"))
        main.tap("Distributive")
        assertTrue(main.shows("Schulte Grid"))
        assertFalse(AppDriver.visibleText(main).contains("Colour Judge"))

        // Unlock a training for the class: tick it while editing, then lock editing, which sends the change.
        val schulte = main.editUnlocks("Schulte Grid")
        assertTrue(until { schulte.label(R.id.tv_lock_status) == "Locked for this class" })
        schulte.performClick()
        assertEquals("Unlocked for this class", schulte.label(R.id.tv_lock_status))
        main.lockEditing()
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "Unlocked for the class" })
        // The page is loaded again from the backend: the training now reads as unlocked.
        assertTrue(AppDriver.idleUntil { main.card("Schulte Grid").label(R.id.tv_lock_for_teacher) == "Unlocked" })
        assertTrue(TrainingBackend.unlocked(11).contains(302L))

        // The favourites box (shown for the video lessons) swaps the page's list for the teacher's favourites.
        main.tap("Video lessons")
        assertTrue(main.shows("Sitting Still"))
        main.findViewById<CheckBox>(R.id.cb_training_favourite).apply { assertTrue(isShown) }.performClick()
        assertTrue(until { !AppDriver.visibleText(main).contains("Sitting Still") })
        assertTrue(main.shows("How to Listen in Class"))
    }

    @Test
    fun theIntroPlaysItsGuideShowsTheFocusHistoryAndStartsTheCourseHere() {
        val intro = openIntro("Meditation", "Calm Breathing")
        assertEquals("Calm Breathing", intro.findViewById<BaseAppBar>(R.id.toolbar).title)
        assertTrue(intro.shows("Sit still, close your eyes and follow your breath."))
        // The guide sound plays as the intro opens.
        assertTrue(intro.findViewById<View>(R.id.view_sound).isShown)
        // The focus history of the teacher's two earlier records of this training.
        assertTrue(intro.shows("Trained 2 times"))
        assertTrue(intro.shows("Best focus  60.0"))
        assertTrue(intro.shows("Last focus  45.0"))
        // Not in a live class: there is nothing to push to, and the contact button plays the course here.
        assertFalse(intro.findViewById<View>(R.id.btn_push).isShown)
        intro.findViewById<View>(R.id.view_contact_progress).performClick()
        val course = AppDriver.nextStarted()!!
        assertEquals(MeditationActivity::class.java.name, course.component!!.className)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun inALiveClassTheContactCheckFollowsThePupilsHeadbands() {
        val main = AppDriver.home()
        liveClass(main = main)
        twoPadsJoined().first().sendAttention(65)
        val intro = trainingIntro("Meditation", "Calm Breathing", main = main)
        // The class's attention reaches the check: its ring runs up to full.
        val contact = intro.findViewById<HeadbandContactDetectView>(R.id.view_contact_progress)
        assertTrue(AppDriver.idleUntil { contact.targetProgress == 100 })
    }

    @Test
    fun aTrainingThatIsNotReadyOpensNothing() {
        val main = trainingTab()
        main.tap("Neurofeedback")
        assertTrue(main.shows("Rocket Launch"))
        main.lockEditing()
        main.card("Rocket Launch").performClick()
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == "Course not ready" })
        assertNull(AppDriver.nextStarted(waitMs = 300))
    }

    /** The result dialog a course shows once its record is uploaded (the reward dialog of a training). */
    private fun resultDialog(): TrainingPromptDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<TrainingPromptDialog>().lastOrNull { it.isShowing }

    /** "Play here" on a training's intro: the course it opens. */
    private fun playHere(intro: Activity): Activity {
        intro.findViewById<View>(R.id.view_contact_progress).performClick()
        return AppDriver.open(AppDriver.nextStarted()!!)
    }

    @Test
    fun aCourseEndsUploadsItsRecordShowsItsResultAndOpensItsReport() {
        val course = playHere(openIntro("Meditation", "Calm Breathing"))
        // The course's sound plays to its end: the record is uploaded and the reward dialog shows the coins it earned.
        assertTrue(until { resultDialog() != null })
        val record = TrainingBackend.records("training").last()
        assertEquals(101L, record.courseId)
        assertEquals(3L, record.id)
        val dialog = resultDialog()!!
        assertTrue(until { dialog.findViewById<TextView>(R.id.text_reward_coin)!!.text.toString() == "Focus coins: ${record.award}" })
        dialog.findViewById<View>(R.id.btn_reward_read_report)!!.performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals(TrainingReportActivity::class.java.name, report.component!!.className)
        assertEquals("3", report.getStringExtra("extra_chart_record_id"))
        assertTrue(course.isFinishing)
        val page = AppDriver.open(report)
        // The report of the stored record: its title and its figures computed by the backend.
        assertTrue(page.shows("Calm Breathing"))
    }

    @Test
    fun theMeditationPlaysItsServedSoundAndSlidesItsChartCardAway() {
        val course = playHere(openIntro("Meditation", "Calm Breathing")) as MeditationActivity
        // The player plays the training's sound from the stand-in, without its controls.
        val player = course.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.video_payer)
        assertTrue(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/calm-breathing.wav"))
        assertFalse(player.useController)
        // Its result reads as relaxation (a meditation's report), not focus.
        assertTrue(until { resultDialog() != null })
        assertTrue(until { resultDialog()!!.findViewById<TextView>(R.id.text_reward_description)!!.text.toString().contains("relaxed") })
        // The toggle slides the attention card off to the left, and back.
        val card = course.findViewById<View>(R.id.layout_line_chart_card)
        course.findViewById<View>(R.id.img_card_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(-372f * course.resources.displayMetrics.density, card.translationX, 0.5f)
        Thread.sleep(1100)
        course.findViewById<View>(R.id.img_card_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, card.translationX, 0.5f)
    }

    @Test
    fun aVideoLessonShowsItsTitleOnThePlayerAndUploadsItsRecordWhenItEnds() {
        val course = playHere(openIntro("Video lessons", "How to Listen in Class"))
        assertEquals(CourseVideoActivity::class.java.name, course.javaClass.name)
        // The player's controller carries the lesson's title and a back button.
        assertEquals("How to Listen in Class", course.findViewById<TextView>(R.id.text_title).text.toString())
        assertTrue(course.findViewById<View>(R.id.btn_back).hasOnClickListeners())
        assertTrue(until { resultDialog() != null })
        assertEquals(1601L, TrainingBackend.records("training").last().courseId)
    }

    @Test
    fun aPartnerCourseLoadsItsPageAndTheBridgeUploadsItsResult() {
        val course = playHere(openIntro("Attention skills", "Story Garden", group = "Distributive")) as FenteraHybridActivity
        // The page of the partner's content, as the stand-in names it for this training's course.
        assertTrue(until { shadowOf(course.webView).lastLoadedUrl?.endsWith("/media/story-garden.html") == true })
        // The page's calls through its bridge ("fentera"): started, its result, the end.
        val bridge = shadowOf(course.webView).getJavascriptInterface("fentera") as FenteraHybridActivity
        bridge.sendStartFlag("")
        AppDriver.idle()
        assertTrue(course.isTrainingStarted())
        bridge.sendGameData("""{"originalData":[{"ACC":1,"CResp":"a","Device":"pad","RT":800,"Resp":"a","STIM":1}],
            "resultData":{"errorNum":0,"rightNum":1,"totalNum":1,"totalTime":5,"totalTurn":1},
            "tempScore":100,"timeConsuming":5,"startTime":1765872000000,"endTime":1765872005000}""")
        assertTrue(until { TrainingBackend.records("fentera").isNotEmpty() })
        val record = TrainingBackend.records("fentera").single()
        assertEquals(303L, record.courseId)
        assertEquals(100, record.score)
        assertEquals("EXT-303", record.extra["externalCourseId"])
        bridge.sendGameEndFlag("")
        AppDriver.idle()
        assertTrue(course.isFinishing)
    }

    @Test
    fun aPartnerVideoPlaysOnTheVideoTokenTheStandInGives() {
        val course = playHere(openIntro("Attention skills", "Partner Video"))
        assertEquals(tech.velvivan.jalrivia.course.fentera.FenteraVideoActivity::class.java, course.javaClass)
        // The player starts on the play token for the training's partner video; the training starts with it.
        assertTrue(until { (course as tech.velvivan.jalrivia.course.fentera.FenteraVideoActivity).isTrainingStarted() })
        // Prepared on that token: the loading view goes and the controls show the time left.
        assertFalse(course.findViewById<View>(R.id.aliyun_loading).isShown)
        assertTrue(until { course.findViewById<View>(R.id.aliyun_progress).isShown })
    }

    @Test
    fun leavingAStartedCourseAsksFirstAndSavesNothing() {
        val course = playHere(openIntro("Attention skills", "Story Garden", group = "Distributive")) as FenteraHybridActivity
        assertTrue(until { shadowOf(course.webView).lastLoadedUrl != null })
        (shadowOf(course.webView).getJavascriptInterface("fentera") as FenteraHybridActivity).sendStartFlag("")
        AppDriver.idle()
        // The frame's back button, while the course runs: the code's warning, and "Leave" ends it unsaved.
        course.findViewById<View>(R.id.btn_back).performClick()
        AppDriver.idle()
        val warning = ShadowDialog.getLatestDialog() as dialog.BaseAlertDialog
        assertTrue(warning.isShowing)
        assertEquals("Leave", warning.findViewById<TextView>(R.id.btn_negative)!!.text.toString())
        assertTrue(warning.window!!.decorView.shownWithText("Leave the training now? This session will not be saved.") != null)
        warning.findViewById<View>(R.id.btn_negative)!!.performClick()
        AppDriver.idle()
        assertTrue(course.isFinishing)
        assertTrue(TrainingBackend.records("fentera").isEmpty())
    }
}
