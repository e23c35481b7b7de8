/*
 * Runs a two-hand gesture round: the left and right press handlers record when each side was hit
 * and call checkProgress, which adds 20 to progress when both sides were hit within two seconds of
 * each other. At 100 it shows a check mark, plays a feedback sound and adds 3 to the shared course
 * score. After 500 ms it resets progress and draws a new pair of gestures. The press flags, their
 * timestamps and progress are public mutable fields written by LeftPressHandler and
 * RightPressHandler. A mistimed pair shows a toast and starts the audio player only while the
 * shared view model's timeoutArmed flag is set.
 */
package gesture

import android.content.ComponentCallbacks
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import focus.player.AudioPlayer
import app.observer.RunnableTask
import app.sound.FeedbackSoundPlayer
import app.text.getAdvancedGestures
import app.text.getBasicGestures
import app.ui.showToast
import jalrivia.viewmodel.AttentionCounterViewModel
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.android.synthetic.main.course_fragment_gesture_medium.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import tech.velvivan.jalrivia.teacher.R

class GestureMediumFragment : BaseFragment() {

    /** 音效播放器 */
    private val feedbackHelper: FeedbackSoundPlayer = getKoin().get()
    /**
     * Resolved from Koin on first use; SYNCHRONIZED makes concurrent first access create a single
     * instance.
     */
    private val mediaPlayer: AudioPlayer by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        MediaPlayerProvider(this)
    )
    /**
     * Both view models come from Koin's getSharedViewModel, so they are scoped to the host
     * activity and shared with its other fragments; timeoutArmed and the score outlive this
     * fragment.
     */
    private val viewModel: GestureViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProvider(this)
    )
    private val courseViewModel: AttentionCounterViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CourseViewModelProvider(this)
    )

    // 用以记录左手势命中时间，用以判定左右手势是否同时命中
    var leftPressTime: Long = 0L

    // 用以记录右手势命中时间，用以判定左右手势是否同时命中
    var rightPressTime: Long = 0L

    // 进度值
    var progress = INITIAL_PROGRESS

    // 左边是否按下
    var leftPressed = false

    // 右边是否按下
    var rightPressed = false

    override fun getLayoutResId(): Int {
        return R.layout.course_fragment_gesture_medium
    }

    /**
     * Releases the audio player and the feedback sound pool, so no sound call may run after this
     * point.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        feedbackHelper.soundPool.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        courseViewModel.score.observe(viewLifecycleOwner, StudentListViewModel(this, 0))
        // 订阅课堂事件
        viewModel.playbackState?.events?.let {
            // playbackState is nullable, so events are observed only when a TrainingTask was set
            // on the shared view model before the view was created.
            it.observe(viewLifecycleOwner, StudentListViewModel(this, 1))
        }

        // 超时提示语，只有第一次超时才会播放
        Uri.parse("https://audio.example/ToB/audio/gesture_timeout_hint.mp3").let {
            // The hint URI is handed to the player once per view creation; checkProgress later
            // calls start() on this same player for the first mistimed pair.
            mediaPlayer.play(it)
        }
    }
    /**
     * Lazy initializers for the fields above, written as function objects; each one resolves its
     * value only when first invoked.
     */
    private class MediaPlayerProvider(
        private val callbacks: ComponentCallbacks
    ) : () -> AudioPlayer {
        override fun invoke() = callbacks.getKoin().get<AudioPlayer>()
    }

    private class ViewModelProvider(private val fragment: Fragment) : () -> GestureViewModel {
        override fun invoke() = fragment.getSharedViewModel<GestureViewModel>()
    }

    private class CourseViewModelProvider(
        private val fragment: Fragment
    ) : () -> AttentionCounterViewModel {
        override fun invoke() =
            fragment.getSharedViewModel<AttentionCounterViewModel>()
    }



    /**
     * 检查左右手势是否同时命中，并更新进度
     */
    fun checkProgress() {
        // 只有左右均按下的情况下才能触发检测
        if (leftPressed && rightPressed) {
            // 按下的时间差不大于指定时间，判定成功，否则判定失败
            if (abs(leftPressTime - rightPressTime) <= 2 * 1000L) {
                // Starting from 0, five in-time pairs give 20, 40, 60, 80 and 100. Progress lands
                // exactly on 100 because INITIAL_PROGRESS is 0 and each step is 20, and both press
                // handlers ignore input once it reaches 100.
                progress += 20
                gesture_progress.animateProgress(progress)
            } else if (viewModel.timeoutArmed) {
                // 显示时间已到文案
                requireContext().showToast(R.string.course_gesture_timeout)
                // 播放时间已到语音
                viewModel.timeoutArmed = false
                // timeoutArmed was cleared just before, so any later mistimed pair only clears the
                // flags, with no toast and no audio.
                mediaPlayer.start()
            }

            // Both flags are cleared whether the pair passed or failed, so the next attempt needs
            // a fresh press on each side.
            leftPressed = false
            rightPressed = false
        }

        // The visibility test keeps the check-mark fade-in and the sound from starting again while
        // ic_correct is already shown.
        if (progress == 100) {
            val icCorrect = ic_correct
            if (icCorrect.visibility != View.VISIBLE) {
                icCorrect.isVisible = true
                icCorrect.animate().alpha(1F).start()

                feedbackHelper.playCorrect()
            }
        }

        // 进度已满
        if (progress == 100) {
            // 加分
            courseViewModel.addScore(3)

            // The reset runs in lifecycleScope, so it is cancelled if the fragment is destroyed
            // first. During the 500 ms wait, progress stays at 100 and both press handlers ignore
            // input.
            lifecycleScope.launch {

                // 延迟500ms，等待动画播放
                delay(500L)

                // 恢复进度
                progress = INITIAL_PROGRESS
                // progress is reset before this check, so the counter is ready even when the view
                // is gone; the synthetic view lookups below need a live view.
                if (view == null) return@launch
                gesture_progress.resetProgress()
                ic_correct.animate().alpha(0F)
                    .withEndAction(RunnableTask(this@GestureMediumFragment)).start()
                // 设置下一个手势组合
                bindGestureDetectors()
            }
        }
    }

    /**
     * 重新设置左右手势
     */
    fun bindGestureDetectors() {
        // The left side draws from getBasicGestures and the right from getAdvancedGestures, each
        // uniformly at random, so the same mode can repeat. random() throws if a list is empty.
        left_gesture_detector.setGestureMode(getBasicGestures().random(Random))
        right_gesture_detector.setGestureMode(getAdvancedGestures().random(Random))
    }

    companion object {
        /**
         * Start value of progress and the value restored after a full bar; the checks against 100
         * rely on it being reachable in steps of 20.
         */
        private const val INITIAL_PROGRESS = 0
    }

}
