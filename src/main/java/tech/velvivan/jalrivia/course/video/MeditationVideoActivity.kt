/*
 * Runs a meditation course screen that plays an audio track through an injected VideoPlayer while
 * the base activity drives the course video. Each progress callback delivers an attention value
 * that sets the audio speed and is appended to a scrolling line chart. The chart's data set and
 * its x counter live in MeditationViewModel, so the plotted line outlives this activity instance.
 * The base class's start, pause, resume and stop hooks are each forwarded to the audio player,
 * which is released in onDestroy. When playback finishes, students leave the screen and other
 * users stay to load the class report.
 */
package tech.velvivan.jalrivia.course.video

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import bd.PlayStateObserver
import course.video.BaseVideoActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import dc.GokuAI
import dg.MeditationViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tech.velvivan.jalrivia.teacher.R
import yc.VideoPlayer

@Route(path = "/course/meditation")
class MeditationVideoActivity : BaseVideoActivity() {

    override val keepsPlayerOnStop = true

    override val isBackNavigationAllowed = true

    override val contentTypeId: Int = 3

    /**
     * Audio player resolved through Koin, separate from the base class's playerView, and driven
     * only by the lifecycle hooks and the speed logic below.
     */
    private val player: VideoPlayer by inject()

    /**
     * RESULT_OK is set before branching, so the caller sees success whether the screen closes or
     * remains open for the report.
     */
    override fun onPlaybackFinished() {
        super.onPlaybackFinished()
        setResult(Activity.RESULT_OK)
        if (courseParams.isStudent) {
            finish()
        } else {
            fetchStudentClassReport()
        }
    }

    private val viewModel: MeditationViewModel by viewModel()

    /**
     * Bound to onProgress; getProgressListener hands the base class this same function.
     */
    override val progressCallback: (Double) -> Unit = ::onProgress

    /**
     * Seconds represented by one chart x unit; both values stay 0 until onCreate sets them.
     */
    private var secondsPerStep = 0L
    private var visibleXRange = 0f

    /**
     * Without an intro the timer is shown and the course starts at once; with one, the intro plays
     * first and its completion callback reveals the timer, starts the course and switches
     * playerView to course data.
     */
    override fun startPlayback() {
        if (courseViewModel.content.courseIntro.isEmpty()) {
            findViewById<AppCompatTextView>(R.id.text_remaining_time).isVisible = true
            playCourse()
        } else {
            playerView.startCourseIntroData()
            playCourseIntro {
                findViewById<AppCompatTextView>(R.id.text_remaining_time).isVisible = true
                playCourse()
                playerView.startCourseData()
            }
        }
    }

