/*
 * Sends observed values to one of eight screen handlers. Each public constructor fixes a kind from
 * 0 to 7, a screen and one extra argument, and onChanged casts the target, the argument and the
 * incoming value back to the types that constructor used. The timer and race cases carry a
 * Ref.BooleanRef that acts as a one-shot latch, so an action runs once across many updates. The
 * statistic case carries a Ref.ObjectRef, so the handler reads whatever scope the ref holds when a
 * value arrives. A value of the wrong type for the kind fails with a ClassCastException.
 */
package app.fensazo

import groupRank.loadGroupSummary
import app.preference.actions.VersionInfoClickListener
import app.liveclass.SummaryAdapter
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coroutine.DimenUtils
import groupRank.GroupRankFragment
import groupRank.GroupSummaryFragment
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import classroom.report.GroupRank
import classroom.report.TeachingRecord
import course.newrace.car.CarInfo
import course.newrace.car.NewRaceDimens
import course.newrace.car.RaceCarAnimationListener
import app.report.model.ChartRecordModel
import app.report.model.FocusEvaluationReportModel
import app.report.ui.FocusReportEntryClickListener
import report.viewmodel.StatisticScope
import app.training.ui.ScopeDropdownClickListener
import app.training.ui.TrainingStatisticFragment
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoActivity
import tech.velvivan.jalrivia.course.game.newrace.BotCarView
import tech.velvivan.jalrivia.course.game.newrace.CarProgressView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity
import tech.velvivan.jalrivia.preference.ui.activities.AboutActivity
import tech.velvivan.jalrivia.promote.domain.model.CourseType
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.promote.ui.fragments.CourseNestedFragment
import tech.velvivan.jalrivia.report.ui.fragment.FocusEvaluationReportEntryFragment
import tech.velvivan.jalrivia.teacher.R
import jalrivia.promote.util.formatJigsawTime
import app.focus.training.TrainingTask
import award.VersionModel

// One observer shared by several screens; kind selects which screen handles the value.
internal class CallbackObserver : Observer<Any?> {

    /**
     * Set only through the private constructor, so it is always 0 to 7; kind 7 is handled by the
     * else branch of onChanged.
     */
    private val kind: Int
    private val target: Any
    private val argument: Any

