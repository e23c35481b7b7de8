package tech.velvivan.jalrivia.report

import android.app.Activity
import android.view.View
import android.view.ViewGroup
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

    /** A pupil's report home, reached from the pupil's row of the class ranking. */
    private fun reportOfPupil(row: Int): Activity {
        val main = classData()
        main.rows(R.id.list_student_rank).row(row).performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals(ReportMainActivity::class.java.name, report.component!!.className)
        return AppDriver.open(report)
    }

    @Test
    fun theClassRankingListsPupilsByTheCoinsTheirRecordsEarned() {
        val main = classData()
        val ranks = main.rows(R.id.list_student_rank)
        assertTrue(AppDriver.idleUntil { ranks.adapter!!.itemCount == 3 })
        assertTrue(AppDriver.idleUntil { ranks.row(0).text(R.id.tv_name_item_rank) == "Wang Xiaoming" })
        assertTrue(AppDriver.idleUntil { ranks.row(0).text(R.id.tv_focus_coin_item_rank) == "26" })
        assertTrue(AppDriver.idleUntil { ranks.row(1).text(R.id.tv_name_item_rank) == "Zhao Lei" })
        assertTrue(AppDriver.idleUntil { ranks.row(1).text(R.id.tv_focus_coin_item_rank) == "9" })
        assertTrue(AppDriver.idleUntil { ranks.row(2).text(R.id.tv_class_item_rank) == "Class 3-1" })

        ranks.row(0).performClick()
        val report = AppDriver.nextStarted()!!
        assertEquals(ReportMainActivity::class.java.name, report.component!!.className)
        assertEquals(2001L, report.getLongExtra("extra_student_id", 0))
    }

    /** The view under this one that shows [text]. */
    private fun View.withText(text: String): View {
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).runCatching { return withText(text) }
        throw NoSuchElementException(text)
    }

    private fun Activity.historyTexts(): List<String> {
        val list = findViewById<RecyclerView>(R.id.list_history)
        return (0 until list.childCount).map { (list.getChildAt(it) as android.view.ViewGroup).getChildAt(0) }
            .filterIsInstance<TextView>().map { it.text.toString() }
    }

    @Test
    fun aPupilsReportHomeListsTheHistoryOfEachKind() {
        val report = reportOfPupil(0)
        report.rows(R.id.list_history)
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(report).containsAll(listOf("Wang Xiaoming", "26", "Promote", "Evaluation", "Training", "Class task")) })

        // The pupil's two training records, a day apart, each under its day.
        report.window.decorView.withText("Training").performClick()
        assertTrue(AppDriver.idleUntil { report.historyTexts() == listOf("2025年12月20日", "16:00", "2025年12月19日", "16:00") })
    }

    @Test
    fun aPupilWithNoRecordsOfAKindHasAnEmptyHistory() {
        // Chen Jing has promote records but no training: the training page lists nothing (the code shows its
        // empty view only for a history that empties after loading).
        val report = reportOfPupil(2)
        assertTrue(AppDriver.idleUntil { AppDriver.visibleText(report).containsAll(listOf("Chen Jing", "3")) })
        report.window.decorView.withText("Training").performClick()
        AppDriver.idleUntil(1500) { false }
        assertEquals(emptyList<String>(), report.historyTexts())
    }

    /** Picks the choice at [index] of the dropdown the app shows last. */
    private fun pickFromDropdown(index: Int) {
        val popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val list = popup.contentView.findViewById<android.widget.ListView>(R.id.list_popup)
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        popup.dismiss()
        AppDriver.idle()
    }

    @Test
    fun theClassPromoteAndHomeworkDataChartTheClassAverages() {
        val main = classData()
        main.window.decorView.withText("Promote data").performClick()
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView?>(R.id.tv_selected_promote_category)?.text?.toString() == "Focus courses" })
        val course = main.findViewById<TextView>(R.id.tv_selected_promote_data)

        // A course of the group: the class's average attention of each of its steps, from the pupils' records.
        assertTrue(AppDriver.idleUntil { course.hasOnClickListeners() })
        course.performClick()
        pickFromDropdown(0)
        assertEquals("Lesson 1: Listening closely", course.text.toString())
        val sections = main.rows(R.id.list_section_report)
        assertTrue(AppDriver.idleUntil { sections.adapter!!.itemCount == 2 })
        assertTrue(AppDriver.idleUntil { sections.row(0).text(R.id.tv_title_item_section_report) == "Breathing warm-up" })
        assertTrue(AppDriver.idleUntil { sections.row(0).text(R.id.tv_score_item_section_report) == "Average attention: 68" })
        assertTrue(AppDriver.idleUntil { sections.row(1).text(R.id.tv_score_item_section_report) == "Average attention: 69" })

        // A pupil's pad uploads today's homework record, as the pupils' app does when the homework ends.
        val today = java.time.LocalDate.now().toString()
        val now = System.currentTimeMillis()
        val pad = tech.velvivan.jalrivia.promote.Pad
        pad.post(pad.login("13800000002", "Student#2024"), "b/homework/record",
            """{"localId":"pad-2","day":"$today","courseId":1091,"localCreated":$now,"localUpdated":${now + 300_000},"score":80,"eeg":{"focusData":[],"meditationData":[60,62],"attentionData":[78,82],"timestampData":[],"startTimestamp":0,"endTimestamp":0}}""")

        // The homework group lists the days the class did homework, newest first; a day charts that day's class average.
        main.findViewById<View>(R.id.tv_selected_promote_category).performClick()
        pickFromDropdown(1)
        assertTrue(AppDriver.idleUntil { main.findViewById<View>(R.id.fl_container_promote_data).visibility == View.GONE })
        course.performClick()
        pickFromDropdown(0)
        assertEquals(today, course.text.toString())
        assertTrue(AppDriver.idleUntil { main.findViewById<View>(R.id.ll_class_attention).isShown })
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView>(R.id.tv_report_title).text.toString() == today })
        course.performClick()
        pickFromDropdown(1)
        assertEquals("2025-12-22", course.text.toString())
        assertTrue(AppDriver.idleUntil { main.findViewById<TextView?>(R.id.tv_report_title)?.text?.toString() == "2025-12-22" })
    }

    @Test
    fun aPromoteRecordOpensItsReportWithItsContentAndAnalysis() {
        // Wang Xiaoming's promote history (Focus courses): plan 1, whose report shows each step of his records.
        val report = reportOfPupil(0)
        report.rows(R.id.list_history)
        report.window.decorView.withText("Focus courses").performClick()
        assertTrue(AppDriver.idleUntil { report.historyTexts() == listOf("2025年12月18日", "16:00") })
        // The first record's report opens by itself; a tap on the record opens it again.
        report.findViewById<RecyclerView>(R.id.list_history).row(1).performClick()
        AppDriver.idleUntil(1000) { false }
        val sections = report.rows(R.id.list_section_report)
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView>(R.id.tv_report_title).text.toString() == "Lesson 1: Listening closely" })
        assertTrue(AppDriver.idleUntil { sections.adapter!!.itemCount == 2 })
        // Each step: his average and best attention, and the share of the time he was focused.
        assertTrue(AppDriver.idleUntil { listOf("Breathing warm-up", "72", "77", "55%") ==
            listOf(R.id.tv_section_name, R.id.tv_average_value, R.id.tv_best_value, R.id.tv_ratio).map { sections.row(0).text(it) } })
        assertTrue(AppDriver.idleUntil { listOf("Watch the dot", "80", "85", "50%") ==
            listOf(R.id.tv_section_name, R.id.tv_average_value, R.id.tv_best_value, R.id.tv_ratio).map { sections.row(1).text(it) } })

        // The analysis page.
        report.findViewById<com.google.android.material.tabs.TabLayout>(R.id.promote_indicator).getTabAt(1)!!.select()
        val page = { fragments(report).filterIsInstance<report.promote.PromoteAnalysisFragment>().firstOrNull()?.view }
        assertTrue(AppDriver.idleUntil { page()?.text(R.id.tv_analysis_title)?.isNotEmpty() == true })
        assertTrue(AppDriver.idleUntil { page()!!.text(R.id.tv_analysis_title) == "Lesson 1: Listening closely" })
        assertTrue(AppDriver.idleUntil { page()!!.text(R.id.tv_analysis_hint) == "Completed the training of this course" })
        assertTrue(AppDriver.idleUntil { page()!!.text(R.id.tv_analysis_desc).startsWith("•Performance in the training: ") })
    }

    /** The fragments of [activity] and the fragments within them. */
    private fun fragments(activity: Activity): List<androidx.fragment.app.Fragment> {
        fun of(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            manager.fragments.flatMap { listOf(it) + of(it.childFragmentManager) }
        return of((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager)
    }

    @Test
    fun aFocusEvaluationShowsItsScoresAndOpensItsFullReport() {
        // Wang Xiaoming's focus evaluation: its entry opens by itself, with the scores the stand-in ranks from his answers.
        val report = reportOfPupil(0)
        report.rows(R.id.list_history)
        report.window.decorView.withText("Evaluation").performClick()
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView?>(R.id.tv_first_score)?.text?.toString() == "Score: 9.5" })
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView>(R.id.tv_second_score).text.toString() == "Score: 8.0" })
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView>(R.id.tv_third_score).text.toString() == "Relax一般  Concentrate良好" })
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView>(R.id.tv_fourth_score).text.toString() == "Score: 5  Internal locus of control" })

        // The full report: each side's dimensions with their overall rank, the LCI, and the LCI's notes on the web.
        report.findViewById<View>(R.id.bt_look_up_report).apply { assertTrue(AppDriver.idleUntil { isEnabled }) }.performClick()
        val full = AppDriver.open(AppDriver.nextStarted()!!)
        assertTrue(AppDriver.idleUntil { full.findViewById<TextView?>(R.id.tv_lci_score)?.text?.toString() == "LCI score: 5" })
        val sides = fragments(full).filter { it is app.report.ui.OuterDimensionReportFragment || it is app.report.ui.InnerDimensionReportFragment }
        assertTrue(AppDriver.idleUntil { sides.map { it.requireView().text(R.id.tv_dimension_sum) } == listOf("Overall:一般", "Overall:良好") })
        full.findViewById<View>(R.id.btn_full_report).performClick()
        val web = (org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView as android.view.ViewGroup)
            .findViewWithClass(android.webkit.WebView::class.java)
        assertEquals("https://static.reports.example/evaluation/report/wap/index.html?sn=EV2025122301",
            org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
    }

    private fun <T : View> View.findViewWithClass(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findViewWithClass(type)?.let { return it }
        return null
    }

    /** The course evaluation of the pupil in ranking row [row], once its three cards show. */
    private fun courseEvaluationOfPupil(row: Int): Activity {
        val report = reportOfPupil(row)
        report.rows(R.id.list_history)
        report.window.decorView.withText("Evaluation").performClick()
        AppDriver.idleUntil(1000) { false }
        report.window.decorView.withText("Course evaluation").performClick()
        assertTrue(AppDriver.idleUntil { report.findViewById<ViewGroup?>(R.id.flex_card_evaluation_report)?.childCount == 3 })
        return report
    }

    @Test
    fun aCourseEvaluationShowsItsCardsAndEachCardItsReport() {
        // Its cards: the training part's average attention and the mean result of each part's dimensions.
        val report = courseEvaluationOfPupil(0)
        val cards = report.findViewById<ViewGroup>(R.id.flex_card_evaluation_report)
        assertTrue(AppDriver.idleUntil { listOf("Attention evaluation" to "67", "Dimension evaluation" to "72", "Learning evaluation" to "68") ==
            (0 until 3).map { cards.getChildAt(it).text(R.id.tv_name_report_card) to cards.getChildAt(it).text(R.id.tv_score_report_card) } })

        // A dimension card opens its radar: each dimension's result, and the first one's comment.
        cards.getChildAt(1).performClick()
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView?>(R.id.tv_title_radar_report)?.text?.toString() == "Dimension evaluation report" })
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView>(R.id.tv_dimension_description).text.toString() == "Memory: a strength." })
        val labels = report.findViewById<ViewGroup>(R.id.flex_box_label_radar)
        assertTrue(AppDriver.idleUntil { (0 until labels.childCount).map { labels.getChildAt(it).text(R.id.tv_average_report) } == listOf("Memory", "Reasoning", "Language") })
    }

    @Test
    fun aCourseEvaluationsTabOpensItsOwnCardsReport() {
        // Zhao Lei's course evaluation has no dimension results: its tabs are the attention and the learning card.
        val report = courseEvaluationOfPupil(1)
        report.findViewById<ViewGroup>(R.id.flex_card_evaluation_report).getChildAt(0).performClick()
        assertTrue(AppDriver.idleUntil { report.findViewById<View?>(R.id.data_tab_evaluation)?.isShown == true })
        report.findViewById<View>(R.id.data_tab_evaluation).withText("Learning evaluation").performClick()
        assertTrue(AppDriver.idleUntil { report.findViewById<TextView?>(R.id.tv_title_radar_report)?.text?.toString() == "Learning evaluation report" })
    }
}
