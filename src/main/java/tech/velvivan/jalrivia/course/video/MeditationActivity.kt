/*
 * Runs a meditation session on top of BaseVideoActivity. Each value passed to progressCallback
 * does two things: it sets the volume of an injected AudioPlayer, and it is added as a point to an
 * attention line chart. The chart data is kept in the view model. The base class's training hooks
 * for start, pause, resume and end drive the same AudioPlayer, which is released in onDestroy. For
 * the Teacher play type, a routed control fragment is placed in the layout and local broadcasts
 * cancel, pause or resume training. The receiver is registered in onCreate and unregistered in
 * onDestroy under that same condition.
 */
package tech.velvivan.jalrivia.course.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import focus.player.AudioPlayer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import memory.fixAndroidTwelveMemoryLeak
import app.observer.LiveDataDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.teacher.R
import course.video.BaseVideoActivity
import jalrivia.viewmodel.CourseStateViewModel

@Route(path = "/course/meditation")
open class MeditationActivity : BaseVideoActivity() {

    private val videoPlayer: AudioPlayer by inject()
    private val viewModel: CourseStateViewModel by viewModel()

    /**
     * Last volume sent to the player, starting at full. dataListener compares against it so
     * setVolume runs only when the level actually changes.
     */
    private var volume = 1f

    /**
     * Never reassigned, so isReportEnabled always returns true.
     */
    private val isLive: Boolean = true

    /**
     * Both are set in onCreate. One chart x unit stands for secondsPerTick seconds, and
     * visibleRange is how many x units the chart shows at once.
     */
    private var secondsPerTick: Long = 0L
    private var visibleRange: Float = 0f

    override val resizeMode = 3

    override val shouldAutoPlay: Boolean = true

    override fun isReportEnabled(): Boolean =
            isLive

    override val progressCallback: (data: Double) -> Unit
        get() = dataListener

    /**
     * Volume follows the rounded value. For example, 7.2 rounds to 7 and gives 0.1, 45.6 rounds to
     * 46 and gives 0.46, and 85 gives 1. Each call then adds one point at x = chartX and advances
     * chartX by 1. When chartData is null (the chart was never set up), no point is added, but
     * chartX still advances.
     */
    private val dataListener: (data: Double) -> Unit = { data ->

        // Map the attention value to the playback volume.
        val roundedData = data.roundToInt()
        val newVolume =
            when (roundedData) {
                in 0 until 10 -> 0.1f
                in 10 until 70 -> roundedData.toFloat() / 100f
                else -> 1f
            }
        if(volume != newVolume) {
            volume = newVolume
            videoPlayer.setVolume(volume)
        }

        val entryValue = data.roundToInt()
        viewModel.chartData?.addEntry(Entry(viewModel.chartX, entryValue.toFloat()), 0)
        viewModel.chartData?.notifyDataChanged()
        viewModel.chartX += 1f
        findViewById<LineChart>(R.id.line_chart).apply {
            // The entry was added to the data directly, so the chart must be told to recompute.
            // Setting both the maximum and the minimum to visibleRange fixes the window at exactly
            // that width. Moving to entryCount keeps the newest point in view.
            notifyDataSetChanged()
            setVisibleXRangeMaximum(visibleRange)
            setVisibleXRangeMinimum(visibleRange)
            moveViewToX(viewModel.chartData?.entryCount?.toFloat() ?: 0f)
        }
    }

