/*
 * Suspend extension on ColorfulGameActivity that runs the game's start sequence. It shows a
 * foreground overlay, steps through three countdown images, then hides the overlay, plays the
 * video, starts the training task and shows the remaining-time text. Each step waits for the one
 * before it, so it must be launched from a coroutine.
 */
package app.game.colorful

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import tech.velvivan.base.media.FocusExoVideoPlayer
import tech.velvivan.jalrivia.course.game.colorful.ColorfulGameActivity
import tech.velvivan.jalrivia.teacher.R

// 倒计时协程
suspend fun ColorfulGameActivity.CountdownCoroutine() {
    findViewById<View>(R.id.colorful_foreground).isVisible = true
    // Waits one second before countdownEffect starts, so the overlay is shown first.
    delay(1000)

    countdownEffect.start()

    // 开始倒计时逻辑
    findViewById<AppCompatImageView>(R.id.colorful_count_down).setImageResource(R.drawable.course_img_countdown3)
    // Each image stays until animateScaleAndWait returns, so that animation sets the pace of the
    // countdown.
    animateScaleAndWait(findViewById<AppCompatImageView>(R.id.colorful_count_down))
    findViewById<AppCompatImageView>(R.id.colorful_count_down).setImageResource(R.drawable.course_img_countdown2)
    animateScaleAndWait(findViewById<AppCompatImageView>(R.id.colorful_count_down))
    findViewById<AppCompatImageView>(R.id.colorful_count_down).setImageResource(R.drawable.course_img_countdown1)
    animateScaleAndWait(findViewById<AppCompatImageView>(R.id.colorful_count_down))
    findViewById<View>(R.id.colorful_foreground).isVisible = false
    findViewById<FocusExoVideoPlayer>(R.id.colorful_video).play() // 播放视频
    startTrainingTask() // 开始训练任务
    findViewById<AppCompatTextView>(R.id.text_remaining_time).isVisible = true // 显示倒计时文本
}
