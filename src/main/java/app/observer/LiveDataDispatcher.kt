/*
 * Routes each value emitted by a LiveData to one of thirty screen, adapter, player or view-model
 * targets. Each public constructor pairs its target type with a fixed integer id from 0 to 29 and
 * stores the target untyped. onChanged switches on that id, casts the target and the emitted value
 * back to the types that branch expects, and then updates views, adapters, charts, sound pools or
 * view-model flags. The class holds only the id and the target, so the branch an instance runs is
 * fixed when it is built. In branches that cast with as, a value of the wrong type throws a
 * ClassCastException.
 */
package app.observer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.source.VidAuth
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import state.TrainingState
import com.google.zxing.Result as ScanResult
import com.google.zxing.BarcodeFormat as CodeFormat
import kotlin.jvm.internal.Ref
import coroutine.DimenUtils
import app.capture.CameraBinder
import app.norvotor.FocusView
import app.focus.training.TrainingTask.TaskEvent
import focus.player.SoundPoolPlayer
import app.liveclass.FullStudentAdapter
import liveclass.ui.GroupListView
import app.adapter.MultiTypeDiffCallback
import app.ui.formatMinutesSeconds
import app.ui.formatOneDecimal
import app.live.list.GroupRocketGameFragment
import app.live.list.GroupRocketGameFragment.FocusSumData
import app.live.list.FocusValueComparator
import app.live.list.UsernameComparator
import app.live.list.StudentFocusDiffCallback
import app.live.list.StudentListUpdateCallback
import app.live.list.FocusUpdateHandler
import app.live.list.RocketMoveHandler
import app.live.list.OnlineStatusHandler
import app.classtask.model.AnimalModel
import app.model.ClearanceModel
import app.courseware.ui.SpacingItemDecoration
import app.preference2.PreferenceMenuAdapter
import award.PreferenceEntry
import classroom.report.FullStudentModel
import classroom.report.TeachingRecord
import galnotro.AnimalAdapter
import galnotro.AnimalStageTable
import galnotro.ProgressTimerCoroutine
import course.speed.SpeedMode
import group.report.GroupMeditationReportFragment
import group.report.HighlightLineAction
import group.report.FocusComparator
import groupselect.GroupChipAdapter
import groupRank.NonGroupFragment
import groupRank.GroupFragment
import groupRank.PersonalSummaryFragment
import groupRank.GroupSummaryFragment
import app.dialog.RankDialogFragment
import app.dialog.StudentDialogFragment
import game.race.RaceGroupDialog
import game.race.RaceGroupItemView
import course.newrace.car.NewRaceCarViewModel
import course.newrace.car.CarDrawJob
import course.newrace.car.RewardCoinJob
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.componentbase.data.model.GroupFocus
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.calculateFocusAverage
import tech.velvivan.jalrivia.classmanagement.ui.activity.ClassMainActivity
import tech.velvivan.jalrivia.course.aliyun.AliyunRenderView
import tech.velvivan.jalrivia.course.classtask.fragment.TaskSettingFragment
import tech.velvivan.jalrivia.course.dimension.animal.GalnoTroFragment
import tech.velvivan.jalrivia.course.dimension.color.ColorJudgeActivity
import tech.velvivan.jalrivia.course.dimension.color.RedBlueActivity
import tech.velvivan.jalrivia.course.dimension.diff.FindDiffActivity
import tech.velvivan.jalrivia.course.dimension.line.ui.FensaZoActivity
import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity
import tech.velvivan.jalrivia.course.dimension.square.SquareGameActivity
import tech.velvivan.jalrivia.course.game.colorful.ColorfulGameActivity
import tech.velvivan.jalrivia.course.game.newrace.NewRaceCarView
import tech.velvivan.jalrivia.course.game.newrace.NewRaceGameActivity
import tech.velvivan.jalrivia.course.game.rocket.activity.RocketGameActivity
import tech.velvivan.jalrivia.course.game.rocket.widget.RocketGameSurfaceView
import tech.velvivan.jalrivia.course.fentera.FenteraVideoActivity
import tech.velvivan.jalrivia.course.video.MeditationActivity
import tech.velvivan.jalrivia.liveclass.ui.drag.GroupDragContainer
import tech.velvivan.jalrivia.liveclass.ui.fragments.GroupChartFragment
import tech.velvivan.jalrivia.liveclass.ui.widgets.NonGroupListView
import tech.velvivan.jalrivia.teacher.R

/**
 * The constructor is private so only the typed constructors below can create instances, which
 * keeps each id paired with the type its branch casts obj to.
 */