    /**
     * Private so that a kind can only be built together with its matching target and argument
     * types, which the unchecked casts in onChanged rely on.
     */
    private constructor(kind: Int, target: Any, argument: Any) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * The BooleanRef records whether the low-time alert background has already been applied.
     */
    constructor(activity: FensaZoActivity, isAlertTimer: Ref.BooleanRef) : this(0, activity, isAlertTimer)
    /**
     * The BooleanRef records whether the finish-line image has already been shifted.
     */
    constructor(activity: NewRaceGameActivity, setEndRaceLine: Ref.BooleanRef) : this(1, activity, setEndRaceLine)
    constructor(fragment: GroupRankFragment, groupRank: GroupRank) : this(2, fragment, groupRank)
    constructor(fragment: GroupSummaryFragment, adapter: SummaryAdapter) : this(3, fragment, adapter)
    constructor(activity: AboutActivity, packageInfo: PackageInfo) : this(4, activity, packageInfo)
    constructor(fragment: CourseNestedFragment, nestedInfo: NestedInfo) : this(5, fragment, nestedInfo)
    /**
     * The same ref is read on each update and also handed to the scope dropdown listener.
     */
    constructor(fragment: TrainingStatisticFragment, timeScope: Ref.ObjectRef<StatisticScope>) : this(6, fragment, timeScope)
    constructor(fragment: FocusEvaluationReportEntryFragment, evaluationSn: String) : this(7, fragment, evaluationSn)

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val activity = target as FensaZoActivity
                val isAlertTimer = argument as Ref.BooleanRef
                // The value is a count of remaining seconds: 6 leaves the label alone, 5 applies
                // the alert background and sets the latch, and 4, 3 and so on skip that call.
                val seconds = t as Int
                activity.findViewById<AppCompatTextView>(R.id.tv_line_game_timer).text = formatJigsawTime(seconds)
                if (seconds <= 5 && !isAlertTimer.element) {
                    isAlertTimer.element = true
                    activity.findViewById<AppCompatTextView>(R.id.tv_line_game_timer).setBackgroundResource(R.drawable.course_ic_jigsaw_time_alert)
                }
            }
            1 -> {
                val activity = target as NewRaceGameActivity
                val setEndRaceLine = argument as Ref.BooleanRef
                val car = t as CarInfo
                val layoutManager = activity.findViewById<RecyclerView>(R.id.rv_bg).layoutManager as LinearLayoutManager
                // Scrolls the background list by the main car's distance as a negative offset at
                // position 0, e.g. distance 120.4 gives offset -120.
                layoutManager.scrollToPositionWithOffset(0, (-car.mainCarDistance).roundToInt())
                val distance = car.mainCarDistance
                val raceDuration = NewRaceDimens.raceDuration
                val laneWidth = NewRaceDimens.laneWidth
                // While the car is more than one lane width short of raceDuration, the track
                // layers scroll under a fixed car; past that point scrolling stops and the car
                // view itself moves up.
                if (distance < raceDuration - laneWidth) {
                    // The remainder resets this layer's scroll every mapDistance, e.g. mapDistance
                    // 800 and distance 1000 give -200, while the coin and line layers scroll by
                    // the full -1000.
                    activity.findViewById<FrameLayout>(R.id.container)?.scrollY = (-(distance % activity.raceViewModel.currentCarLevel().mapDistance)).roundToInt()
                    activity.findViewById<ConstraintLayout>(R.id.container_coin).scrollY = (-distance).roundToInt()
                    activity.findViewById<FrameLayout>(R.id.line_container).scrollY = (-distance).roundToInt()
                } else {
                    // At distance raceDuration - laneWidth this equals trackBaseY minus 40dp per
                    // car level, and each further unit of distance lifts the car by one unit.
                    activity.findViewById<NewRaceCarView>(R.id.racing_car).y = activity.trackBaseY + raceDuration - distance - laneWidth - DimenUtils.dpToPx(activity, 40f) * activity.carLevel.level
                }
                // A bot that is d units ahead sits d above the main car's y plus one item size;
                // the car's y is read after the else branch above may have updated it.
                activity.findViewById<BotCarView>(R.id.left_bot_car).y = activity.findViewById<NewRaceCarView>(R.id.racing_car).y + NewRaceDimens.itemSize - (car.leftCarDistance - distance)
                activity.findViewById<BotCarView>(R.id.right_bot_car).y = activity.findViewById<NewRaceCarView>(R.id.racing_car).y + NewRaceDimens.itemSize - (car.rightCarDistance - distance)
                // Progress values are fractions of raceDuration, e.g. 500 of 2000 gives 0.25, and
                // they go past 1 once a car passes raceDuration.
                activity.findViewById<CarProgressView>(R.id.car_progress).progress = distance / raceDuration
                activity.findViewById<CarProgressView>(R.id.car_progress).leftCarProgress = car.leftCarDistance / raceDuration
                activity.findViewById<CarProgressView>(R.id.car_progress).rightCarProgress = car.rightCarDistance / raceDuration
                // Past 1000dp the finish line image is moved up by raceDuration, and the latch
                // stops this from happening again.
                if (!setEndRaceLine.element && distance > DimenUtils.dpToPxInt(activity, 1000f)) {
                    activity.findViewById<AppCompatImageView>(R.id.race_line).translationY = -raceDuration.toFloat()
                    setEndRaceLine.element = true
                }
                // The DONE check skips the call once the task state is DONE.
                if (activity.trainingTask.state != TrainingTask.TaskState.DONE && distance > raceDuration) {
                    activity.finishTrainingTask()
                }
                if (activity.isTrainingStarted()) {
                    // Only the head of viewQueue is checked on each update, so at most one coin
                    // group is collected per value even if the car has passed several.
                    val pair = activity.viewQueue.firstOrNull()
                    // A group triggers 30dp before its recorded distance, e.g. recorded distance
                    // 1000 with 30dp equal to 90px triggers at 910.
                    if (pair != null && distance >= (pair.first as Number).toFloat() - DimenUtils.dpToPx(activity, 30f) && activity.isTrainingStarted()) {
                        // The sound plays only if the session has a resource under this key.
                        val soundResId = activity.session.soundEffects["COIN_SOUND"]
                        if (soundResId != null) {
                            activity.session.play(soundResId)
                        }
                        (pair.second as Iterable<*>).forEach { child ->
                            val view = child as View
                            // The listener receives the car's current x, the horizontal gap x
                            // between the view's centre and the car's centre, a fixed 90dp y and
                            // the view's starting y.
                            val carX = activity.findViewById<NewRaceCarView>(R.id.racing_car).x
                            val startY = view.y
                            val x = activity.findViewById<NewRaceCarView>(R.id.racing_car).width / 2f + activity.findViewById<NewRaceCarView>(R.id.racing_car).x - view.width / 2f - view.x
                            val y = DimenUtils.dpToPx(activity, 90f)
                            view.animate()
                                    .scaleX(0f)
                                    .scaleY(0f)
                                    .setDuration(500)
                                    .setUpdateListener(RaceCarAnimationListener(view, activity, carX, x, distance, y, startY))
                                    .withEndAction(io.sentry.android.core.d_2(activity, view))
                                    .start()
                        }
                        // The head is removed after its animations start, so the next group
                        // becomes the head checked on the following update.
                        activity.viewQueue.removeFirst()
                    }
                }
            }
            2 -> {
                val fragment = target as GroupRankFragment
                val groupRank = argument as GroupRank
                // True refreshes the rank rows and false shows a failure toast.
                val success = t as Boolean
                if (success) {
                    // Refreshes the group row, then the range from it through its last member's
                    // row, e.g. group at 3 and last member at 6 refresh 4 rows starting at 3; an
                    // empty member list refreshes the group row a second time.
                    val index = fragment.rankAdapter.getItemPosition(groupRank)
                    fragment.rankAdapter.notifyItemChanged(index)
                    val lastTeacher = groupRank.members.lastOrNull()
                    if (lastTeacher == null) {
                        fragment.rankAdapter.notifyItemChanged(index)
                    } else {
                        val endIndex = fragment.rankAdapter.getItemPosition(lastTeacher)
                        fragment.rankAdapter.notifyItemRangeChanged(index, endIndex - index + 1, null)
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.liveclass_reward_failure, Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                val fragment = target as GroupSummaryFragment
                val adapter = argument as SummaryAdapter
                val record = t as TeachingRecord?
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    record?.let {
                        fragment.loadGroupSummary(it, adapter)
                    }
                }
            }
            4 -> {
                val activity = target as AboutActivity
                val packageInfo = argument as PackageInfo
                val model = t as VersionModel
                // Only a server versionCode strictly greater than the installed one counts as a
                // new version.
                if (model.versionCode > packageInfo.versionCode) {
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.preference_red_dot)
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing without bounds, so the drawable gets
                        // its minimum size first.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        activity.findViewById<AppCompatTextView>(R.id.tv_new_version).compoundDrawablePadding = DimenUtils.dpToPxInt(activity, 16f)
                        activity.findViewById<AppCompatTextView>(R.id.tv_new_version).setCompoundDrawables(drawable, null, null, null)
                    }
                    activity.findViewById<AppCompatTextView>(R.id.tv_new_version).text = activity.getString(R.string.preference_new_version_format, model.versionName)
                    // The update click listener is set only in this branch, and the else branch
                    // does not remove it.
                    activity.findViewById<AppCompatTextView>(R.id.tv_version_update).setOnClickListener(VersionInfoClickListener(1000L, activity, model))
                } else {
                    // Clears any red dot left by an earlier value that reported a newer version.
                    activity.findViewById<AppCompatTextView>(R.id.tv_new_version).setCompoundDrawables(null, null, null, null)
                    activity.findViewById<AppCompatTextView>(R.id.tv_new_version).text = activity.getString(R.string.preference_latest_version)
                }
            }
            5 -> {
                val fragment = target as CourseNestedFragment
                val nestedInfo = argument as NestedInfo
                val enable = t as Boolean
                // The push button is hidden for class-task courses even when pushing is enabled
                fragment.view?.findViewById<View>(R.id.btn_push)!!.visibility = if (enable && (nestedInfo as NestedInfo.Course).courseType != CourseType.CLASS_TASK) View.VISIBLE else View.GONE
            }
            6 -> {
                val fragment = target as TrainingStatisticFragment
                val timeScope = argument as Ref.ObjectRef<StatisticScope>
                val chartRecordModel = t as ChartRecordModel
                // A null chart title shows as empty text.
                fragment.view?.findViewById<AppCompatTextView>(R.id.tv_statistic_title)!!.text = chartRecordModel.chartTitle ?: ""
                // first() throws on an empty section list; the first section is both fetched now
                // and passed to the dropdown listener.
                val firstSection = chartRecordModel.sectionList.first()
                fragment.viewModel.fetchTrainingStatistic(firstSection.entityId, timeScope.element)
                fragment.view?.findViewById<View>(R.id.tv_selected_scope)!!.setOnClickListener(ScopeDropdownClickListener(1000L, fragment, timeScope, firstSection))
            }
            else -> {
                val fragment = target as FocusEvaluationReportEntryFragment
                val evaluationSn = argument as String
                val report = t as FocusEvaluationReportModel
                // The outer and inner scores are written only when present, so a missing model
                // leaves the previous text.
                report.dimensionReportModel?.outerModel?.let {
                    fragment.view?.findViewById<AppCompatTextView>(R.id.tv_first_score)!!.text = fragment.getString(R.string.report_score_with_float, it.dimensionScore)
                }
                report.dimensionReportModel?.innerModel?.let {
                    fragment.view?.findViewById<AppCompatTextView>(R.id.tv_second_score)!!.text = fragment.getString(R.string.report_score_with_float, it.dimensionScore)
                }
                fragment.view?.findViewById<AppCompatTextView>(R.id.tv_third_score)!!.text = StringBuilder().apply {
                    val relax = report.neuralFeedbackReport?.relax?.rank
                    val focus = report.neuralFeedbackReport?.focus?.rank
                    // Both ranks missing gives the lack-of-data text, one missing shows only the
                    // other with its label, and both present shows relax then concentrate
                    // separated by two spaces.
                    when {
                        relax.isNullOrEmpty() && focus.isNullOrEmpty() -> append(fragment.getString(R.string.report_lack_of_data))
                        relax.isNullOrEmpty() -> {
                            append(fragment.getString(R.string.report_concentrate))
                            append(focus)
                        }
                        focus.isNullOrEmpty() -> {
                            append(fragment.getString(R.string.report_relax))
                            append(relax)
                        }
                        else -> {
                            append(fragment.getString(R.string.report_relax))
                            append(relax)
                            append("  ")
                            append(fragment.getString(R.string.report_concentrate))
                            append(focus)
                        }
                    }
                }.toString()
                fragment.view?.findViewById<AppCompatTextView>(R.id.tv_fourth_score)!!.text = StringBuilder().apply {
                    // A null lci leaves the fourth line empty.
                    report.dimensionReportModel?.lci?.let {
                        append(fragment.getString(R.string.report_score_with_format, it.score))
                        append("  ")
                        append(
                                when {
                                    // Bands from the lci score: below 4 is outer, 4 up to below 5
                                    // is middle, and 5 or more is inner, e.g. 4 gives middle.
                                    it.score < 4 -> fragment.getString(R.string.report_outer_control)
                                    it.score < 5 -> fragment.getString(R.string.report_middle_control)
                                    else -> fragment.getString(R.string.report_inner_control)
                                }
                        )
                    }
                }.toString()
                // The listener receives the evaluationSn given at construction.
                fragment.view?.findViewById<View>(R.id.bt_look_up_report)!!.setOnClickListener(FocusReportEntryClickListener(1000L, fragment, evaluationSn))
            }
        }
    }

}
