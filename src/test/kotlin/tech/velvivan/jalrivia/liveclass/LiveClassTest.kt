package tech.velvivan.jalrivia.liveclass

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.velvivan.jalrivia.liveclass.services.TeacherLiveClassService
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassActivity
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The live class: a lesson plan picked and the class started from the Live class tab, with pupils' pads played over RTM. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class LiveClassTest {
    @get:Rule
    val freshProcess = FreshProcess()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Waits until [done] holds, moving the clock on a second at a time: the service reads the pads' data once a second. */
    private fun secondsUntil(done: () -> Boolean) = AppDriver.idleUntil { AppDriver.tick(1000); done() }

    @Test
    fun startingAClassRunsTheServiceAndJoinsTheClassChannel() {
        val starter = liveClassStarter()
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(starter).containsAll(listOf("Focus courses", "Lesson 1: Listening closely", "Lesson 2: Eyes on the target")) })
        val shown = AppDriver.visibleText(starter)
        // Homework categories are not offered for a class.
        assertTrue("Today's homework" !in shown)
        starter.findViewById<View>(R.id.btn_start).performClick()
        val next = AppDriver.nextStarted()!!
        assertEquals(LiveClassActivity::class.java.name, next.component!!.className)
        val live = AppDriver.open(next)
        AppDriver.runServices()
        assertNotNull(AppDriver.runningService(TeacherLiveClassService::class.java))
        assertTrue(AppDriver.idleUntil { live.text(R.id.text_students_count) == "3" })
        assertEquals("0", live.text(R.id.text_headbands_count))
        // The teacher's app is in the class channel: a pad that joins is told the class's state.
        val pad = Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001").join(11)
        assertTrue(AppDriver.idleUntil { pad.received.size >= 2 })
        assertEquals(listOf("tech.velvivan.action.STOP_CLASS", "tech.velvivan.action.STOP_CLASS_CONTROL"), pad.received)
    }

    @Test
    fun padsJoinShowOnlineAreGroupedAndEndingTheClassStopsIt() {
        val live = liveClass()
        val pads = twoPadsJoined()
        pads[0].sendAttention(72)
        pads[1].sendAttention(40)
        AppDriver.tick(1000)
        assertTrue(secondsUntil { live.text(R.id.text_headbands_count) == "2" })
        // Not grouped yet: every pupil in one list, and quick grouping offered.
        val list = live.findViewById<RecyclerView>(R.id.list_students)
        assertTrue(AppDriver.idleUntil { list.adapter?.itemCount == 3 })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).containsAll(listOf("Wang Xiaoming", "Zhao Lei", "Chen Jing")) })
        live.findViewById<View>(R.id.btn_speed_group).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        AppDriver.tick(1000)
        assertTrue(secondsUntil { live.findViewById<View>(R.id.container_group) != null })
        val groups = live.findViewById<android.view.ViewGroup>(R.id.container_group)
        assertTrue(secondsUntil { groups.childCount == 2 })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).containsAll(listOf("第1组", "第2组")) })
        assertEquals(View.GONE, live.findViewById<View>(R.id.btn_speed_group).visibility)
        // Two updates in a row: a group's list shows the second (its pupils reversed, then back).
        val group = (0 until groups.childCount).map { groups.getChildAt(it) as liveclass.ui.GroupListView }.first { it.data!!.members.size > 1 }
        val shown = group.data!!
        group.data = shown.copy(members = shown.members.reversed())
        group.data = shown
        assertTrue(AppDriver.idleUntil { group.coroutineContext.job.children.none() })
        val names = group.findViewById<RecyclerView>(R.id.list_group)
        assertTrue(AppDriver.idleUntil { !names.isLayoutRequested })
        assertEquals(shown.members.map { it.nickname }, names.rows(R.id.text_name).flatten())

        // Ending the class: the dialog's end button stops the service, which tells the pads and stops the room.
        live.findViewById<View>(R.id.tv_end_live_class).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as dialog.BaseAlertDialog)
            .findViewById<View>(R.id.btn_negative)!!.performClick()
        AppDriver.tick(1000)
        assertNull(AppDriver.runningService(TeacherLiveClassService::class.java))
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.STOP_CLASS" in pads[1].received })
        assertTrue(live.isFinishing)
    }

    /** Confirms the latest dialog of the app's alert style with its positive button. */
    private fun confirm() {
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<dialog.BaseAlertDialog>().last { it.isShowing }
            .findViewById<View>(R.id.btn_positive)!!.performClick()
        AppDriver.idle()
    }

    @Test
    fun controllingThePadsTellsThemAndReleasingThemToo() {
        val live = liveClass()
        val pad = Pad(2002, "Zhao Lei", "s2002", "JV20240002").join(11)
        assertEquals("Pads free", live.text(R.id.tv_control_status))
        live.findViewById<View>(R.id.tv_status).performClick()
        confirm()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.START_CLASS_CONTROL" in pad.received })
        assertTrue(AppDriver.idleUntil { live.text(R.id.tv_control_status) == "Pads under control" })
        assertTrue(AppDriver.idleUntil { live.text(R.id.tv_status) == "Release the pads" })
        assertTrue(AppDriver.idleUntil { live.findViewById<View>(R.id.tv_push).isEnabled })
        // A pad that joins now is told that the class is under control.
        val late = Pad(2003, "Chen Jing", "s2003", "").join(11)
        assertTrue(AppDriver.idleUntil { late.received == listOf("tech.velvivan.action.START_CLASS", "tech.velvivan.action.START_CLASS_CONTROL") })
        // The button takes one tap a second (on the wall clock).
        Thread.sleep(1100)

        live.findViewById<View>(R.id.tv_status).performClick()
        confirm()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.STOP_CLASS_CONTROL" in pad.received })
        assertTrue(AppDriver.idleUntil { live.text(R.id.tv_control_status) == "Pads free" })
        assertTrue(!live.findViewById<View>(R.id.tv_push).isEnabled)
    }

    @Test
    fun aPadMessageThatDoesNotParseIsDroppedAndLaterOnesStillCount() {
        val live = liveClass()
        val pad = Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001").join(11)
        pad.sendText("not a message")
        pad.send("tech.velvivan.action.STUDENT_DATA", "{\"studentId\": ")
        AppDriver.tick(1000)
        assertEquals("0", live.text(R.id.text_headbands_count))
        pad.sendAttention(65)
        AppDriver.tick(1000)
        assertTrue(secondsUntil { live.text(R.id.text_headbands_count) == "1" })
    }

    @Test
    fun aCoursePushedToThePadsIsPausedResumedCancelledAndFinishes() {
        val live = liveClass()
        val pads = twoPadsJoined()
        live.findViewById<View>(R.id.tv_status).performClick()
        confirm()
        assertTrue(AppDriver.idleUntil { live.findViewById<View>(R.id.tv_push).isEnabled })

        // Push: the running lesson opens; its second course is pushed to the pupils' pads.
        fun push() {
            live.findViewById<View>(R.id.tv_push).performClick()
            val course = AppDriver.open(AppDriver.nextStarted()!!)
            val menu = course.findViewById<RecyclerView>(R.id.list_course_menu)
            assertTrue(AppDriver.idleUntil { menu.findViewHolderForAdapterPosition(1) != null })
            menu.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The chosen step shows (the course opens on its first one).
            assertTrue(AppDriver.idleUntil { AppDriver.visibleText(course).contains("Keep your eyes on the moving dot.") })
            assertTrue(AppDriver.idleUntil { course.findViewById<View?>(R.id.btn_push)?.visibility == View.VISIBLE })
            course.findViewById<View>(R.id.btn_push).performClick()
            // Played on the pupils' pads, not here.
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<dialog.FilterDialog>().last()
                .findViewById<View>(R.id.btn_negative)!!.performClick()
            AppDriver.idle()
            assertEquals(LiveClassActivity::class.java.name, AppDriver.nextStarted()!!.component!!.className)
            assertTrue(course.isFinishing)
        }
        push()
        assertTrue(AppDriver.idleUntil { pads.all { "tech.velvivan.action.PUSH_TRAINING" in it.received } })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("Pushing: Watch the dot") })
        assertTrue(live.text(R.id.progress_text).matches(Regex("[0-9]{2}:[0-5][0-9]/[0-9]{2}:[0-5][0-9]")))

        live.findViewById<View>(R.id.tv_pause_push).performClick()
        assertTrue(AppDriver.idleUntil { pads.all { "tech.velvivan.action.PAUSE_TRAINING" in it.received } })
        assertEquals("Resume", live.text(R.id.tv_pause_push))
        Thread.sleep(1100)
        live.findViewById<View>(R.id.tv_pause_push).performClick()
        assertTrue(AppDriver.idleUntil { pads.all { "tech.velvivan.action.RESUME_TRAINING" in it.received } })
        assertEquals("Pause", live.text(R.id.tv_pause_push))

        live.findViewById<View>(R.id.tv_cancel_push).performClick()
        confirm()
        assertTrue(AppDriver.idleUntil { pads.all { "tech.velvivan.action.CANCEL_TRAINING" in it.received } })
        assertTrue(AppDriver.idleUntil { live.findViewById<View>(R.id.control_panel_view).visibility == View.VISIBLE })

        // Pushed again and played to its end: the room shows the course finished.
        Thread.sleep(1100)
        push()
        AppDriver.tick(241_000)
        assertTrue(secondsUntil { live.findViewById<View>(R.id.control_finish_view).visibility == View.VISIBLE })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("Push finished: Watch the dot") })
    }

    /** The view under [root] that shows [text]. */
    private fun View.withText(text: String): View {
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).withTextOrNull(text)?.let { return it }
        throw AssertionError("no view shows $text")
    }

    private fun View.withTextOrNull(text: String) = runCatching { withText(text) }.getOrNull()

    @Test
    fun theStatisticsShowTheAttentionThePadsSent() {
        val live = liveClass()
        val pads = twoPadsJoined()
        pads[0].sendAttention(85)
        pads[1].sendAttention(35)
        assertTrue(secondsUntil { live.text(R.id.text_headbands_count) == "2" })
        live.findViewById<View>(R.id.btn_speed_group).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(secondsUntil { live.findViewById<View>(R.id.container_group) != null })

        live.findViewById<View>(R.id.btn_open_statistic).performClick()
        val statistics = AppDriver.open(AppDriver.nextStarted()!!)
        // The distribution of the class's attention now, with the running lesson's name.
        assertTrue(secondsUntil {
            AppDriver.visibleText(statistics).containsAll(listOf("Lesson 1: Listening closely", "High focus: 1", "Medium focus: 1", "Low focus: 0", "No signal: 1"))
        })
        assertTrue(AppDriver.idleUntil { statistics.text(R.id.text_average_attention) == "60" })
        // The whole class's attention drawn over time.
        val chart = statistics.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.line_chart)
        assertTrue(secondsUntil { (chart.data?.entryCount ?: 0) > 0 })
        // The class is grouped, so each group's attention is offered too.
        assertTrue(secondsUntil { statistics.window.decorView.withTextOrNull("Group attention") != null })
        statistics.window.decorView.withText("Group attention").performClick()
        assertTrue(secondsUntil { AppDriver.visibleText(statistics).containsAll(listOf("第1组", "第2组")) })
        // The group chart draws a line per group, a point for each update of the pads' attention.
        fun fragments(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        val groupChart = fragments((statistics as androidx.fragment.app.FragmentActivity).supportFragmentManager)
            .filterIsInstance<tech.velvivan.jalrivia.liveclass.ui.fragments.GroupChartFragment>().single()
            .requireView().findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.line_chart)
        assertTrue(secondsUntil { groupChart.data?.dataSets?.all { it.entryCount >= 2 } == true })
        assertEquals(listOf("第1组", "第2组"), groupChart.data.dataSets.map { it.label })

        // The ranking, in full: the pupils by their attention now.
        statistics.findViewById<View>(R.id.iv_list_expand).performClick()
        AppDriver.idle()
        val dialog = (statistics as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments } }
            .filterIsInstance<app.dialog.RankDialogFragment>().single()
        val ranks = dialog.requireView().findViewById<RecyclerView>(R.id.list_rank)
        assertTrue(secondsUntil { ranks.adapter?.itemCount == 3 && ranks.findViewHolderForAdapterPosition(0) != null })
        val first = ranks.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(AppDriver.idleUntil { first.withTextOrNull("Wang Xiaoming") != null })
    }

    @Test
    fun preClassTrainingListsTheTrainingsAndStartsOneForTheClass() {
        val live = liveClass()
        val pad = Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001").join(11)
        live.findViewById<View>(R.id.btn_pre_class_training).performClick()
        val next = AppDriver.nextStarted()!!
        assertEquals(tech.velvivan.jalrivia.training.ui.activity.PreClassTrainingActivity::class.java.name, next.component!!.className)
        val training = AppDriver.open(next)
        // The screen stays while its lists load, and lists the relaxing trainings first, by group.
        val list = training.findViewById<RecyclerView>(R.id.list_pre_training)
        assertTrue(AppDriver.idleUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null })
        assertTrue(!training.isFinishing)
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(training).containsAll(listOf("Before class", "Attention skills", "Breathing", "Deep breaths")) })

        // Started for the class: the pads are taken under control first, then the class meditation opens.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.START_CLASS_CONTROL" in pad.received })
        AppDriver.tick(2000)
        val meditation = AppDriver.nextStarted()!!
        assertEquals("tech.velvivan.jalrivia.course.video.GroupMeditationActivity", meditation.component!!.className)
    }


    /** The class's statistics, on its tab named [tab]. */
    private fun Activity.statisticsTab(tab: String): Activity {
        findViewById<View>(R.id.btn_open_statistic).performClick()
        val statistics = AppDriver.open(AppDriver.nextStarted()!!)
        assertTrue(AppDriver.idleUntil { statistics.window.decorView.withTextOrNull(tab) != null })
        statistics.window.decorView.withText(tab).performClick()
        return statistics
    }

    @Test
    fun theProgressRanksThePupilsOnTheLessonsItemAndAnAwardShowsOnThePupil() {
        val live = liveClass()
        val pad = Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001").join(11)
        val statistics = live.statisticsTab("Progress")
        // The lesson's items; the last one taught ("Watch the dot") is ranked: the pupils by their average attention on it.
        assertTrue(secondsUntil { statistics.findViewById<RecyclerView?>(R.id.list_rank)?.findViewHolderForAdapterPosition(2) != null })
        val ranks = statistics.findViewById<RecyclerView>(R.id.list_rank)
        val rows = (0..2).map { ranks.findViewHolderForAdapterPosition(it)!!.itemView }
        assertTrue(AppDriver.idleUntil { rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() } == listOf("Wang Xiaoming", "Chen Jing", "Zhao Lei") })
        assertTrue(AppDriver.idleUntil { rows.map { it.findViewById<TextView>(R.id.tv_average).text.toString() } == listOf("80", "58", "—") })
        assertTrue(AppDriver.idleUntil { rows[0].findViewById<TextView>(R.id.tv_coin).text.toString() == "4" })

        // Five coins for Wang Xiaoming: stored, sent to his pad, and shown on his row.
        rows[0].findViewById<View>(R.id.iv_add_coin).performClick()
        AppDriver.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<liveclass.ui.CoinRewardDialog>().last()
        AppDriver.idle()
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.COIN_REWARD" in pad.received })
        assertTrue(secondsUntil { ranks.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_coin)?.text.toString() == "9" })
        // Read again from the backend, which holds the award on his record.
        statistics.findViewById<View>(R.id.bt_refresh).performClick()
        AppDriver.tick(1000)
        assertTrue(secondsUntil { ranks.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_coin)?.text.toString() == "9" })
    }

    @Test
    fun aPupilsRecordShowsFromTheProgressRanksAndLeadsOnToTheirReport() {
        val statistics = liveClass().statisticsTab("Progress")
        assertTrue(secondsUntil { statistics.findViewById<RecyclerView?>(R.id.list_rank)?.findViewHolderForAdapterPosition(0) != null })
        // Wang Xiaoming's row opens his record of the lesson: each item he did, his coins over them.
        statistics.findViewById<RecyclerView>(R.id.list_rank).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.idle()
        // The screen turned while it shows: the record comes back, for the same pupil.
        AppDriver.recreate(statistics)
        val record = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppDriver.idleUntil { record.withTextOrNull("Wang Xiaoming") != null })
        assertTrue(AppDriver.idleUntil { record.findViewById<TextView>(R.id.tv_coin_num).text.toString() == "8" })
        assertTrue(AppDriver.idleUntil { record.withTextOrNull("Breathing warm-up") != null })
        assertTrue(AppDriver.idleUntil { record.withTextOrNull("Watch the dot") != null })
        record.findViewById<View>(R.id.bt_student_report).performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals("tech.velvivan.jalrivia.report.ui.activity.ReportMainActivity", report.component!!.className)
        assertEquals(2001L, report.getLongExtra("extra_student_id", -1))
        assertEquals("Wang Xiaoming", report.getStringExtra("extra_student_name"))
    }

    @Test
    fun theSummaryShowsEachPupilsAveragesOverTheLesson() {
        val statistics = liveClass().statisticsTab("Statistics")
        assertTrue(secondsUntil { statistics.findViewById<RecyclerView?>(R.id.list_summary)?.findViewHolderForAdapterPosition(2) != null })
        assertTrue(AppDriver.idleUntil { statistics.text(R.id.tv_plan_name) == "Lesson 1: Listening closely" })
        // Wang Xiaoming's latest records on the lesson's items: relaxing 72 at 55%, focus 80 at 100% (all above 65), 4 + 4 coins.
        val list = statistics.findViewById<RecyclerView>(R.id.list_summary)
        val wang = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Wang Xiaoming" }
        assertTrue(AppDriver.idleUntil { listOf("55%", "72", "100%", "80", "8") ==
            listOf(R.id.tv_relax_ratio, R.id.tv_relax_average, R.id.tv_focus_ratio, R.id.tv_focus_average, R.id.tv_reward)
                .map { wang.findViewById<TextView>(it).text.toString() } })
    }

    /** Takes the pads under control and pushes the running lesson's step [step], which has no time limit, to them. */
    private fun LiveClassActivity.pushUntimedStep(step: Int, brief: String) {
        findViewById<View>(R.id.tv_status).performClick()
        confirm()
        assertTrue(AppDriver.idleUntil { findViewById<View>(R.id.tv_push).isEnabled })
        findViewById<View>(R.id.tv_push).performClick()
        val course = AppDriver.open(AppDriver.nextStarted()!!)
        val menu = course.findViewById<RecyclerView>(R.id.list_course_menu)
        assertTrue(AppDriver.idleUntil { menu.findViewHolderForAdapterPosition(step) != null })
        menu.findViewHolderForAdapterPosition(step)!!.itemView.performClick()
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(course).contains(brief) })
        assertTrue(AppDriver.idleUntil { course.findViewById<View?>(R.id.btn_push)?.visibility == View.VISIBLE })
        // A game, not a video: pushed to the pads at once.
        course.findViewById<View>(R.id.btn_push).performClick()
        AppDriver.idle()
        assertTrue(course.isFinishing)
    }

    @Test
    fun aStepWithNoTimeLimitFinishesWhenEveryOnlinePadHasFinishedIt() {
        val live = liveClass(plan = 2)
        val pads = twoPadsJoined()
        live.pushUntimedStep(1, "Pick the matching pairs, at your own pace.")
        assertTrue(AppDriver.idleUntil { pads.all { "tech.velvivan.action.PUSH_TRAINING" in it.received } })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).containsAll(listOf("Pushing: Pick the pairs", "0/2")) })

        // One pad of two finished: the count shows it, the step runs on.
        pads[0].finishTraining()
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("1/2") })
        AppDriver.tick(5000)
        assertEquals(View.GONE, live.findViewById<View>(R.id.control_finish_view).visibility)
        // The second one too: the step is finished.
        pads[1].finishTraining()
        assertTrue(AppDriver.idleUntil { live.findViewById<View>(R.id.control_finish_view).visibility == View.VISIBLE })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("Push finished: Pick the pairs") })
    }

    @Test
    fun aPadThatLeavesTheChannelIsNoLongerWaitedFor() {
        val live = liveClass(plan = 2)
        val pads = twoPadsJoined()
        live.pushUntimedStep(1, "Pick the matching pairs, at your own pace.")
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("0/2") })
        // Zhao Lei's pad leaves the class channel; the one left online finishing is enough.
        pads[1].leave()
        pads[0].finishTraining()
        assertTrue(AppDriver.idleUntil { live.findViewById<View>(R.id.control_finish_view).visibility == View.VISIBLE })
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(live).contains("Push finished: Pick the pairs") })
    }

    /** Groups the class's pupils with quick grouping, two groups. */
    private fun LiveClassActivity.speedGroup() {
        findViewById<View>(R.id.btn_speed_group).performClick()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive)!!.performClick()
        assertTrue(secondsUntil { findViewById<View>(R.id.container_group) != null })
    }

    /** Opens the tab named [name] of the pupils/groups tab bar [id] once it shows. */
    private fun Activity.openTab(id: Int, name: String) {
        fun tabs() = findViewById<com.google.android.material.tabs.TabLayout?>(id)
        assertTrue(secondsUntil { tabs()?.isShown == true && tabs()?.tabCount == 2 })
        val tabs = tabs()!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == name }.view.performClick()
        AppDriver.idle()
    }

    /** The rows a list shows, each row's texts by view id. */
    private fun RecyclerView.rows(vararg ids: Int): List<List<String>> = (0 until adapter!!.itemCount).map { i ->
        val row = findViewHolderForAdapterPosition(i)!!.itemView
        ids.map { row.findViewById<TextView?>(it)?.text?.toString() ?: "" }
    }

    /**
     * A class in speed groups, the statistics screen's [tab] with its [indicator] row on "Groups": the rows of its list
     * [listId] (two groups, the pupils shared out at random, each opened on its pupils), each row's texts by view id.
     */
    private fun groupRows(tab: String, indicator: Int, listId: Int, vararg ids: Int): List<List<String>> {
        val live = liveClass()
        live.speedGroup()
        val statistics = live.statisticsTab(tab)
        statistics.openTab(indicator, "Groups")
        val list = { statistics.findViewById<RecyclerView?>(listId) }
        assertTrue(secondsUntil { list()?.adapter?.itemCount == 5 && list()?.findViewHolderForAdapterPosition(4) != null })
        return list()!!.rows(*ids)
    }

    /** A group's coins (column [coins] of its [headers] row) are its pupils' coins added up, its pupils the rows below it. */
    private fun assertGroupsCoinsAddUp(rows: List<List<String>>, headers: List<IndexedValue<List<String>>>, coins: Int) =
        headers.forEachIndexed { n, header ->
            val end = headers.getOrNull(n + 1)?.index ?: rows.size
            assertEquals(rows.subList(header.index + 1, end).sumOf { it[coins].toIntOrNull() ?: 0 }.toString(), header.value[coins])
        }

    @Test
    fun theProgressRanksTheGroupsAndEachGroupsCoinsAreItsPupils() {
        val rows = groupRows("Progress", R.id.progress_indicator, R.id.list_group_rank, R.id.tv_rank, R.id.tv_name, R.id.tv_average, R.id.tv_coin)
        val headers = rows.withIndex().filter { it.value[0].isNotEmpty() }
        assertEquals(listOf("1", "2"), headers.map { it.value[0] })
        assertEquals(setOf("第1组", "第2组"), headers.map { it.value[1] }.toSet())
        assertEquals(setOf("Wang Xiaoming", "Zhao Lei", "Chen Jing"), rows.filter { it[0].isEmpty() }.map { it[1] }.toSet())
        // The first ranked has the better average.
        assertGroupsCoinsAddUp(rows, headers, 3)
        assertTrue(headers[0].value[2].toInt() >= headers[1].value[2].toInt())
    }

    @Test
    fun theSummaryShowsEachGroupWithItsPupils() {
        val rows = groupRows("Statistics", R.id.summary_indicator, R.id.list_summary_group, R.id.tv_name, R.id.tv_reward)
        val headers = rows.withIndex().filter { it.value[0].startsWith("第") }
        assertEquals(listOf("第1组（2）", "第2组（1）"), headers.map { it.value[0] })
        assertEquals(setOf("Wang Xiaoming", "Zhao Lei", "Chen Jing"), rows.filter { !it[0].startsWith("第") }.map { it[0] }.toSet())
        // Wang Xiaoming's 8 coins among his group's.
        assertGroupsCoinsAddUp(rows, headers, 1)
        assertTrue(rows.contains(listOf("Wang Xiaoming", "8")))
    }
}