class LiveDataDispatcher private constructor(val id : Int, val obj : Any) : Observer<Any?>{
    /**
     * Each id passed here must match the when branch in onChanged that casts obj back to this
     * type. A new target needs its own unused id and a matching branch.
     */
    constructor(fragment: TrainingState) : this(0, fragment)
    constructor(cameraBinder: CameraBinder) : this(1, cameraBinder)
    constructor(focusView: FocusView) : this(2, focusView)
    constructor(activity: ClassMainActivity) : this(3, activity)
    /**
     * The out projection is enough because branch 4 only calls methods on the elements and never
     * stores into the array.
     */
    constructor(sounds : Array<out SoundPoolPlayer>) : this(4, sounds)
    constructor(fragment: TaskSettingFragment) : this(5, fragment)
    constructor(fragment: GalnoTroFragment) : this(6, fragment)

    constructor(activity: ColorJudgeActivity) : this(7, activity)
    constructor(activity: RedBlueActivity) : this(8, activity)
    constructor(activity: FindDiffActivity) : this(9, activity)
    constructor(activity: FensaZoActivity) : this(10, activity)
    constructor(activity : NBackActivity) : this(11, activity)
    constructor(activity : SquareGameActivity) : this(12, activity)
    constructor(activity : ColorfulGameActivity) : this(13, activity)

    constructor(activity : NewRaceCarViewModel) : this(14, activity)
    constructor(activity : NewRaceGameActivity) : this(15, activity)
    constructor(fragment: RaceGroupDialog) : this(16, fragment)

    constructor(activity: RocketGameActivity) : this(17, activity)
    constructor(fragment: GroupRocketGameFragment) : this(18, fragment)
    constructor(activity: FenteraVideoActivity) : this(19, activity)
    constructor(activity: MeditationActivity) : this(20, activity)
    constructor(fragment :GroupMeditationReportFragment) : this(21, fragment)

    constructor(fragment : RankDialogFragment) : this(22, fragment)
    constructor(fragment: StudentDialogFragment) : this(23, fragment)

    constructor(fragment: GroupChartFragment) : this(24, fragment)
    constructor(fragment: GroupFragment) : this(25, fragment)
    constructor(fragment: GroupSummaryFragment) : this(26, fragment)
    constructor(fragment: NonGroupFragment) : this(27, fragment)
    constructor(fragment: PersonalSummaryFragment) : this(28, fragment)
    constructor(adapter: PreferenceMenuAdapter) : this(29, adapter)