    override fun getProgressListener(): (Double) -> Unit = progressCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.course_activity_meditation)
        super.onCreate(savedInstanceState)

        // disable controller
        playerView.useController = false

        // one chart entry per second, 120 seconds visible at a time
        secondsPerStep = 1L
        // With secondsPerStep = 1 this gives 120 x units; a step of 2 would give 60 units, still
        // spanning 120 seconds.
        visibleXRange = 120f / secondsPerStep

        // The chart is configured only here, so when playImmediately is false the data set stays
        // null on a first launch, and onProgress's safe calls add no entries.
        if (courseParams.content.playImmediately) {
            lifecycleScope.launch { loadPlaybackSession() }
            setupLineChart()
        }

        findViewById<AppCompatImageView>(R.id.img_card_toggle).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (currentTimeMillis - lastClickTime > 1000L) {
                    lastClickTime = currentTimeMillis
                    // Flips the card-visibility LiveData; the PlayStateObserver registered below
                    // reacts to each change.
                    viewModel.isCardVisible.run { value = !value!! }
                }
            }
        })

        findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (currentTimeMillis - lastClickTime > 1000L) {
                    lastClickTime = currentTimeMillis
                    onBackPressed()
                }
            }
        })

        // The observer is bound to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.isCardVisible.observe(
            this@MeditationVideoActivity,
            PlayStateObserver(this@MeditationVideoActivity)
        )
    }

    /**
     * Last speed sent to the player, so changeSpeed runs only when the mapped speed actually
     * changes.
     */
    private var currSpeed = 1f
    private fun onProgress(rawProgress: Double) {

        // playback speed follows the attention value
        rawProgress.roundToInt().apply {
            // Example mapping: 5 gives 0.1, 45 gives 0.45, and 70 or more gives 1.0. Values 9 and
            // 10 both map to 0.1, so speed rises without a jump, and negative values fall to the
            // else branch at 1.0.
            val newSpeed = when (this) {
                in 0..9 -> 0.1f
                in 10..69 -> this / 100f
                else -> 1f
            }
            if (currSpeed != newSpeed) {
                currSpeed = newSpeed
                player.changeSpeed(currSpeed)
            }
        }

        val progress: Int = rawProgress.roundToInt()
        // The view model's counter i is the x value, so each callback adds exactly one x step.
        viewModel.lineChartDataSet?.addEntry(Entry(viewModel.i, progress.toFloat()), 0)
        viewModel.lineChartDataSet?.notifyDataChanged()
        viewModel.i++

        findViewById<LineChart>(R.id.line_chart).apply {
            notifyDataSetChanged()
            // Using the same width for maximum and minimum fixes the window at visibleXRange
            // units; moving to entryCount keeps the newest point in view.
            setVisibleXRangeMaximum(visibleXRange)
            setVisibleXRangeMinimum(visibleXRange)
            moveViewToX(viewModel.lineChartDataSet?.entryCount?.toFloat() ?: 0f)
        }
    }

    override fun onPlayerStop() {
        super.onPlayerStop()
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        GokuAI.destroy()
        player.release()
    }

    override fun onPlayerPause() {
        super.onPlayerPause()
        player.pause()
    }

    override fun onPlayerResume() {
        super.onPlayerResume()
        player.resume()
    }

    override fun onPlayerStart() {
        super.onPlayerStart()
        // Starts the course's audio URL each time the base class reports a player start.
        player.play(viewModel.content.audioUrl.toUri(), true, true, true)
    }

    /**
     * Disables taps, drags and zoom, hides the legend and description, and styles both axes before
     * attaching the data set.
     */
    private fun setupLineChart() {
        findViewById<LineChart>(R.id.line_chart).apply {
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setScaleEnabled(false)

            with(legend) {
                setEnabled(false)
            }

            with(description) {
                setEnabled(false)
            }

            setExtraOffsets(0f, 0f, 0f, 8f)

            with(xAxis) {
                axisLineColor = ContextCompat.getColor(
                    this@MeditationVideoActivity,
                    R.color.course_meditation_line_graph_line_color
                )
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 12f
                textColor = Color.WHITE
                setDrawGridLines(false)
                yOffset = 6f
                valueFormatter =
                    object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {

                            // The x value times secondsPerStep gives seconds, and only whole
                            // nonzero minutes get a label: x = 120 shows "2", while x = 90 and x =
                            // 0 show nothing.
                            val absTime = value * secondsPerStep
                            return if (absTime != 0f && absTime % 60 == 0f) {
                                "${(absTime / 60).toInt()}"
                            } else {
                                ""
                            }
                        }
                    }
            }

            axisRight.isEnabled = false

            axisLeft.apply {
                axisLineColor = ContextCompat.getColor(
                    this@MeditationVideoActivity,
                    R.color.course_meditation_line_graph_line_color
                )
                // The y axis is pinned to 0–100 whatever the incoming values are.
                axisMaximum = 100f
                axisMinimum = 0f
                textSize = 12f
                textColor = Color.WHITE
                setDrawGridLines(false)
                xOffset = 6f
            }

            val emptyYValue = ArrayList<Entry>()

            LineDataSet(emptyYValue, "attention").apply {
                axisDependency = YAxis.AxisDependency.LEFT
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawValues(false)

                color = ContextCompat.getColor(
                    this@MeditationVideoActivity,
                    R.color.course_meditation_line_graph_gradient_orange
                )
                setDrawFilled(true)
                fillDrawable = getDrawable(R.drawable.course_meditation_line_graph_fade_orange)
            }.also {

                // An existing view model data set is reused so the plotted line survives
                // recreation; in that case the freshly styled data set built above is dropped.
                if (viewModel.lineChartDataSet == null) {
                    viewModel.lineChartDataSet = LineData(it)
                }

                data = viewModel.lineChartDataSet
            }

            invalidate()
        }
    }

    companion object {
        const val INDEX_ZERO = 0
    }

}
