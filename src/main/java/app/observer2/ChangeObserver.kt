/*
 * Routes LiveData updates to report, training, course and account screens and applies each value
 * to the screen that registered the observer. A private constructor stores an integer kind and the
 * owning screen. Each public constructor fixes that kind from the owner's type. onChanged branches
 * on the kind, casts the owner and the emitted value to the types that branch expects, and updates
 * views, adapters or listeners. Kinds 17 to 21 and the else branch hand off to private helpers.
 * The only state kept between calls is the connection observer that the course branch
 * re-registers.
 */
package app.observer2

import promote.adapter.CourseTabItemAdapter
import app.training.ui.TrainingAnalysisFragment
import app.training.ui.TrainingContentFragment
import app.training.ui.TrainingStatisticFragment
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.color
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import focus.model.GroupCourseModel
import app.adapter.MultiTypeDiffCallback
import app.report.ui.InnerDimensionReportFragment
import evaluation.LciReportClickListener
import app.report.ui.LciReportFragment
import app.report.ui.NeuralReportFragment
import app.report.ui.OuterDimensionReportFragment
import image.ImageLoader
import kotlinx.coroutines.launch
import app.log.Logs
import app.report.mapper.EegStats
import app.fensazo.CallbackObserver
import app.training.GroupProgressFragment
import app.training.NonGroupProgressFragment
import app.training.NonGroupRankFragment
import app.training.RankProgressFragment
import report.promote.ItemSpacingDecoration
import report.promote.LabelListAdapter
import report.promote.PromoteAnalysisFragment
import report.promote.PromoteContentFragment
import report.promote.SectionCheckedListener
import report.promote.SectionPromoteAdapter
import app.report.ReportLevel
import app.report.model.ChartRecordModel
import app.report.model.FocusEvaluationReportModel
import app.report.model.LabelModel
import app.report.model.ReportScope
import app.report.model.TrainingStatisticModel
import security.SecurityInfoCallback
import app.service.ServiceLocator
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData
import tech.velvivan.base.ui.widget.DataTabLayout
import tech.velvivan.jalrivia.promote.domain.model.InnerCourseModel
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.promote.ui.fragments.CourseNestedFragment
import tech.velvivan.jalrivia.report.promote.PromoteReportFragment
import tech.velvivan.jalrivia.report.training.TrainingReportActivity
import tech.velvivan.jalrivia.report.training.TrainingReportFragment
import tech.velvivan.jalrivia.report.ui.fragment.FocusEvaluationReportEntryFragment
import tech.velvivan.jalrivia.report.ui.fragment.NormalClassReportFragment
import tech.velvivan.jalrivia.report.ui.fragment.NormalClassStudentReportFragment
import tech.velvivan.jalrivia.report.ui.widget.DimensionView
import tech.velvivan.jalrivia.report.ui.widget.FocusCubicChart
import tech.velvivan.jalrivia.report.ui.widget.LciScoreView
import tech.velvivan.jalrivia.report.ui.widget.NeuralFeedbackView
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.training.ui.activity.PreClassTrainingActivity
import tech.velvivan.jalrivia.user.ui.activities.AccountSecurityActivity
import app.courseware.ui.ColorOverlayTransformation