    /**
     * t is the raw LiveData value and may be null. Each branch decides how null is handled: some
     * return early, some pass it on, and some fail the cast.
     */
    override fun onChanged(t: Any?) {
        when (id) {
            // Branch 0 passes the value through unchanged and untyped.
            0 -> {
                (obj as TrainingState).change(t)
            }
            // Branch 1 handles a scan result at most once per binder. A null result skips all
            // handling.
            1 -> {
                val cameraBinder = obj as CameraBinder
                (t as ScanResult?)?.let {
                    result : ScanResult ->
                    synchronized(cameraBinder) {
                        // The check and the set of handled run under the binder's monitor, so
                        // other code that locks the same binder sees them together. An inactive
                        // binder drops the result without marking it handled.
                        if (!cameraBinder.handled && cameraBinder.active) {
                            cameraBinder.handled = true
                            cameraBinder.beepPlayer?.let {
                                synchronized(it) {}
                            }
                            CodeFormat.QR_CODE
                            // handleResult runs while the binder lock is still held, so handled is
                            // already true before it starts.
                            cameraBinder.handleResult(result)
                        }
                    }
                } ?: cameraBinder.listener
            }
            // The value is cast to non-null Int, so a null emission fails here instead of reaching
            // FocusView.
            2 -> FocusView.onAttentionChanged(obj as FocusView, t as Int)
            // Branch 3 shows the license counts on the clearance chip.
            3 -> {
                val activity = obj as ClassMainActivity
                val clearance = t as ClearanceModel
                // The text is written only when licenses are available. Otherwise the old text
                // stays, but the chip is hidden below.
                if (clearance.hasAvailableLicense()) {
                    activity.findViewById<Chip>(R.id.chip_clearance).text = activity.run {
                        // With usedLicense known, the two-argument format shows both available and
                        // used counts. Without it, only the available count is shown.
                        if (clearance.usedLicense != null) {
                            getString(R.string.classmanagement_clearance_info, clearance.availableLicense, clearance.usedLicense)
                        } else {
                            getString(R.string.classmanagement_available_clearance_info, clearance.availableLicense)
                        }
                    }
                }
                // Visibility comes from the same check as the text, so a model without available
                // licenses leaves the chip GONE.
                activity.findViewById<Chip>(R.id.chip_clearance).visibility = if (clearance.hasAvailableLicense()) View.VISIBLE else View.GONE
            }
            // Branch 4 drives every sound pool in the array from task lifecycle events.
            4 -> {
                val soundPlayers = obj as Array<SoundPoolPlayer>
                // A null event returns from onChanged at once. Events other than the three below
                // are ignored.
                when(t as TaskEvent? ?: return) {
                    TaskEvent.ON_RESUME -> soundPlayers.forEach { it.soundPool.autoResume() }
                    TaskEvent.ON_PAUSE -> soundPlayers.forEach { it.soundPool.autoPause() }
                    // release frees each SoundPool's resources, so ON_END is meant to be the last
                    // event these players receive.
                    TaskEvent.ON_END -> soundPlayers.forEach { it.soundPool.release() }
                    else -> Unit
                }
            }
            // Branch 5: the push button shows only when logged in and the promote type is not
            // HOMEWORK. For example, logged in with HOMEWORK gives GONE.
            5 -> {
                val fragment = obj as TaskSettingFragment
                // requireView throws IllegalStateException when the fragment has no view, so this
                // branch needs the fragment's view to exist when the value arrives.
                val isLogin = t as Boolean
                fragment.requireView().findViewById<View>(R.id.btn_push).visibility =
                    if (!isLogin || fragment.viewModel.repository.promoteType == PromoteType.HOMEWORK) View.GONE else View.VISIBLE
            }
            // Branch 6 shows the animals for the current memory stage and starts its timer.
            6 -> {
                val fragment = obj as GalnoTroFragment
                val animal = t as AnimalModel
                // Nothing is shown once currentStage reaches the content size. This check also
                // keeps the subList end below within range.
                if (fragment.viewModel.currentStage < animal.content.size) {
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_hint).setText(R.string.course_animal_memory_hint)

                    val listAnimal = fragment.requireView().findViewById<RecyclerView>(R.id.list_animal)
                    listAnimal.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)

                    // When random is set, the animals are shown in reverse order.
                    val animalList =
                        if (animal.random) animal.content.reversed() else animal.content

                    // Shows the first currentStage + 1 animals, because the end index is
                    // exclusive. Stage 0 shows one animal and stage 2 shows three.
                    val list = animalList.subList(0, fragment.viewModel.currentStage + 1)
                    // A new adapter is built on each emission and marked revealed before it is
                    // attached. It is stored on the fragment so other fragment code works on the
                    // adapter that is on screen.
                    val animalAdapter = AnimalAdapter(fragment.requireContext(), list)
                    animalAdapter.setRevealed(true)
                    fragment.adapter = animalAdapter

                    fragment.requireView().findViewById<RecyclerView>(R.id.list_animal).adapter =
                        fragment.adapter

                    // A null stage entry skips the progress bar and timer entirely, though the
                    // animals are still shown.
                    val info = AnimalStageTable.stages[fragment.viewModel.currentStage]
                    info?.run {
                        fragment.requireView().findViewById<View>(R.id.progress_timer).visibility = View.VISIBLE
                        // Makes the progress bar visible and fades it to full opacity over 200 ms.
                        fragment.requireView().findViewById<ProgressBar>(R.id.progress_timer).animate().alpha(1f)
                            .setDuration(200)

                        // The stage's memorySecond is converted to milliseconds and used as the
                        // bar maximum. For example, 3 gives a max of 3000.
                        val time = (memorySecond * 1000L).toInt()
                        fragment.requireView().findViewById<ProgressBar>(R.id.progress_timer).max =
                            time
                        // A fresh mutable holder is created for each emission and shared with the
                        // timer coroutine.
                        val progress = Ref.LongRef()
                        // launchWhenCreated runs the timer only while the fragment's lifecycle is
                        // at least CREATED, and the lifecycle scope cancels it when the fragment
                        // is destroyed.
                        fragment.lifecycleScope.launchWhenCreated { ProgressTimerCoroutine(progress, time, fragment, list).run() }
                    }
                }
            }
            // Branches 7 to 12 write a score with the same format resource. The value is cast as
            // nullable, so a null score is passed on as a format argument instead of being
            // rejected.
            7 -> {
                val activity = obj as ColorJudgeActivity
                val score = t as Int?
                activity.tvScore.text = activity.getString(R.string.course_score_with_format, score)
            }
            8 -> {
                val activity = obj as RedBlueActivity
                val score = t as Int?
                activity.tvScore.text = activity.getString(R.string.course_score_with_format, score)
            }
            9 -> {
                val activity = obj as FindDiffActivity
                val score = t as Int?
                activity.tvScore.text = activity.getString(R.string.course_score_with_format, score)
            }
            // This branch looks up the score view by id instead of using a field on the activity.
            10 -> {
                val activity = obj as FensaZoActivity
                val score = t as Int?
                activity.findViewById<AppCompatTextView>(R.id.tv_score_line_game).text = activity.getString(R.string.course_score_with_format, score)
            }
            11 -> {
                val activity = obj as NBackActivity
                // The bare cast smart-casts t, so the next statement can use it as Int?.
                t as Int?
                activity.scoreView.text =
                    activity.getString(R.string.course_score_with_format, t)
            }
            12 -> {
                val activity = obj as SquareGameActivity
                t as Int?
                activity.findViewById<AppCompatTextView>(R.id.tv_score_square).text =
                    activity.getString(R.string.course_score_with_format, t)
            }
            13 -> {
                val activity = obj as ColorfulGameActivity
                // Branch 13 needs a non-null Int and shows it through formatMinutesSeconds.
                t as Int
                activity.findViewById<AppCompatTextView>(R.id.text_remaining_time).text = t.formatMinutesSeconds()
            }
            // Branch 14 maps task events to the view model's running flag and starts the race
            // jobs. A null event returns early.
            14 -> {
                obj as NewRaceCarViewModel
                when(t as TaskEvent? ?: return) {
                    TaskEvent.ON_START -> {
                        // isRunning is set before launching, so it is already true when the two
                        // jobs start. Each ON_START launches another pair of jobs in
                        // viewModelScope, and that scope cancels them when the view model is
                        // cleared.
                        obj.isRunning = true
                        obj.viewModelScope.launch(block = CarDrawJob(obj, null))
                        obj.viewModelScope.launch(block = RewardCoinJob(obj, null))
                    }
                    // Resume, pause and end only toggle the flag. They do not cancel the jobs
                    // launched on ON_START.
                    TaskEvent.ON_RESUME -> obj.isRunning = true
                    TaskEvent.ON_PAUSE -> obj.isRunning = false
                    TaskEvent.ON_END -> obj.isRunning = false
                    else -> Unit
                }
            }
            // Branch 15 adds t coin images in one row. A zero or negative count adds nothing.
            15 -> {
                val activity = obj as NewRaceGameActivity
                t as Int
                if (t > 0) {
                    // A Flow helper lays out the coin images. It places the views by their ids,
                    // not by holding them.
                    val flow = Flow(activity)
                    val coins = ArrayList<ImageView>(t)
                    repeat (t) {
                        val imageView = ImageView(activity)
                        // Every image gets a generated id because the Flow can reference views
                        // only by id.
                        imageView.id = View.generateViewId()
                        imageView.layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                        imageView.setImageResource(R.drawable.course_ic_focus_coin)
                        // Each image is added to the coin container before the Flow that
                        // references it is added.
                        activity.findViewById<ConstraintLayout>(R.id.container_coin).addView(imageView)
                        imageView.post (io.sentry.android.core.d_2(imageView, activity))
                        coins.add(imageView)
                    }
                    // Queues this batch with a position: the main car distance plus the racing car
                    // view's y. toList gives a snapshot of only this batch's coins.
                    activity.viewQueue.add(activity.raceViewModel.carInfo.mainCarDistance + activity.findViewById<NewRaceCarView>(R.id.racing_car).y to coins.toList())
                    // The referenced ids follow the order in which the coins were created.
                    flow.referencedIds = ArrayList<Int>(coins.size).apply { coins.forEach { add(it.id) } }.toIntArray()
                    flow.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The Flow is pinned to the container's top-start corner.
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // Puts a 50 dp gap between coins. WRAP_ALIGNED wraps extra coins onto aligned
                    // rows.
                    flow.setHorizontalGap(DimenUtils.dpToPxInt(activity, 50f))
                    flow.setWrapMode(Flow.WRAP_ALIGNED)
                    // The Flow is added last, after every view it references is in the container.
                    activity.findViewById<ConstraintLayout>(R.id.container_coin).addView(flow)
                }
            }
            // Branch 16 builds the group item views only once. If the flex layout already has
            // children, the whole emission is ignored, including the button update.
            16 -> {
                val dialog = obj as RaceGroupDialog
                val groupList = t as List<GroupData>
                val flexboxLayout = dialog.requireView().findViewById<FlexboxLayout>(R.id.flex_group)
                if (flexboxLayout.childCount <= 0) {
                    // The list index is passed as groupIndex, so each item view knows its position
                    // in the emitted list.
                    groupList.forEachIndexed { index, groupData ->
                        dialog.requireView().findViewById<FlexboxLayout>(R.id.flex_group).addView(
                            RaceGroupItemView(
                                dialog.requireContext(), null,
                                groupIndex = index,
                                groupData = groupData
                            ).apply {
                                layoutParams = FlexboxLayout.LayoutParams(
                                    FlexboxLayout.LayoutParams.MATCH_PARENT,
                                    FlexboxLayout.LayoutParams.MATCH_PARENT
                                )
                            }
                        )
                    }
                    // The start button becomes enabled only after the group views have been built.
                    dialog.requireView().findViewById<AppCompatButton>(R.id.btn_start).isEnabled = true
                }
            }
            // Branch 17 copies the value, including null, into the view model's trainingState.
            17 -> {
                obj as RocketGameActivity
                t as Boolean?
                obj.viewModel.trainingState.value = t
            }
            // Branch 18 refreshes the group list, the rocket views, the top three ranks, the
            // background speed and the rocket moves.
            18 -> {
                obj as GroupRocketGameFragment
                t as List<LiveStudentData>
                // The diff is computed against the old items before they are replaced, with move
                // detection on. The items are then swapped before the updates are dispatched, so
                // the adapter already reports the new list when the notifications arrive.
                val diffResult = DiffUtil.calculateDiff(
                    MultiTypeDiffCallback(obj.groupAdapter.items, t, 0),
                    true
                )
                obj.groupAdapter.items = t
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(obj.groupAdapter))

