/*
 * Runs a group meditation session with the player controller disabled, background audio, a focus
 * line chart and a three-column grid of group chips backed by GroupFocusViewModel. onCreate builds
 * these views and attaches GroupMeditationObserver instances to the view model's liveStatus and
 * groups. onVideoStart then sizes the chart's x axis to the video and starts the training task.
 * The base class's training callbacks drive the audio player, and when the video ends the result
 * becomes RESULT_OK and the report fragment is added.
 */
package tech.velvivan.jalrivia.course.video

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courseware.ui.SpacingItemDecoration
import cleanup.CleanupHelper
import app.ui.isDebuggable
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import coroutine.DimenUtils
import course.video.BaseVideoActivity
import course.video.GroupMeditationObserver
import course.video.MinuteAxisFormatter
import course.video.RemainingTimeJob
import focus.player.AudioPlayer
import jalrivia.viewmodel.GroupFocusViewModel
import group.report.GroupMeditationReportFragment
import groupselect.GroupChipAdapter
import groupselect.GroupDiffCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R

@Route(path = "/course/group_meditation")
open class GroupMeditationActivity : BaseVideoActivity() {

    override val resizeMode: Int = 3

    override fun isReportEnabled(): Boolean = true

    override val shouldAutoPlay: Boolean = true

    val audioPlayer by inject<AudioPlayer>()

    val viewModel by viewModel<GroupFocusViewModel>()

    /**
     * Created on first access with an empty mutable list, which happens when onCreate attaches it
     * to the chip grid.
     */
    val chipAdapter by lazy { GroupChipAdapter(data = mutableListOf()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_group_meditation)
        super.onCreate(savedInstanceState)

        hideNorvoTor()
        player.useController = false

        findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener(
            DebouncedClickListener(1000L, this)
        )

        // The remaining-time job runs only in debuggable builds, inside lifecycleScope so it stops
        // with the activity.
        if (isDebuggable()) {
            lifecycleScope.launch { RemainingTimeJob(this@GroupMeditationActivity)(this) }
        }

        // After a one-second delay the chart card's MotionLayout jumps to its end state; being in
        // lifecycleScope, this is dropped if the activity is destroyed first.
        lifecycleScope.launch {
            delay(1000L)
            findViewById<MotionLayout>(R.id.motion_chart_card).setProgress(1f)
        }

        findViewById<RecyclerView>(R.id.list_group_chip).apply {
            layoutManager = GridLayoutManager(this@GroupMeditationActivity, 3)
            adapter = chipAdapter

            // The spacing is 24 dp converted to pixels for this screen's density.
            val margin = DimenUtils.dpToPxInt(this@GroupMeditationActivity, 24f)
            addItemDecoration(SpacingItemDecoration(margin))
        }
        chipAdapter.setDiffCallback(GroupDiffCallback(0) as androidx.recyclerview.widget.DiffUtil.ItemCallback<tech.velvivan.componentbase.data.model.GroupData>)
        // distinctUntilChanged passes a liveStatus value to the observer only when it differs from
        // the previous one.
        viewModel.liveStatus.distinctUntilChanged().observe(this, GroupMeditationObserver(this, 1))

        // The chart is display only: taps, drags and scaling are off, and the legend and
        // description are hidden.
        findViewById<LineChart>(R.id.line_chart).apply {
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setScaleEnabled(false)
            legend.isEnabled = false
            description.isEnabled = false

            setExtraOffsets(0f, 0f, 0f, 8f)

            xAxis.apply {
                granularity = 1f
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 20f
                textColor = Color.WHITE
                setAxisLineColor(Color.WHITE)
                setYOffset(22f)
                setDrawGridLines(false)
                valueFormatter = MinuteAxisFormatter()
            }

            axisRight.isEnabled = false

            axisLeft.apply {
                granularity = 1f
                // The y axis is fixed to 0..100 in steps of 1, while the x axis range is set later
                // in onVideoStart once the video duration is known.
                axisMaximum = 100f
                axisMinimum = 0f
                textSize = 20f
                textColor = Color.WHITE
                setAxisLineColor(Color.WHITE)
                setDrawGridLines(false)
                setXOffset(22f)
            }

            // The chart draws viewModel.focusCache directly, and invalidate forces a redraw with
            // the new settings.
            data = viewModel.focusCache
        }.invalidate()

        viewModel.groups.observe(this, GroupMeditationObserver(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        CleanupHelper.cleanUp()
        // The audio player is released only after the base class teardown and CleanupHelper have
        // run.
        audioPlayer.release()
    }

    override fun onVideoStart() {
        player.player?.run {
            val durationMs = duration
            viewModel.videoDurationMs = durationMs
            findViewById<LineChart>(R.id.line_chart).apply {
                // The duration in ms becomes seconds for the x axis: 300000 ms gives 300, so the
                // axis spans 0..300 with up to 300 labels, and equal minimum and maximum visible
                // ranges keep the whole video in view.
                val dur = (durationMs / 1000f)
                xAxis.axisMaximum = dur
                xAxis.axisMinimum = 0f
                xAxis.isGranularityEnabled = true
                xAxis.setLabelCount(dur.toInt())
                setVisibleXRangeMaximum(dur)
                setVisibleXRangeMinimum(dur)
            }
        }
        // With no course intro, training starts at once; otherwise the controller is hidden, and
        // the remaining time, training task and controller appear only from the dialog's callback.
        if (courseViewModel.courseIntro.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.text_remaining_time).isVisible = true
            startTrainingTask()
        } else {
            player.hideController()
            showErrorDialog {
                findViewById<AppCompatTextView>(R.id.text_remaining_time).isVisible = true
                startTrainingTask()
                player.showController()
            }
        }
    }

    /**
     * Each training callback runs the base class first and then keeps the background audio in
     * step; playback starts from the course's audioUrl.
     */
    override fun onTrainingStarted() {
        super.onTrainingStarted()
        audioPlayer.play(viewModel.course.audioUrl.toUri(), true, true, true)
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        audioPlayer.pause()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        audioPlayer.resume()
    }

    override fun onTrainingEnded() {
        super.onTrainingEnded()
        audioPlayer.stop()
    }

    override fun onVideoEnded() {
        super.onVideoEnded()
        setResult(RESULT_OK)
        // add rather than replace places the report fragment over the existing content, tagged
        // with its simple class name.
        supportFragmentManager.commit {
            add(
                R.id.fragment_container_group,
                GroupMeditationReportFragment::class.java,
                null,
                GroupMeditationReportFragment::class.java.simpleName
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