//kind 决定 owner 的类型以及执行哪一段观察逻辑
class ChangeObserver private constructor(
    val kind: Int,
    val owner: Any
) : Observer<Any?> {

    /**
     * Kinds 18 to 21 get their values from the group, rank and member progress lists. Each owner
     * type has one fixed kind, so a branch's casts hold for every instance made through these
     * constructors.
     */
    constructor(owner: GroupProgressFragment) : this(18, owner) {

    }

    constructor(owner: RankProgressFragment) : this(19, owner) {

    }

    constructor(owner: NonGroupProgressFragment) : this(20, owner) {

    }

    constructor(owner: NonGroupRankFragment) : this(21, owner) {

    }

    /**
     * Kinds 2 and 3 fill the analysis text and the chart of a promote report. Kinds 5, 6 and 9 do
     * the same for training reports and statistics.
     */
    constructor(owner: PromoteAnalysisFragment) : this(2, owner) {

    }

    constructor(owner: PromoteContentFragment) : this(3, owner) {

    }

    constructor(owner: TrainingAnalysisFragment) : this(5, owner) {

    }

    constructor(owner: TrainingContentFragment) : this(6, owner) {

    }

    constructor(owner: TrainingStatisticFragment) : this(9, owner) {

    }

    /**
     * Kinds 13 to 16 cover the evaluation report pages. Their branches return early or skip work
     * when the report parts they need are null.
     */
    constructor(owner: NeuralReportFragment) : this(15, owner) {

    }

    constructor(owner: OuterDimensionReportFragment) : this(16, owner) {

    }

    constructor(owner: InnerDimensionReportFragment) : this(13, owner) {

    }

    constructor(owner: LciReportFragment) : this(14, owner) {

    }

    /**
     * Kind 0 is the only branch that reads and writes connectionObserver.
     */
    constructor(owner: CourseNestedFragment) : this(0, owner) {

    }

    constructor(owner: PromoteReportFragment) : this(4, owner) {

    }

    /**
     * Kind 7 expects a nullable record id string. Each emission replaces the fragment in the
     * report container.
     */
    constructor(owner: TrainingReportActivity) : this(7, owner) {

    }

    constructor(owner: TrainingReportFragment) : this(8, owner) {

    }

    constructor(owner: FocusEvaluationReportEntryFragment) : this(10, owner) {

    }

    constructor(owner: NormalClassReportFragment) : this(11, owner) {

    }

    constructor(owner: NormalClassStudentReportFragment) : this(12, owner) {

    }

    constructor(owner: PreClassTrainingActivity) : this(17, owner) {

    }

    /**
     * Kind 22 has no explicit branch. It reaches the else branch of onChanged, which calls
     * applyLoginState.
     */
    constructor(owner: AccountSecurityActivity) : this(22, owner) {

    }

    /**
     * Kind 1 drives the main pager and its tab strip from the list of course groups.
     */
    constructor(owner: PromoteMainFragment) : this(1, owner) {

    }

    /**
     * Holds the connection observer registered by the most recent kind 0 update. The next update
     * uses it to unregister the previous one, so at most one observer from this instance stays
     * attached.
     */
    private var connectionObserver: CallbackObserver? = null

    /**
     * Turns a Boolean into showing or dismissing the loading indicator. A null or non-Boolean
     * value throws ClassCastException at the cast.
     */
    private fun applyBooleanState(it: Any?) {
        val observerOwner = owner as PreClassTrainingActivity
        val isShowLoading = it as Boolean
        if (isShowLoading) observerOwner.showLoading()
        else observerOwner.dismissLoading()
    }

    /**
     * Hands the emitted group list to the progress adapter. The list is unchecked-cast to
     * GroupTrainData and copied into a new mutable list, so the adapter never holds the LiveData's
     * own list instance.
     */
    private fun updateProgressGroups(it: Any?) {
        val observerOwner = owner as GroupProgressFragment
        val adapter = observerOwner.progressAdapter
        val list = it as List<GroupTrainData>
        adapter.setDiffNewData(list.toMutableList())
    }

    /**
     * Same path as the group list, for the rank adapter. Elements are not checked here because the
     * list is cast to List<Any>.
     */
    private fun updateRankList(it: Any?) {
        val observerOwner = owner as RankProgressFragment
        val adapter = observerOwner.rankAdapter
        val list = it as List<Any>
        adapter.setDiffNewData(list.toMutableList())
    }

    /**
     * Updates the member list only while the progress view model reports training. When it does
     * not, both the empty view and the adapter are left unchanged.
     */
    private fun updateFlowListIfEnabled(it: Any?) {
        val observerOwner = owner as NonGroupProgressFragment
        val status = it as List<MemberTrainData>?
        if (observerOwner.getProgressViewModel().isTraining()) {
            // Shows the empty placeholder for both a null list and an empty one. view!! requires
            // the fragment's view to exist when the value arrives.
            observerOwner.view!!.findViewById<View>(R.id.flow_empty_view).visibility =
                if (status.isNullOrEmpty()) View.VISIBLE else View.GONE
            val adapter1 = observerOwner.adapter
            adapter1.setDiffNewData(status!!.toMutableList())
        }
    }

    /**
     * Same empty-view and adapter update as the training-gated variant, but it runs on every
     * emission.
     */
    private fun updateFlowList(it: Any?) {
        val observerOwner = owner as NonGroupRankFragment
        val status = it as List<MemberTrainData>?
        observerOwner.view!!.findViewById<View>(R.id.flow_empty_view).visibility =
            if (status.isNullOrEmpty()) View.VISIBLE else View.GONE
        val adapter1 = observerOwner.adapter
        adapter1.setDiffNewData(status!!.toMutableList())
    }

    /**
     * The cast requires a non-null Boolean.
     */
    private fun applyLoginState(it: Any?) {
        val observerOwner = owner as AccountSecurityActivity
        val changed = it as Boolean
        // True once the password was changed (NavigationCallback): the user is logged out and
        // sent to sign in again. False does nothing.
        if (changed) observerOwner.securityViewModel
            .logout(SecurityInfoCallback(observerOwner))
    }

    /**
     * Each branch casts owner and the emitted value to its own types. A value of the wrong type
     * throws ClassCastException. Almost every branch dereferences view!!, so the observer must
     * only be called while the owner's view exists.
     */
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
            // Reads the course entry at the index passed in the navigation arguments. An index
            // outside nestedInfoList throws. Entries that are not NestedInfo.Course change
            // nothing.
            val nestedFragment = owner as CourseNestedFragment
            val innerCourse = it as InnerCourseModel
            val nestedCourse =
                innerCourse.nestedInfoList[nestedFragment.navArgs.extrasCourseIndex]
            if (nestedCourse is NestedInfo.Course) {
                val courseBrief = nestedCourse.courseBrief
                // The course brief is parsed as HTML in legacy mode, so its markup is rendered as
                // styled text rather than shown raw.
                nestedFragment.view!!.findViewById<AppCompatTextView>(
                    R.id.tv_short_hint
                ).text = androidx.core.text.HtmlCompat.fromHtml(courseBrief, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                //设置图片
                val roundingRadius = nestedFragment.resources
                    .getDimension(R.dimen.base_medium_corner_radius).toInt()
                // The mask colour is resolved from the fragment's context, which requires the
                // fragment to be attached.
                val colorOverlay = androidx.core.content.ContextCompat.getColor(
                    nestedFragment.requireContext(),
                    R.color.base_colorForegroundMask
                )
                // Glide applies these transformations in the order given: colour overlay, then
                // center crop, then rounded corners using the dimension read above.
                val request = ImageLoader.glideWithFragment(nestedFragment)
                    .load(nestedCourse.courseBanner)
                    .apply(
                        com.bumptech.glide.request.RequestOptions().transform(
                            ColorOverlayTransformation(colorOverlay),
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            com.bumptech.glide.load.resource.bitmap.RoundedCorners(roundingRadius)
                        )
                    )
                request.into(
                    nestedFragment.view!!.findViewById<ImageView>(
                        R.id.iv_thumbnail_nested_course
                    )
                )
                //设置课程点击事件
                val courseMenuTitle = innerCourse.courseMenuTitle
                // Both click listeners get 1000L as their first argument and hold the same
                // nestedCourse object. Later changes to it, such as promoteType below, are visible
                // to them.
                nestedFragment.view!!.findViewById<View>(R.id.btn_start_course)
                    .setOnClickListener(
                        CourseNestedClickListener(
                            1000L,
                            nestedCourse,
                            nestedFragment,
                            courseMenuTitle
                        )
                    )
                // Writes into the shared model object, so the value stays on the entry after this
                // call returns.
                nestedCourse.promoteType = nestedFragment.viewModel.promoteType
                val courseViewModel = nestedFragment.viewModel
                val courseId = nestedCourse.courseId
                // The history request runs in viewModelScope. It is tied to the view model, not to
                // the view, and can finish after the view is gone.
                courseViewModel.viewModelScope.launch {
                    courseViewModel.getHistoryFocus(courseId)
                }
                //设置推送点击事件
                nestedFragment.view!!.findViewById<View>(R.id.btn_push)
                    .setOnClickListener(
                        CourseNestedItemClickListener(
                            1000L,
                            nestedFragment,
                            nestedCourse,
                            innerCourse
                        )
                    )
                // Each time this branch runs for a Course entry, the previous observer of
                // pushStatus is removed and a new one registered. It is bound to the view lifecycle.
                val connectedObserver = CallbackObserver(nestedFragment, nestedCourse)
                // Removing the previous observer before adding the new one keeps repeated
                // emissions from stacking observers on isConnected.
                connectionObserver?.let { previous ->
                    ServiceLocator.liveClassService.isConnected().removeObserver(previous)
                }
                connectionObserver = connectedObserver
                // Registering with viewLifecycleOwner also detaches the observer when the view is
                // destroyed, even if no further update arrives.
                ServiceLocator.liveClassService.isConnected().observe(nestedFragment.viewLifecycleOwner,
                    connectedObserver)
            }
        }
            // The owner is a PromoteMainFragment even though the local is named adapter.
            1 -> {
            val adapter = owner as PromoteMainFragment
            @Suppress("UNCHECKED_CAST")
            val list = it as List<GroupCourseModel>?
            val mutableList =
                if (list.isNullOrEmpty()) {
                    // A null or empty list shows a short toast and continues with an empty list,
                    // so the pager and tabs are still cleared.
                    Toast.makeText(adapter.requireContext(), R.string.promote_empty_course, Toast.LENGTH_SHORT)
                        .show()
                    emptyList<GroupCourseModel>()
                } else {
                    // Copies the list and drops every model whose category equals 33 before
                    // anything is shown.
                    list.toMutableList()
                        .apply { removeAll { model -> model.category == 33 } }
                        .toList()
                }
            // Keeps one fewer page than there are items offscreen, but never below 1. For example,
            // 4 groups give 3, 1 group gives 0 and becomes 1, and an empty list gives -1 and
            // becomes 1.
            adapter.view!!.findViewById<ViewPager2>(R.id.pager_promote_main).offscreenPageLimit =
                (mutableList.size - 1).takeIf { 1 <= it } ?: 1
            // The diff compares the adapter's current items with the new list, with move detection
            // on. It has to be computed before those items are cleared below.
            val diffResult =
                DiffUtil.calculateDiff(
                    MultiTypeDiffCallback(
                        adapter.mainAdapter.items,
                        mutableList,
                        4
                    ), true
                )
            // Row notifications go to the pager adapter first. The backing items are then replaced
            // with the new list.
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter.mainAdapter))
            adapter.mainAdapter.items.clear()
            adapter.mainAdapter.items.addAll(mutableList)
            // The tab strip is rebuilt with the pager's current position, so the highlighted tab
            // matches the visible page.
            val currentItem =
                adapter.view!!.findViewById<ViewPager2>(R.id.pager_promote_main).currentItem
            adapter.view!!.findViewById<DataTabLayout>(R.id.tab_layout_promote)
                .setAdapter(
                    CourseTabItemAdapter(
                        mutableList,
                        currentItem
                    ) {
                        // The pager is looked up again when a tab is clicked. requireView throws
                        // if the view is gone by then.
                        adapter.requireView().findViewById<ViewPager2>(R.id.pager_promote_main).currentItem =
                            it
                    })
        }
            2 -> {
            // Kind 2 writes the promote analysis card: title, hint, level icon, an optional
            // summary and a bulleted description.
            val analysisFragment = owner as PromoteAnalysisFragment
            val chartRecord = it as ChartRecordModel
            Logs.debug("PromoteAnalysisFragment, setChartData chartRecord = $chartRecord")
            // The subject and category labels come from the PROMOTE report scope and are used in
            // both the hint and the first bullet.
            val subject = analysisFragment.getString(ReportScope.PROMOTE.score)
            val category = analysisFragment.getString(ReportScope.PROMOTE.category)
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_title
            ).text = chartRecord.chartTitle
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_hint
            ).text = analysisFragment.getString(
                R.string.report_analysis_accomplish,
                subject, category
            )
            // The level drives the icon, the summary and the wording of the first bullet.
            val level = EegStats.classifyLevel(chartRecord)
            analysisFragment.view!!.findViewById<AppCompatImageView>(
                R.id.iv_analysis_level
            ).setImageResource(level.drawable)
            // The summary is only set when the level is not HIGH. Otherwise that view keeps
            // whatever text it already had.
            if (level != ReportLevel.HIGH) {
                analysisFragment.view!!.findViewById<AppCompatTextView>(
                    R.id.tv_analysis_summary
                ).text = analysisFragment.getString(R.string.report_has_improve_space)
            }
            // Each bullet starts with a bullet character and ends with a newline. The text
            // therefore always ends with a line break.
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_desc
            ).text = buildString {
                append("\u2022")
                append(
                    analysisFragment.getString(
                        R.string.report_analysis_performance,
                        category, level.text
                    )
                )
                append('\n')
                val analysisModel = chartRecord.reportAnalysisModel
                // Without meditation, a line with stability, class average and speed is added.
                // With meditation, a meditation line and its own destination line are added
                // instead.
                if (analysisModel.hasMeditation.not()) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_average,
                            chartRecord.stability, analysisModel.classAverage,
                            chartRecord.speed
                        )
                    )
                    append('\n')
                }
                if (analysisModel.hasMeditation) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_meditation,
                            analysisModel.meditationPercent ?: 0, analysisModel.meditationMin ?: 0
                        )
                    )
                    append('\n')
                    append("\u2022")
                    append(analysisFragment.getString(R.string.report_analysis_destination_except_meditation))
                    append('\n')
                } else {
                    append("\u2022")
                    append(analysisFragment.getString(R.string.report_analysis_destination_normal))
                    append('\n')
                }
                // The low-attention line appears only when a non-empty chapter value is present.
                if (analysisModel.lowAttentionChapter.isNullOrEmpty().not()) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_low_chapter,
                            analysisModel.lowAttentionChapter
                        )
                    )
                    append('\n')
                }
                // The high-attention line is left out only when there is meditation and a single
                // chapter. For example, hasMeditation true with singleChapter false still shows
                // it, with a null percent shown as 0.
                if (!analysisModel.hasMeditation || !analysisModel.singleChapter) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_high_attention_percent,
                            analysisModel.highAttentionPercent ?: 0
                        )
                    )
                    append('\n')
                }
            }
        }
            3 -> {
            // Kind 3 fills the promote chart page: curve, trend blocks, title, horizontal section
            // list and a label grid.
            val chartFragment = owner as PromoteContentFragment
            val chartRecord = it as ChartRecordModel
            Logs.debug("PromoteContentFragment, setChartData chartRecord = $chartRecord")
            //曲线数据
            chartFragment.view!!
                .findViewById<FocusCubicChart>(R.id.focus_cubic_chart)
                .data = chartRecord
            //我的专注趋势
            if (chartRecord.classPointFs.isNotEmpty()) {
                // These blocks are only ever made visible here, never hidden. An empty list leaves
                // their visibility as set in the layout.
                chartFragment.view!!
                    .findViewById<View>(R.id.ll_my_attention)
                    .visibility = View.VISIBLE
            }
            //班级专注趋势
            if (chartRecord.studentPointFs.isNotEmpty()) {
                chartFragment.view!!
                    .findViewById<View>(R.id.ll_class_attention)
                    .visibility = View.VISIBLE
            }
            //标题数据
            val title = chartRecord.chartTitle
            // A null or empty title keeps the existing title text instead of clearing it.
            if (!title.isNullOrEmpty()) {
                chartFragment.view!!
                    .findViewById<AppCompatTextView>(R.id.tv_report_title)
                    .text = chartRecord.chartTitle
            }
            //章节数据
            if (chartRecord.sectionList.isNotEmpty()) {
                // The section list gets a new layout manager and adapter on every emission. The
                // checked listener is bound to the fragment.
                val sectionList = chartRecord.sectionList
                chartFragment.view!!
                    .findViewById<RecyclerView>(R.id.list_section_report)
                    .layoutManager = LinearLayoutManager(
                    chartFragment.requireContext(),
                    RecyclerView.HORIZONTAL, false
                )
                val sectionPromoteAdapter =
                    SectionPromoteAdapter(
                        chartFragment.requireContext(),
                        sectionList,
                        SectionCheckedListener(chartFragment)
                    )
                chartFragment.view!!
                    .findViewById<RecyclerView>(R.id.list_section_report)
                    .adapter = sectionPromoteAdapter
                //移除旧的分割线
                chartFragment.view!!
                    .findViewById<RecyclerView>(R.id.list_section_report)
                    .let { list_section_report ->
                        for (i in 0 until list_section_report.itemDecorationCount) {
                            list_section_report.removeItemDecorationAt(i)
                        }
                    }
                // One spacing decoration is added after the old ones are removed, so repeated
                // emissions do not stack spacing.
                chartFragment.view!!
                    .findViewById<RecyclerView>(R.id.list_section_report)
                    .addItemDecoration(ItemSpacingDecoration())
            }
            //数据标签
            val labelList = mutableListOf(
                LabelModel(R.string.report_focus_stability, chartRecord.stability),
                LabelModel(R.string.report_focus_average, chartRecord.average),
                LabelModel(R.string.report_focus_speed, chartRecord.speed)
            )
            // Only the first meditation section adds its three values, so the grid holds 3 labels
            // or 6. With 3 columns that is one row or two.
            chartRecord.sectionList.firstOrNull { it.isMeditation }?.let {
                labelList.apply {
                    add(LabelModel(R.string.report_meditation_stability, it.stability))
                    add(LabelModel(R.string.report_meditation_average, it.average))
                    add(LabelModel(R.string.report_meditation_speed, it.immersionSpeed))
                }
            }
            chartFragment.view!!
                .findViewById<RecyclerView>(R.id.flex_label_promote)
                .layoutManager =
                GridLayoutManager(chartFragment.requireContext(), 3)
            chartFragment.view!!
                .findViewById<RecyclerView>(R.id.flex_label_promote)
                .adapter = LabelListAdapter(chartFragment.requireContext(), labelList)

        }
            4 -> {
            // Kinds 4, 8, 11 and 12 all map a non-null Boolean to the visibility of the
            // focus_loading view.
            val reportFragment = owner as PromoteReportFragment
            val isShow = it as Boolean
            reportFragment.view!!.findViewById<View>(R.id.focus_loading)
                .visibility = if (isShow) View.VISIBLE else View.GONE
        }
            5 -> {
            // Kind 5 mirrors the promote analysis card, using the TRAINING scope. Its first bullet
            // is chosen from the score and the duration.
            val analysisFragment = owner as TrainingAnalysisFragment
            val chartRecord = it as ChartRecordModel
            val subject = analysisFragment.getString(ReportScope.TRAINING.score)
            val category = analysisFragment.getString(ReportScope.TRAINING.category)
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_title
            ).text = chartRecord.chartTitle
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_hint
            ).text = analysisFragment.getString(
                R.string.report_analysis_accomplish,
                subject, category
            )
            val level = EegStats.classifyLevel(chartRecord)
            analysisFragment.view!!.findViewById<AppCompatImageView>(
                R.id.iv_analysis_level
            ).setImageResource(level.drawable)
            if (level != ReportLevel.HIGH) {
                analysisFragment.view!!.findViewById<AppCompatTextView>(
                    R.id.tv_analysis_summary
                ).text = analysisFragment.getString(R.string.report_has_improve_space)
            }
            analysisFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_analysis_desc
            ).text = buildString {
                append("\u2022")
                val score = chartRecord.reportAnalysisModel.score
                val duration = chartRecord.reportAnalysisModel.duration
                // A negative score or a non-positive duration counts as missing. For example,
                // score 85 with duration 0 gives the score-only sentence, and score -1 with
                // duration 30 gives the duration-only sentence.
                when {
                    score >= 0 && duration > 0f -> {
                        append("本次${category}得分${score}分，用时${duration}秒，成绩是${level.text}")
                        append('\n')
                    }
                    score >= 0 -> {
                        append("本次${category}得分${score}分，成绩是${level.text}")
                        append('\n')
                    }
                    duration > 0f -> {
                        append("本次${category}用时${duration}秒，成绩是${level.text}")
                        append('\n')
                    }
                    else -> {
                        append("本次${category}成绩是${level.text}")
                        append('\n')
                    }
                }
                val analysisModel = chartRecord.reportAnalysisModel
                // Here meditation is read from the chart record, not from the analysis model used
                // by kind 2. There are also no low-attention or high-attention lines.
                if (chartRecord.isMeditation.not()) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_training_average,
                            chartRecord.stability, analysisModel.classAverage,
                            chartRecord.speed
                        )
                    )
                    append('\n')
                }
                if (chartRecord.isMeditation) {
                    append("\u2022")
                    append(
                        analysisFragment.getString(
                            R.string.report_analysis_meditation,
                            analysisModel.meditationPercent ?: 0, analysisModel.meditationMin ?: 0
                        )
                    )
                    append('\n')
                } else {
                    append("\u2022")
                    append(analysisFragment.getString(R.string.report_analysis_destination_normal))
                    append('\n')
                }
            }
        }
            6 -> {
            // Kind 6 fills the training chart page with the curve, the title (blank when null) and
            // a label grid.
            val contentFragment = owner as TrainingContentFragment
            val chartRecord = it as ChartRecordModel
            Logs.debug("TrainingContentFragment, chartRecord = $chartRecord")
            //曲线数据
            contentFragment.view!!
                .findViewById<FocusCubicChart>(R.id.focus_cubic_chart)
                .data = chartRecord
            //标题数据
            contentFragment.view!!
                .findViewById<AppCompatTextView>(R.id.tv_report_title)
                .text = chartRecord.chartTitle.orEmpty()
            //数据标签
            val labelList = if (chartRecord.isMeditation) {
                // sectionList.last() requires at least one section. An empty list throws
                // NoSuchElementException in all three cases below.
                val d = chartRecord.sectionList.last()
                listOf(
                    LabelModel(R.string.report_meditation_stability, chartRecord.stability),
                    LabelModel(R.string.report_meditation_average, chartRecord.average),
                    LabelModel(R.string.report_meditation_speed, chartRecord.speed),
                    LabelModel(R.string.report_train_best, d.best),
                    LabelModel(R.string.report_meditation_ratio, d.ratio)
                )
            } else {
                // A non-negative score adds a sixth label, so a focus record shows 6 labels with a
                // score and 5 without. A meditation record always shows 5.
                val score = chartRecord.reportAnalysisModel.score
                if (score >= 0) {
                    val d = chartRecord.sectionList.last()
                    listOf(
                        LabelModel(R.string.report_focus_stability, chartRecord.stability),
                        LabelModel(R.string.report_focus_average, chartRecord.average),
                        LabelModel(R.string.report_focus_speed, chartRecord.speed),
                        LabelModel(R.string.report_train_best, d.best),
                        LabelModel(R.string.report_focus_ratio, d.ratio),
                        LabelModel(R.string.report_train_score, score)
                    )
                } else {
                    val d = chartRecord.sectionList.last()
                    listOf(
                        LabelModel(R.string.report_focus_stability, chartRecord.stability),
                        LabelModel(R.string.report_focus_average, chartRecord.average),
                        LabelModel(R.string.report_focus_speed, chartRecord.speed),
                        LabelModel(R.string.report_train_best, d.best),
                        LabelModel(R.string.report_focus_ratio, d.ratio)
                    )
                }
            }
            // The labels are laid out three per row, like the promote page.
            contentFragment.view!!
                .findViewById<RecyclerView>(R.id.flex_label_training)
                .layoutManager =
                GridLayoutManager(contentFragment.requireContext(), 3)
            contentFragment.view!!
                .findViewById<RecyclerView>(R.id.flex_label_training)
                .adapter = LabelListAdapter(contentFragment.requireContext(), labelList)

        }
            7 -> {
            // Kind 7 builds the report fragment by route path, passing the record id (which may be
            // null) and a student id of -1L.
            val reportActivity = owner as TrainingReportActivity
            val recordId = it as String?
            val reportFragment = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/report/training_report")
                .withString("extra_chart_record_id", recordId)
                .withLong("extra_student_id", -1L)
                .navigation() as Fragment
            // Each emitted id commits a replace into the same container, so only the latest report
            // fragment stays there.
            val transaction = reportActivity.supportFragmentManager
                .beginTransaction()
            transaction.replace(R.id.container_training_report, reportFragment, null)
            transaction.commit()
        }
            8 -> {
            val reportFragment = owner as TrainingReportFragment
            val isShow = it as Boolean
            reportFragment.view!!.findViewById<View>(R.id.focus_loading)
                .visibility = if (isShow) View.VISIBLE else View.GONE

        }
            9 -> {
            // Kind 9 writes the training count with the number in the primary colour, a ratio
            // label that depends on meditation, optional labels, the chart and four checkbox
            // listeners.
            val statisticFragment = owner as TrainingStatisticFragment
            val statisticModel = it as TrainingStatisticModel
            val primaryColor = androidx.core.content.ContextCompat.getColor(
                statisticFragment.requireContext(),
                R.color.base_colorPrimary
            )
            statisticFragment.view!!.findViewById<AppCompatTextView>(
                R.id.tv_count
            ).text = SpannableStringBuilder().apply {
                // For example, a count of 5 appears as the two fixed words with a coloured 5
                // between them.
                append("已训练")
                color(primaryColor) {
                    append(statisticModel.count.toString())
                }
                append("次")
            }
            statisticFragment.view!!.findViewById<AppCompatCheckBox>(
                R.id.cb_ratio
            ).text = if (statisticModel.isMeditation) "放松占比" else "深度占比"
            //数据标签
            if (statisticModel.count > 0) {
                // Labels are only set when the count is positive. With a count of 0 the grid keeps
                // its previous adapter.
                val labelList = if (statisticModel.isMeditation) {
                    listOf(
                        LabelModel(R.string.report_meditation_stability, statisticModel.stability),
                        LabelModel(R.string.report_meditation_average, statisticModel.average),
                        LabelModel(R.string.report_meditation_speed, statisticModel.speed)
                    )
                } else {
                    listOf(
                        LabelModel(R.string.report_focus_stability, statisticModel.stability),
                        LabelModel(R.string.report_focus_average, statisticModel.average),
                        LabelModel(R.string.report_focus_speed, statisticModel.speed)
                    )
                }
                statisticFragment.view!!
                    .findViewById<RecyclerView>(R.id.flex_label_training)
                    .layoutManager =
                    GridLayoutManager(statisticFragment.requireContext(), 3)
                statisticFragment.view!!
                    .findViewById<RecyclerView>(R.id.flex_label_training)
                    .adapter =
                    LabelListAdapter(statisticFragment.requireContext(), labelList)
            }
            // The chart is refreshed before the checkbox listeners are replaced.
            statisticFragment.refreshStatisticChart(statisticModel)

            // The four checkboxes get indices 0 to 3. Each listener is rebuilt with the model from
            // this emission, so toggling always uses the latest statistics.
            statisticFragment.view!!
                .findViewById<AppCompatCheckBox>(R.id.cb_score)
                .setOnCheckedChangeListener(StatisticCheckedListener(statisticFragment, statisticModel, 0))
            statisticFragment.view!!
                .findViewById<AppCompatCheckBox>(R.id.cb_ratio)
                .setOnCheckedChangeListener(StatisticCheckedListener(statisticFragment, statisticModel, 1))
            statisticFragment.view!!
                .findViewById<AppCompatCheckBox>(R.id.cb_best)
                .setOnCheckedChangeListener(StatisticCheckedListener(statisticFragment, statisticModel, 2))
            statisticFragment.view!!
                .findViewById<AppCompatCheckBox>(R.id.cb_average)
                .setOnCheckedChangeListener(StatisticCheckedListener(statisticFragment, statisticModel, 3))
        }
            10 -> {
            // The report button is enabled exactly when the emitted Boolean is true.
            val entryFragment = owner as FocusEvaluationReportEntryFragment
            val hasReport = it as Boolean
            val lookUpBtn = entryFragment.view!!
                .findViewById<AppCompatButton>(R.id.bt_look_up_report)
            lookUpBtn.isEnabled = hasReport
        }
            11 -> {
            val classFragment = owner as NormalClassReportFragment
            val isShow = it as Boolean
            classFragment.view!!.findViewById<View>(R.id.focus_loading)
                .visibility = if (isShow) View.VISIBLE else View.GONE
        }
            12 -> {
            val studentFragment = owner as NormalClassStudentReportFragment
            val isShow = it as Boolean
            studentFragment.view!!.findViewById<View>(R.id.focus_loading)
                .visibility = if (isShow) View.VISIBLE else View.GONE
        }
            13 -> {
            // A null report or missing inner dimension data leaves the dimension view unchanged.
            val reportFragment = owner as InnerDimensionReportFragment
            val evaluationReportModel = it as FocusEvaluationReportModel?
            evaluationReportModel?.dimensionReportModel?.innerModel?.let { innerDimensionModel ->
                reportFragment.view!!
                    .findViewById<DimensionView>(R.id.dimension_view)
                    .setData(innerDimensionModel)
            }
        }
            14 -> {
            // Unlike kinds 13 and 16, this branch requires a non-null report. A null value throws
            // at the cast.
            val lciFragment = owner as LciReportFragment
            val reportModel = it as FocusEvaluationReportModel
            reportModel.dimensionReportModel?.lci?.let { lci ->
                lciFragment.view!!
                    .findViewById<LciScoreView>(R.id.lci_score_view)
                    .score = lci.score
                // The score is written to both the score view and the formatted label. The
                // judgment and the content are parsed as HTML in compact mode.
                lciFragment.view!!
                    .findViewById<AppCompatTextView>(R.id.tv_lci_score)
                    .text = lciFragment.getString(R.string.report_lci_score_with_format, lci.score)
                lciFragment.view!!
                    .findViewById<AppCompatTextView>(R.id.tv_lci_comment)
                    .text = androidx.core.text.HtmlCompat.fromHtml(lci.judgment, androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
                lciFragment.view!!
                    .findViewById<AppCompatTextView>(R.id.tv_lci_content)
                    .text = androidx.core.text.HtmlCompat.fromHtml(lci.content, androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            //报告点击事件
            lciFragment.view!!
                .findViewById<View>(R.id.btn_full_report)
                .setOnClickListener(LciReportClickListener(1000L, lciFragment))
        }
            15 -> {
            // The relax and focus panels are filled independently. Either one is skipped when its
            // data is null.
            val reportFragment = owner as NeuralReportFragment
            val reportModel = it as FocusEvaluationReportModel
            //放松
            reportModel.neuralFeedbackReport?.relax?.let { neuralFeedback ->
                reportFragment.view!!
                    .findViewById<NeuralFeedbackView>(R.id.neural_feedback_relax)
                    .setNeuralFeedbackData(neuralFeedback)
            }
            //专注
            reportModel.neuralFeedbackReport?.focus?.let { neuralFeedback ->
                reportFragment.view!!
                    .findViewById<NeuralFeedbackView>(R.id.neural_feedback_focus)
                    .setNeuralFeedbackData(neuralFeedback)
            }
        }
            16 -> {
            // Same as kind 13, but uses the outer dimension data.
            val reportFragment = owner as OuterDimensionReportFragment
            val evaluationReportModel = it as FocusEvaluationReportModel?
            evaluationReportModel?.dimensionReportModel?.outerModel?.let { outerDimensionModel ->
                reportFragment.view!!
                    .findViewById<DimensionView>(R.id.dimension_view)
                    .setData(outerDimensionModel)
            }
        }
            17 -> {
            // Kinds 17 to 21 only delegate. Each helper repeats the owner cast for its own type.
            applyBooleanState(it)
        }
            18 -> {
            updateProgressGroups(it)
        }
            19 -> {
            updateRankList(it)
        }
            20 -> {
            updateFlowListIfEnabled(it)
        }
            21 -> {
            updateFlowList(it)
        }
            else -> {
            // Only kind 22 can reach this branch, because the constructor is private and every
            // public constructor uses 0 to 22.
            applyLoginState(it)
        }
        }
    }
}
