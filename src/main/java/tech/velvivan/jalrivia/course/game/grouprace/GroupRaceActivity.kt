/*
 * Runs a group race screen on top of TrainingActivity's lifecycle hooks. onCreate sets the layout
 * before calling super, then sets up the cars and track, and shows a ReadyDialog once the
 * background surface reports it is ready. Start, pause and resume each drive the music player, the
 * background surface and every car's animator together. On end, the cars finish and the background
 * is marked finished. After 1600 ms the result is set to RESULT_OK before the base end handling
 * runs.
 */
package tech.velvivan.jalrivia.course.game.grouprace

import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import car.RaceCar
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.course_activity_group_race.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.CarRootClickListener
import media.MusicPlayer
import observer.DataObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import race.CarSpeedListener
import race.CarState
import race.GroupRaceResultDialog
import race.GroupRaceViewModel
import race.RaceDialogCallback
import race.ReadyDialog
import seltevik.BackgroundMusic
import status.StatusObserver
import tech.velvivan.jalrivia.teacher.R
import training.TrainingActivity
import coroutine.DimenUtils

@Route(path = "/course/group_race")
class GroupRaceActivity : TrainingActivity() {

    companion object {
        /**
         * Track sizes are converted from dp to pixels once, when the companion object is first
         * used.
         */
        val TRACK_WIDTH = DimenUtils.dpToPx(248f)
        val TRACK_HEIGHT = DimenUtils.dpToPx(90f)
        val TRACK_MARGIN = DimenUtils.dpToPx(10f)
    }

    /**
     * Six car drawables, matching the count of 6 passed to CarRootClickListener.
     */
    private val carDrawableIds = listOf(
        R.drawable.course_img_race_car_1,
        R.drawable.course_img_race_car_2,
        R.drawable.course_img_race_car_3,
        R.drawable.course_img_race_car_4,
        R.drawable.course_img_race_car_5,
        R.drawable.course_img_race_car_6
    )
    /**
     * Cars that start, pause, resume and finish act on; these loops do nothing while the list is
     * empty.
     */
    private val cars = mutableListOf<RaceCar>()
    private val carStates = mutableListOf<CarState>()
    private var constraintSet: ConstraintSet? = null

    /**
     * Starts at 5000 ms; onTrainingEnded lowers it to 1600 to match the end-animation delay.
     */
    private var trainingDuration = 5000L
    /**
     * The capacity of 6 only sizes the table and does not cap the entries.
     */
    private val scores = HashMap<String, Double>(6)

    private val musicPlayer: MusicPlayer by inject()
    private val viewModel by viewModel<GroupRaceViewModel>() //实例化viewModel，单个Activity使用
    override fun onTrainingEnded() {
        trainingDuration = 1600
        musicPlayer.stop()
        cars.forEach { it.finish() }
        surfaceview_background.raceFinished = true
        //带结束动画
        lifecycleScope.launch {
            // The wait lets the finish animation play first; lifecycleScope cancels it if the
            // activity is destroyed before it ends.
            delay(1600L)
            setResult(RESULT_OK)
            super.onTrainingEnded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set first, so its views already exist while the base onCreate runs.
        setContentView(R.layout.course_activity_group_race)
        super.onCreate(savedInstanceState)

        setupCars()
        setupTrack()


        group_car_root.setOnClickListener(CarRootClickListener(this, 6))
        surfaceview_background.setOnGameReady {
            ReadyDialog(RaceCountdownCallback(this)).show(
                supportFragmentManager,
                ReadyDialog::class.simpleName
            )
        }
        surfaceview_background.setLevel(viewModel.config.getLevel()) //设置level

        viewModel.groupList().observe(this, DataObserver(this, 10))
    }


    //region transition between training process
    override fun onDestroy() {
        super.onDestroy()
        // Music is released after the base teardown has run.
        musicPlayer.release()
    }

    override fun onTrainingPaused() {
        super.onTrainingPaused()
        musicPlayer.pause()
        surfaceview_background.pauseGame()
        cars.forEach {
            // Animators are nullable, so a car without one is skipped.
            it.animator?.pause()
        }
    }

    override fun onTrainingResumed() {
        super.onTrainingResumed()
        musicPlayer.resume()
        surfaceview_background.resumeGame()
        cars.forEach {
            it.animator?.resume()
        }
    }


    override fun onTrainingStarted() {
        super.onTrainingStarted()
        musicPlayer.play(Uri.parse(BackgroundMusic.RACE_CAR.musicUri), true, true, true)
        // The countdown runs in a coroutine, so its suspension does not hold back starting the
        // surface and cars.
        lifecycleScope.launch {
            playCountdownAnimation(img_countdown_go)
        }
        surfaceview_background.startGame()
        cars.forEachIndexed { index, car ->
            car.setSpeedChangeListener(CarSpeedListener(car, this))
        }

        // Race status is observed only after the race starts, with this activity as lifecycle
        // owner.
        viewModel.raceStatus.observe(this, StatusObserver(this, 12))

    }


    override fun showRaceDialog() {
        val dialog = GroupRaceResultDialog(
            this,
            viewModel.groupRecords,
            RaceDialogCallback(this)
        )
        dialog.show()
    }
}
