/*
 * Drives the Promote tab under Robolectric from the home screen: the course grid's progress and
 * lock, one course taken step by step to its report, a game played, and the day's homework opened.
 * Helpers wait for the grid's first row to be bound, read views by id or by text, advance the main
 * looper's clock, and find the view of the current course step. A pupil's upload goes straight to
 * the backend over HTTP through the stateless Pad object, which logs in and then posts with the
 * token it got back; the test then switches tabs away and back so the grid shows the new progress.
 */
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
import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity
import app.dialog2.ResultDialog
import org.robolectric.shadows.ShadowDialog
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
        // Robolectric's log output goes to standard output for every test that starts here.
        ShadowLog.stream = System.out
        val main = AppDriver.home()
        main.openMenu(FocusMenuItem.PROMOTE)
        return main
    }

    private fun MainActivity.courseGrid(): RecyclerView {
        // The grid counts as ready only once it exists, has at least one item and has bound the
        // first row's view holder, so row(0) can be read straight away.
        assertTrue(AppDriver.idleUntil { findViewById<RecyclerView?>(R.id.grid_promote_main)?.run { (adapter?.itemCount ?: 0) > 0 && findViewHolderForAdapterPosition(0) != null } == true })
        return findViewById(R.id.grid_promote_main)
    }

    /**
     * Advances the main looper's simulated clock by ms and runs whatever becomes due; no real time
     * passes.
     */
    private fun advance(ms: Long) = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** The view of the step the course page shows. */
    private fun CourseMainActivity.step() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_course_main)!!
        .childFragmentManager.fragments.last().requireView()

    /**
     * The holder is found only if the row at that position is bound; otherwise the !! throws.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** The view under this one that shows [text]. */
    private fun View.withText(text: String): View {
        // Searches depth-first with no visibility check. Because runCatching is inline, a match in
        // a child returns from withText at once, while a child's NoSuchElementException is caught
        // and the next child is tried.
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).runCatching { return withText(text) }
        throw NoSuchElementException(text)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun courseGroupsShowEachPlanWithItsProgressAndLock() {
        val main = promoteTab()
        val grid = main.courseGrid()
        assertTrue(AppDriver.idleUntil { grid.adapter!!.itemCount == 3 })
        assertTrue(AppDriver.idleUntil { grid.row(0).text(R.id.tv_title_item_course_grid) == "Lesson 1: Listening closely" })
        // Progress reads the plan's index over the plan count, then its state, so the first of
        // three plans shows "1/3·Completed".
        assertTrue(AppDriver.idleUntil { grid.row(0).text(R.id.tv_index_progress) == "1/3·Completed" })
        assertTrue(AppDriver.idleUntil { grid.row(2).text(R.id.tv_index_progress) == "3/3·Not started" })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(main).containsAll(listOf("Focus courses", "Today's homework")) })

        // Plan 3 waits for plan 2, which no pupil has done yet.
        grid.row(2).performClick()
        // The locked third plan shows the not-ready toast, and the next line checks that nothing
        // starts within 300 ms.
        assertTrue(AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.promote_course_not_ready) })
        assertEquals(null, AppDriver.nextStarted(waitMs = 300))

        grid.row(1).performClick()
        val course = AppDriver.nextStarted()!!
        assertEquals(CourseMainActivity::class.java.name, course.component!!.className)
        // The extra "extras_course_id" carries the plan's course id, 102 for the second row; 0 is
        // the default if it is missing.
        assertEquals(102L, course.getLongExtra("extras_course_id", 0))
    }

    @Test
    fun aCourseIsTakenStepByStepToItsReport() {
        val main = promoteTab()
        main.courseGrid().row(0).performClick()
        val course = AppDriver.open(AppDriver.nextStarted()!!) as CourseMainActivity
        val menu = course.findViewById<RecyclerView>(R.id.list_course_menu)
        // Waiting for position 2 makes sure all three menu rows are bound before row(1) and row(2)
        // are tapped.
        assertTrue(AppDriver.idleUntil { menu.findViewHolderForAdapterPosition(2) != null })
        assertTrue(AppDriver.idleUntil { course.findViewById<TextView>(R.id.tv_title_menu_course_main).text.toString() == "Lesson 1: Listening closely" })

        // The first step shows as the course opens.
        assertTrue(AppDriver.idleUntil { course.step().text(R.id.tv_short_hint) == "Breathe slowly and count to five." })

        // Step 2: its brief, and the class's last and best focus on it from the records held.
        menu.row(1).performClick()
        assertTrue(AppDriver.idleUntil { course.step().text(R.id.tv_short_hint) == "Keep your eyes on the moving dot." })
        // The page shows the step before's figures (the course's shared ones) until the step's own have come.
        assertTrue(AppDriver.idleUntil { course.step().text(R.id.tv_last_focus) == "58.2" })
        // The best value is the string resource followed directly by the number.
        assertTrue(AppDriver.idleUntil { course.step().text(R.id.tv_best_focus) == course.getString(R.string.promote_best_focus_value) + "80.2" })
        course.step().findViewById<View>(R.id.btn_start_course).performClick()
        val video = AppDriver.nextStarted()!!
        assertEquals("tech.velvivan.jalrivia.course.video.CourseVideoActivity", video.component!!.className)

        // The last step is the course's report page.
        menu.row(2).performClick()
        // idle lets the navigation to the report finish before the nav host's child fragments are
        // searched for CourseReportFragment.
        AppDriver.idle()
        assertTrue(course.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_course_main)!!
            .childFragmentManager.fragments.any { it is tech.velvivan.jalrivia.promote.ui.fragments.CourseReportFragment })
    }

    @Test
    fun aCoursePlayedHereUploadsNothingAndAPupilsRecordUnlocksTheNextCourse() {
        // Plan 2's only step is the colour-judge game. Played here on the game's clock, it ends with the result
        // dialog; the teacher's app uploads no promote record (the pupils' pads do).
        val main = promoteTab()
        main.courseGrid().row(1).performClick()
        val course = AppDriver.open(AppDriver.nextStarted()!!) as CourseMainActivity
        assertTrue(AppDriver.idleUntil { course.step().text(R.id.tv_short_hint) == "Say whether the word names its own colour." })
        course.step().findViewById<View>(R.id.btn_start_course).performClick()
        val game = AppDriver.open(AppDriver.nextStarted()!!) as androidx.appcompat.app.AppCompatActivity
        assertEquals(ColorJudgeActivity::class.java, game.javaClass)
        // The game opens with a single dialog fragment, and its "Yes" view is tapped as the
        // answer.
        AppDriver.idle()
        game.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single()
            .requireView().withText("Yes").performClick()
        // 91 seconds of the game clock run at once; after that, each check advances another 100 ms
        // until a shown ResultDialog appears.
        advance(91_000)
        assertTrue(AppDriver.idleUntil { advance(100); ShadowDialog.getShownDialogs().any { it is ResultDialog && it.isShowing } })
        main.openMenu(FocusMenuItem.TRAINING)
        main.openMenu(FocusMenuItem.PROMOTE)
        // "2/3·Not started" after switching tabs away and back shows that playing the game here
        // recorded nothing for plan 2.
        assertTrue(AppDriver.idleUntil { main.courseGrid().row(1).text(R.id.tv_index_progress) == "2/3·Not started" })

        // A pupil's pad uploads its record of the step, as the pupils' app does when the course ends.
        val token = Pad.login("13800000002", "Student#2024")
        val answer = Pad.post(token, "b/promote/record",
            """{"localId":"pad-1","localCreated":1766000000000,"localUpdated":1766000300000,"planItemId":1021,"score":70,"eeg":{"focusData":[],"meditationData":[50,52],"attentionData":[66,74],"timestampData":[],"startTimestamp":0,"endTimestamp":0}}""")
        // The reply must report avgAttention 70.0, which equals both the score and the mean of
        // attentionData 66 and 74; the reply text serves as the failure message.
        assertTrue(answer, answer.contains("\"avgAttention\":70.0"))
        main.openMenu(FocusMenuItem.TRAINING)
        main.openMenu(FocusMenuItem.PROMOTE)
        val grid = main.courseGrid()
        // After the pupil's record, plan 2 reads Completed, and plan 3 now opens with course id
        // 103 instead of the not-ready toast.
        assertTrue(AppDriver.idleUntil { grid.row(1).text(R.id.tv_index_progress) == "2/3·Completed" })
        grid.row(2).performClick()
        assertEquals(103L, AppDriver.nextStarted()!!.getLongExtra("extras_course_id", 0))
    }

    @Test
    fun theDaysHomeworkStarts() {
        val main = promoteTab()
        main.courseGrid()
        // The tab is found by its text within the tab layout, not by its position.
        main.findViewById<View>(R.id.tab_layout_promote).withText("Today's homework").performClick()
        assertTrue(AppDriver.idleUntil { main.findViewById<View?>(R.id.btn_start_homework)?.isShown == true })
        main.findViewById<View>(R.id.btn_start_homework).performClick()
        val web = AppDriver.nextStarted()!!
        assertEquals("tech.velvivan.jalrivia.course.game.hybrid.ThirdPartyHybridActivity", web.component!!.className)
        val hybrid = AppDriver.open(web)
        val page = hybrid.findViewById<android.view.ViewGroup>(R.id.fl_web_container).getChildAt(0) as android.webkit.WebView
        // The page the day's homework names, as the promote web steps load theirs: the stand-in serves it.
        val url = org.robolectric.Shadows.shadowOf(page).lastLoadedUrl
        assertTrue(url, url.endsWith("/media/evening-story.html"))
        val served = java.net.URL(url).openStream().use { String(it.readBytes()) }
        assertTrue(served, served.contains("<html>"))
        assertTrue(page.settings.javaScriptEnabled)
    }
}

/** A pupil's pad as the backend sees it: its own login and uploads. */
object Pad {
    /**
     * Sends one request to the backend's base URL plus path. doOutput lets the body be written,
     * the JSON content type is set, and a Bearer header is added when there is a token. The reply
     * body is read whole; for an error status HttpURLConnection's inputStream throws IOException,
     * which fails the calling test.
     */
    private fun call(method: String, path: String, token: String?, body: String): String {
        val connection = java.net.URL(AppDriver.backend.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    fun login(phone: String, password: String): String {
        val answer = call("POST", "b/auth/login", null, """{"loginName":"$phone","password":"$password","isPasswordClientEncoded":false}""")
        // The token is taken from the reply with a regex for a lowercase hex string; the !! throws
        // if the reply holds none.
        return Regex("\"token\":\"([0-9a-f]+)\"").find(answer)!!.groupValues[1]
    }

    /**
     * Posts the body to path with the given token as a Bearer header.
     */
    fun post(token: String, path: String, body: String) = call("POST", path, token, body)
}