                // Students without a rocket view are skipped. return@forEach moves on to the next
                // student and does not leave onChanged.
                t.forEach {
                    (obj.rocketViews[it.username] ?: return@forEach).studentData = it
                }

                // 更新平均数
                if (obj.isSurfaceActive) {
                    // Keeps a running focus sum per username. The first sighting stores the
                    // nickname, and later ones keep that name and add to the sum. A null focus
                    // counts as 0, so 40 then 55 gives 95.
                    t.forEach {
                        obj.focusSumByName[it.username] = obj.focusSumByName[it.username].let { pre ->
                            if (pre == null) {
                                FocusSumData(it.nickname, it.focusValue ?: 0)
                            } else {
                                FocusSumData(pre.name, pre.sum + (it.focusValue ?: 0))
                            }
                        }
                    }
                    // The sorted entries are pairs whose second part holds the name. Only the
                    // first three are shown.
                    val sortedList = obj.getSortedStudents()
                    var index = 0
                    // The loop always visits indices 0, 1 and 2. When there are fewer than three
                    // entries, the remaining rank views become INVISIBLE and keep their layout
                    // space.
                    do {
                        val data = sortedList.getOrNull(index)
                        val textView = when (index) {
                            0 -> obj.requireView().findViewById<TextView>(R.id.text_rank_first)
                            1 -> obj.requireView().findViewById<TextView>(R.id.text_rank_second)
                            2 -> obj.requireView().findViewById<TextView>(R.id.text_rank_third)
                            else -> throw RuntimeException("rank view's count should not greater than 3")
                        }
                        if (data == null) {
                            textView.visibility = View.INVISIBLE
                        } else {
                            textView.visibility = View.VISIBLE
                            textView.text = data.second.name
                        }
                        index++
                    } while (index < 3)

                    // Keeps students who are connected, contacted and not low power and who have a
                    // focus value. take(10) keeps the first ten in FocusValueComparator order, and
                    // the result is then reordered by UsernameComparator.
                    val newListSort = t.filter {
                        it.connected && !it.isLowPower && it.contacted && it.focusValue != null
                    }.sortedWith(FocusValueComparator()).take(10).sortedWith(UsernameComparator())

                    // The average of an empty list is NaN, which is mapped to SLOW below.
                    val averageFocus = newListSort.map { it.focusValue ?: 0 }.average()
                    // Averages between 0 and 35 (exclusive) give SLOW, 35 up to 65 give NORMAL,
                    // and 65 or more give SPEED. Exactly 0 falls to else and gives SLOW. For
                    // example, 50 gives NORMAL.
                    val state = when {
                        averageFocus.isNaN() -> SpeedMode.SLOW
                        averageFocus > 0.0 && averageFocus < 35 -> SpeedMode.SLOW
                        averageFocus >= 35 && averageFocus < 65 -> SpeedMode.NORMAL
                        averageFocus >= 65 -> SpeedMode.SPEED
                        else -> {
                            SpeedMode.SLOW
                        }
                    }
                    obj.requireView().findViewById<RocketGameSurfaceView>(R.id.surfaceview_background).setState(state)

                    // Both bounds default to 0 when no student passed the filter. The same pair is
                    // given to every update handler.
                    val maxValue = (newListSort.map { it.focusValue ?: 0 }.maxOrNull() ?: 0)
                    val minValue = (newListSort.map { it.focusValue ?: 0 }.minOrNull() ?: 0)
                    // The diff runs against the previous students. obj.students is replaced only
                    // after dispatch, so during dispatch the handlers still see the old list on
                    // the fragment.
                    val diff = DiffUtil.calculateDiff(StudentFocusDiffCallback(obj.students, newListSort), true)
                    diff.dispatchUpdatesTo(
                        StudentListUpdateCallback(
                            newData = newListSort,
                            oldDataTops = obj.students,
                            changeCallback = FocusUpdateHandler(obj, maxValue, minValue),
                            insertCallback = RocketMoveHandler(obj, maxValue, minValue),
                            removeCallback = OnlineStatusHandler(obj)
                        ))
                    // The filtered top-ten list becomes the baseline for the next emission's diff.
                    obj.students = newListSort
                }

