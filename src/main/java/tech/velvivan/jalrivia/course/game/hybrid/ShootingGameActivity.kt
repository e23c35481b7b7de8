/*
 * Hosts a web-based shooting game in the hybrid base screen and passes it a rounded attention
 * score. After the base runs the setupWebView block, the title image is hidden and a countdown
 * starts. When training starts, the web view is shown, the score handler is registered and the
 * page receives startGame. Ending training marks the result as OK for the calling screen.
 */
package tech.velvivan.jalrivia.course.game.hybrid

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import app.screen.BaseHybridActivity
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.roundToInt

@Route(path = "/course/shooting_game")
class ShootingGameActivity : BaseHybridActivity() {
  /**
   * Rounds each reported value to the nearest whole number, e.g. 64.5 becomes 65, for
   * getAttentionData.
   */
  private val progressListener: (value: Double) -> Unit = { message ->
    attentionValue = message.roundToInt()
  }
  private var attentionValue = 0

  override fun createContainer(): FrameLayout = findViewById(R.id.fl_web_container_shooting_game)

  override fun getHintTextRes(): Int = R.string.course_shooting_game_loading_hint

  override val progressCallback: (Double) -> Unit get() = progressListener

  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.course_activity_shooting_game)
    super.onCreate(savedInstanceState)
    setupImmersiveMode()
    setupWebView(courseViewModel.repository.courseParams.webUrl) {
      findViewById<AppCompatImageView>(R.id.iv_title_shooting_game).visibility = View.GONE
      startCountdown(true)
    }
  }

  override fun onTrainingStarted() {
    super.onTrainingStarted()
    webView?.visibility = View.VISIBLE
    webView?.requestFocus()
    webView?.handlers?.put("getAttentionData") {
      "$attentionValue"
    }
    webView?.sendMessage("startGame", "") {}
  }

  override fun onTrainingEnded() {
    // Set before super so the result is already recorded when the base's end-of-training handling
    // runs.
    setResult(Activity.RESULT_OK)
    super.onTrainingEnded()
  }

  companion object {
    const val DEFAULT_FLAG3 = 0
  }
}