    private val broadcastManager: LocalBroadcastManager by inject()
    /**
     * Maps each of the three training actions to finishing the screen, pausing the task or
     * resuming it. Any other action is ignored.
     */
    private val trainingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "tech.velvivan.action.CANCEL_TRAINING" -> {
                    finishAfterTransition()
                }
                "tech.velvivan.action.PAUSE_TRAINING" -> {
                    pauseTrainingTask()
                }
                "tech.velvivan.action.RESUME_TRAINING" -> {
                    resumeTrainingTask()
                }
            }
        }
    }

    override fun onTrainingStarted() {
        super.onTrainingStarted()
        // The video URL is played through the audio player, looped and started at once.
        videoPlayer.play(viewModel.videoInfo.videoUrl.toUri(), isLoop = true, playImmediately = true)
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        videoPlayer.pause()
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        videoPlayer.resume()
    }

    override fun onTrainingEnded() {
        super.onTrainingEnded()
        videoPlayer.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.course_activity_meditation)
        super.onCreate(savedInstanceState)

        hideNorvoTor()
        player.useController = false

        // Keep two minutes of samples visible.
        secondsPerTick = 1L
        // With secondsPerTick = 1, this is 120 / 1 = 120 x units, one per second.
        visibleRange = 120f / secondsPerTick

        // Only a live class starts playback and builds the chart. Otherwise chartData stays as the
        // view model holds it, and dataListener skips adding points while it is null.
        if (courseConfig.isLiveClass()) {
            lifecycleScope.launch { playVideo() }
            setupChart()
        }

        // Both click handlers ignore taps that come within one second of the last accepted tap.
        findViewById<AppCompatImageView>(R.id.img_card_toggle).setOnClickListener(
            CardToggleClickListener(
                activity = this
            )
        )
        findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener(
            CloseClickListener(
                activity = this
            )
        )

        viewModel.loadingState.observe(this, LiveDataDispatcher(this))

        // The control fragment is looked up by route path and cast to Fragment. The cast throws if
        // navigation returns anything else.
        if (viewModel.videoInfo.videoPlayType == VideoPlayType.Teacher) {
            val hyCVideoControlFragment = ARouter.getInstance().build("/liveclass/control")
                .withBoolean("extra_collapse", true).navigation() as Fragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.control_fragment_container, hyCVideoControlFragment, null)
                .commit()

            // onDestroy unregisters under the same play-type check, so the two conditions must
            // stay in step.
            broadcastManager.registerReceiver(trainingReceiver, IntentFilter().apply {
                addAction("tech.velvivan.action.CANCEL_TRAINING")
                addAction("tech.velvivan.action.PAUSE_TRAINING")
                addAction("tech.velvivan.action.RESUME_TRAINING")
            })
        }
    }

    override fun onVideoStart() {
        findViewById<AppCompatTextView>(R.id.text_remaining_time).visibility = View.VISIBLE

        // The remaining-time text becomes visible before the training task starts.
        startTrainingTask()
    }

    /** In a live class the video starts at once, without waiting for a tap. */
    private fun playVideo() {
        player.play()
    }

    override fun onVideoEnded() {
        super.onVideoEnded()
        // The result is set before either branch, so callers receive RESULT_OK whether the
        // activity finishes now or goes on to finishTrainingTask.
        setResult(RESULT_OK)
        if (courseConfig.isFinished()) {
            finish()
        } else {
            finishTrainingTask()
        }
    }

    override fun onDestroy() {
        if (viewModel.videoInfo.videoPlayType == VideoPlayType.Teacher) {
            broadcastManager.unregisterReceiver(trainingReceiver)
            // Closes the live class service only if the training was left unfinished.
            if (!isTrainingDone()) ServiceLocator.liveClassService.close()
        }
        super.onDestroy()
        fixAndroidTwelveMemoryLeak()
        // The player is released last, after the base teardown and the memory-leak fix.
        videoPlayer.release()
    }

    fun setupChart() {
        // General config.
        findViewById<LineChart>(R.id.line_chart).apply {
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setScaleEnabled(false)
            legend.isEnabled = false
            description.isEnabled = false
            setExtraOffsets(0f, 0f, 0f, 8f)

            xAxis.apply {
                axisLineColor = ContextCompat.getColor(this@MeditationActivity, R.color.course_meditation_line_graph_line_color)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 12f
                textColor = Color.WHITE
                setDrawGridLines(false)
                yOffset = 6f
                valueFormatter = object : com.github.mikephil.charting.formatter.ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        // Labels appear only on whole non-zero minutes. Value 60 gives 60 s and
                        // the label "1", value 120 gives "2", and values 0 or 30 give an empty
                        // label.
                        val seconds = (value * secondsPerTick)

                        if(seconds != 0f && seconds % 60f == 0f) {
                            val minute = (seconds / 60f).toInt()
                            return minute.toString()
                        } else {
                            return ""
                        }
                    }
                }
            }

            axisRight.isEnabled = false
            axisLeft.apply {
                axisLineColor = ContextCompat.getColor(this@MeditationActivity, R.color.course_meditation_line_graph_line_color)
                // The left axis is fixed to 0–100, the range over which the attention values are
                // drawn.
                axisMaximum = 100f
                axisMinimum = 0f
                textSize = 12f
                textColor = Color.WHITE
                setDrawGridLines(false)
                xOffset = 6f
            }
        }

        val dataSet = LineDataSet(mutableListOf<Entry>(), "attention").apply {
            axisDependency = YAxis.AxisDependency.LEFT
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(false)
            setDrawValues(false)
            setColor(ContextCompat.getColor(this@MeditationActivity, R.color.course_meditation_line_graph_gradient_orange))
            setDrawFilled(true)
            fillDrawable = getDrawable(R.drawable.course_meditation_line_graph_fade_orange)
        }

        val lineData = LineData(dataSet)
        // An existing chartData is kept, so points recorded earlier survive and the freshly built
        // lineData is discarded. The new dataSet styling then applies only to a first-time chart.
        if (viewModel.chartData == null) {
            viewModel.chartData = lineData
        }
        findViewById<LineChart>(R.id.line_chart).apply {
            data = viewModel.chartData
            invalidate()
        }
    }

    /**
     * Goes back only when more than eventDebounceMinimum milliseconds have passed since the last
     * accepted click. Because lastClickTime starts at 0, the first click always passes. With the
     * 1000 ms default, clicks at 0 ms and 500 ms after an accepted one are dropped.
     */
    class CloseClickListener(
        private val eventDebounceMinimum: Long = DEFAULT_EVENT_DEBOUNCE_MINIMUM,
        private val activity: MeditationActivity,
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > eventDebounceMinimum) {
                lastClickTime = currentTime
                activity.onBackPressed()
            }
        }
    }

    /**
     * Flips the Boolean in the view model's loadingState, using the same debounce as
     * CloseClickListener.
     */
    class CardToggleClickListener(
        private val eventDebounceMinimum: Long = DEFAULT_EVENT_DEBOUNCE_MINIMUM,
        private val activity: MeditationActivity,
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > eventDebounceMinimum) {
                lastClickTime = currentTime
                val loadingState = activity.viewModel.loadingState
                loadingState.setValue(!loadingState.value!!)
            }
        }
    }

    companion object {
        private const val DEFAULT_EVENT_DEBOUNCE_MINIMUM = 1_000L
    }
}