                // Every emission that arrives while rocketPositions is still empty posts another
                // initializer to the student list's message queue.
                if (obj.rocketPositions.isEmpty()) {
                    obj.requireView().findViewById<RecyclerView>(R.id.list_students).post(
                        RocketPositionInitializer(obj)
                    )
                }
            }
            // Branch 19 passes the auth, which may be null, to the render view and then prepares
            // its player if there is one.
            19 -> {
                obj as FenteraVideoActivity
                val vidAuth = t as VidAuth?
                obj.findViewById<AliyunRenderView>(R.id.aliyun_render_view).setDataSource(vidAuth)
                obj.findViewById<AliyunRenderView>(R.id.aliyun_render_view).player?.prepare()
            }
            // Branch 20: both cases rotate the toggle by a further 180 degrees, so the icon
            // alternates. true slides the card to x 0. false shifts it 372 dp left of wherever it
            // is.
            20 -> {
                obj as MeditationActivity
                t as Boolean
                if (t) {
                    obj.findViewById<AppCompatImageView>(R.id.img_card_toggle).animate().rotationBy(180f).setDuration(400L)
                    obj.findViewById<RelativeLayout>(R.id.layout_line_chart_card).animate().translationX(0f).setDuration(400L)
                } else {
                    obj.findViewById<AppCompatImageView>(R.id.img_card_toggle).animate().rotationBy(180f).setDuration(400L)
                    obj.findViewById<RelativeLayout>(R.id.layout_line_chart_card).animate().translationXBy(-DimenUtils.dp(obj, 372f)).setDuration(400L)
                }
            }
            // Branch 21 shows the group chip list when the value is true.
            21 -> {
                obj as GroupMeditationReportFragment
                // Both null and false hide the right-hand card and skip the list setup.
                t as Boolean?
                obj.requireView().findViewById<View>(R.id.card_right).visibility = if (t == true) View.VISIBLE else View.GONE
                if (t == true) {
                    obj.requireView().findViewById<RecyclerView>(R.id.list_group_chip).layoutManager =
                        LinearLayoutManager(
                            obj.requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )

                    // The list items are spaced 24 dp apart.
                    val decoration = SpacingItemDecoration(
                        DimenUtils.dpToPx(24f)
                    )

                    obj.requireView().findViewById<RecyclerView>(R.id.list_group_chip).addItemDecoration(decoration)

                    // Builds one GroupFocus per entry, using the key as the Long id. Name and
                    // colours come from the first element, with an empty name and white as
                    // defaults. focus is the average of all elements. An entry with no elements
                    // averages to NaN, and NaN > 0f is false, so it lands in the false group.
                    val groups = obj.viewModel.focusGroups.entries.map { item ->
                        GroupFocus(
                            groupId = item.key.toLong(),
                            groupName = item.value.firstOrNull()?.groupName ?: "",
                            color = item.value.firstOrNull()?.color ?: Color.WHITE,
                            lightColor = item.value.firstOrNull()?.lightColor ?: Color.WHITE,
                            focus = item.value.map { it.focus }.average().toFloat()
                        )
                    }.groupBy { it.focus > 0f }


                    // Each chip label is the group name, three spaces, then the focus with one
                    // decimal place.
                    val formatStyle = { group: GroupFocus ->
                        "${group.groupName}   ${group.focus.formatOneDecimal()}"
                    }
                    val groupList = arrayListOf<GroupData>()
                    // Groups with positive focus come first, sorted with FocusComparator. Groups
                    // with zero or NaN focus follow in map order. No chip carries members.
                    groups[true]?.takeIf { it.isNotEmpty() }?.sortedWith(FocusComparator())?.map {
                        GroupData(
                            groupId = it.groupId,
                            groupName = formatStyle(it),
                            color = it.color,
                            lightColor = it.lightColor,
                            members = emptyList()
                        )
                    }?.also { groupList.addAll(it) }
                    groups[false]?.takeIf { it.isNotEmpty() }?.map {
                        GroupData(
                            groupId = it.groupId,
                            groupName = formatStyle(it),
                            color = it.color,
                            lightColor = it.lightColor,
                            members = emptyList()
                        )
                    }?.also { groupList.addAll(it) }

                    val adapter = GroupChipAdapter(data = groupList)
                    obj.requireView().findViewById<RecyclerView>(R.id.list_group_chip).adapter =
                        adapter
                    // Line colours are set from the adapter's initial selection before the
                    // highlight action is attached.
                    obj.updateLineColors(adapter.selectedIds)
                    adapter.defaultProvider = HighlightLineAction(obj, adapter)
                }

            }
            // Branch 22 hands the student list to the dialog's adapter.
            22 -> {
                obj as RankDialogFragment
                t as List<LiveStudentData>
                obj.adapter.updateStudents(t)
            }
            // Branch 23 fills the student dialog with the name, coin total and two lists of items.
            23 -> {
                obj as StudentDialogFragment
                t as FullStudentModel
                obj.requireView().findViewById<AppCompatTextView>(R.id.tv_student_name)
                    .run { text = t.studentName }
                // The reward total is shown as plain text with no formatting.
                obj.requireView().findViewById<AppCompatTextView>(R.id.tv_coin_num)
                    .run { text = "${t.totalReward}" }

                // Items are split by their relax flag: true fills the relax list and false fills
                // the focus list. Headers are only ever made visible here, so a section with no
                // items keeps whatever visibility the layout gave it.
                t.items.groupBy { it.relax }.forEach {
                    if (it.key && it.value.isNotEmpty()) {
                        obj.requireView().findViewById<View>(R.id.group_relax_header).visibility =
                            View.VISIBLE
                        obj.requireView().findViewById<RecyclerView>(R.id.list_relax).layoutManager =
                            LinearLayoutManager(
                                obj.requireContext(),
                                RecyclerView.VERTICAL,
                                false
                            )
                        obj.requireView().findViewById<RecyclerView>(R.id.list_relax).adapter =
                            FullStudentAdapter(obj.requireContext(), it.value)
                    } else if (!it.key && it.value.isNotEmpty()) {
                        obj.requireView().findViewById<View>(R.id.group_focus_header).visibility =
                            View.VISIBLE
                        obj.requireView().findViewById<RecyclerView>(R.id.list_focus).layoutManager =
                            LinearLayoutManager(
                                obj.requireContext(),
                                RecyclerView.VERTICAL,
                                false
                            )
                        obj.requireView().findViewById<RecyclerView>(R.id.list_focus).adapter =
                            FullStudentAdapter(obj.requireContext(), it.value)
                    }
                }
            }
            // Branch 24 updates the rank list and adds one chart point per group at the current
            // progress x.
            24 -> {
                obj as GroupChartFragment
                val list = t as List<GroupData>
                // The adapter gets a mutable copy of the list, not the emitted list itself.
                obj.rankAdapter.setList(list.toMutableList())
                val viewModel = obj.viewModel
                val selectedIndices = obj.rankAdapter.selectedPositions
                // The first emission, when there are no data sets yet, creates one data set per
                // group in list order. Later emissions append to the data set at the same index,
                // so groups must keep their order. Groups beyond the existing data set count are
                // skipped.
                if (viewModel.lineData.dataSets.isEmpty()) {
                    list.forEach {
                        val lineDataSet = LineDataSet(ArrayList<Entry>(), it.groupName)
                        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
                        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
                        lineDataSet.setDrawValues(false)
                        lineDataSet.setDrawCircles(false)
                        lineDataSet.setDrawFilled(false)
                        lineDataSet.color = it.color
                        // Sets a line width of 1 dp converted to pixels.
                        lineDataSet.lineWidth = DimenUtils.dpToPxFloat(1f)
                        lineDataSet.addEntry(
                            Entry(
                                viewModel.progress,
                                it.members.calculateFocusAverage().toFloat(),
                            )
                        )
                        viewModel.lineData.addDataSet(lineDataSet)
                    }
                } else {
                    list.forEachIndexed { index, it ->
                        if (index < viewModel.lineData.dataSetCount) {
                            val dataSet = viewModel.lineData.dataSets[index] as LineDataSet
                            // A group keeps its full colour when nothing is selected or its index
                            // is selected. Otherwise it gets lightColor.
                            val newColor =
                                it.color.takeIf { selectedIndices.isEmpty() || selectedIndices.contains(index) }
                                    ?: it.lightColor

                            // The colour is assigned only when it differs from the current one.
                            if (dataSet.color != newColor) {
                                dataSet.color = newColor
                            }

                            dataSet.addEntry(
                                Entry(
                                    viewModel.progress,
                                    it.members.calculateFocusAverage().toFloat()
                                )
                            )
                        }
                    }
                }
                // After notifying the data, progress advances by 1, so each emission adds one x
                // step. Starting from 0, the points land at 0, 1, 2 and so on.
                viewModel.lineData.notifyDataChanged()
                viewModel.progress = viewModel.progress + 1f
                obj.requireView().findViewById<LineChart>(R.id.line_chart).run {
                    notifyDataSetChanged()
                    // Setting the same minimum and maximum fixes the window at 24 x units. The
                    // view then moves to the first data set's last x to follow the newest point.
                    setVisibleXRangeMaximum(24f)
                    setVisibleXRangeMinimum(24f)
                    obj.viewModel.lineData.dataSets.firstOrNull()?.let { moveViewToX(it.xMax) }
                }
            }
            // Branch 25 builds the group views once and then refreshes their data.
            25 -> {
                obj as GroupFragment
                t as List<GroupData>
                // Views are created only while the container is empty, so later emissions cannot
                // add new groups here.
                if (obj.requireView().findViewById<FlexboxLayout>(R.id.container_group).childCount
                    <= 0
                ) {
                    // Groups with no members or a non-negative id get a view. The view id is the
                    // group id, which is how the refresh below finds it again.
                    t.filter {
                        it.members.isEmpty() || it.groupId >= 0
                    }.forEach { group ->
                        val layoutParams = FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.MATCH_PARENT,
                            FlexboxLayout.LayoutParams.MATCH_PARENT
                        )
                        // Gives each group view a 10 dp margin on every side.
                        DimenUtils.dpToPx(10f).also {
                            layoutParams.setMargins(it, it, it, it)
                        }
                        obj.requireView().findViewById<FlexboxLayout>(R.id.container_group).addView(
                            GroupListView(obj.requireContext()).apply {
                                this.layoutParams = layoutParams
                                this.id = group.groupId.toInt()
                            }
                        )
                    }
                }
                // Data updates are skipped while a drag is in progress, so the views do not change
                // under the user's finger.
                if (!obj.requireView().findViewById<GroupDragContainer>(R.id.group_root).dragging) {
                    // Uses the same predicate as the filter above. Matching groups update their
                    // view by id, and a missing view is skipped. From the rest, such as id -1 with
                    // members, only the first goes to the non-group view.
                    t.groupBy { data ->
                        data.members.isEmpty() || data.groupId >= 0
                    }.also { group ->
                        group[true]?.takeIf { it.isNotEmpty() }?.forEach {
                            obj.requireView().findViewById<FlexboxLayout>(R.id.container_group)
                                .findViewById<GroupListView>(it.groupId.toInt())
                                ?.data = it
                        }
                        group[false]?.takeIf { it.isNotEmpty() }?.let {
                            obj.requireView().findViewById<NonGroupListView>(R.id.container_non_group)
                                .setData(it.first())
                        }
                    }
                }
            }
            // Branch 26 takes the groups only while the fragment has none. An empty emission
            // leaves the groups empty, so a later emission can still set them.
            26 -> {
                obj as GroupSummaryFragment
                t as List<GroupData>
                if (obj.groups.isEmpty()) {
                    obj.groups = t
                }
            }
            // Branch 27 follows the same diff, swap and dispatch order as branch 18, but on the
            // non-group adapter with 2 as the third argument.
            27 -> {
                obj as NonGroupFragment
                t as List<LiveStudentData>
                val result = DiffUtil.calculateDiff(MultiTypeDiffCallback(obj.nonGroupAdapter.students, t, 2), true)
                obj.nonGroupAdapter.students = t
                result.dispatchUpdatesTo(AdapterListUpdateCallback(obj.nonGroupAdapter))
            }
            // Branch 28 gives the summary adapter a mutable copy of the student records.
            28 -> {
                obj as PersonalSummaryFragment
                t as TeachingRecord
                obj.summaryAdapter.setList(t.studentRecords.toMutableList())
            }
            // Branch 29 sets withRedDot on the MESSAGE enum entry. Enum entries are single
            // instances, so every reader of the entry sees this flag. The redraw uses the enum
            // ordinal as the adapter position.
            29 -> {
                val result = t as Boolean
                val adapter = obj as PreferenceMenuAdapter
                PreferenceEntry.MESSAGE.withRedDot = result
                adapter.notifyItemChanged(PreferenceEntry.MESSAGE.ordinal)
            }
        }

    }

}
