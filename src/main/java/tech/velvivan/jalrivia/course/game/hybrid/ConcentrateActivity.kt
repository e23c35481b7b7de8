/*
 * Hosts a web-based concentration game inside the hybrid base screen and feeds it a rounded
 * attention score. The base reports raw values through progressCallback, and the page reads the
 * score and a fixed goal back through named web view handlers. The training callbacks swap the
 * intro views for the web view, start the page with a startGame message and drive a looping
 * background track through the lazily resolved audio player.
 */
package tech.velvivan.jalrivia.course.game.hybrid

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.net.toUri
import app.capture.ClickDispatcher
import com.alibaba.android.arouter.facade.annotation.Route
import app.courseware.ui.PulseDotsDrawable
import coroutine.DimenUtils
import org.koin.android.ext.android.getKoin
import seltevik.BackgroundMusic
import focus.player.AudioPlayer
import app.screen.BaseHybridActivity
import tech.velvivan.base.ui.widget.BaseAppBar
import tech.velvivan.jalrivia.teacher.R
import kotlin.math.roundToInt

@Route(path = "/course/concentrate")
class ConcentrateActivity : BaseHybridActivity() {
  private lateinit var appBar: BaseAppBar
  private lateinit var ivStart: ImageView
  private lateinit var tvIntroduction: TextView
  private lateinit var ivTitle: ImageView
  private lateinit var ivPreview: ImageView
  private lateinit var ivCircle: ImageView

  /**
   * Looked up from Koin on first access and reused afterwards; SYNCHRONIZED makes concurrent first
   * accesses share one instance.
   */
  private val gameEngineLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    this@ConcentrateActivity.getKoin().get<AudioPlayer>(AudioPlayer::class, null, null)
  }
  private val gameEngine by gameEngineLazy

  /**
   * Rounds each reported value to the nearest whole number, e.g. 72.5 becomes 73 and 72.4 becomes
   * 72.
   */
  private val progressListener: (value: Double) -> Unit = { message ->
    attentionValue = message.roundToInt()
  }
  /**
   * Goal returned to the page as the string "40" by getAttentionGoal.
   */
  private var progressTarget = 40
  private var attentionValue = 0

  override fun createContainer(): FrameLayout = findViewById(R.id.fl_web_container_concentrate)

  override val progressCallback: (Double) -> Unit get() = progressListener

  /**
   * The layout is set before super.onCreate so the container found by createContainer already
   * exists whenever the base asks for it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.course_activity_concentrate)
    super.onCreate(savedInstanceState)
    setupImmersiveMode()
    appBar = findViewById<BaseAppBar>(R.id.appbar_concentrate).apply {
      findViewById<AppCompatImageView>(R.id.iv_left).visibility = View.GONE
    }
    tvIntroduction = findViewById(R.id.tv_introduction_concentrate)
    ivStart = findViewById<AppCompatImageView>(R.id.iv_start_concentrate).apply {
      // The 44dp smallest radius of the pulsing dots is converted to pixels for this screen's
      // density.
      background = PulseDotsDrawable(
        minRadius = DimenUtils.dpToPx(this@ConcentrateActivity, 44f)
      )
    }
    ivTitle = findViewById(R.id.iv_title_concentrate)
    ivPreview = findViewById(R.id.iv_particle_preview)
    ivCircle = findViewById(R.id.iv_shine_circle)
    ivStart.setOnClickListener(ClickDispatcher(this))
    // When the base runs this block, the title image is swapped for the start button and
    // introduction text.
    setupWebView(courseViewModel.repository.courseParams.webUrl) {
      appBar.setTitle(R.string.course_fusi_headband_concentrate_evaluation)
      ivTitle.visibility = View.GONE
      ivStart.visibility = View.VISIBLE
      tvIntroduction.visibility = View.VISIBLE
    }
  }

  override fun getHintTextRes(): Int = R.string.course_concentrate_loading_hint

  /**
   * Registers the goal handler as loading begins, so it is in place before the page asks for it;
   * with a null web view nothing is registered.
   */
  override fun onLoadStart() {
    webView?.handlers?.put("getAttentionGoal") {
      "$progressTarget"
    }
  }

  override fun onTrainingStarted() {
    super.onTrainingStarted()
    appBar.setTitle("")
    ivStart.visibility = View.GONE
    tvIntroduction.visibility = View.GONE
    ivCircle.visibility = View.GONE
    ivPreview.visibility = View.GONE
    webView?.visibility = View.VISIBLE
    webView?.requestFocus()
    // Registered only once training starts; each call returns the latest rounded score as text.
    webView?.handlers?.put("getAttentionData") {
      "$attentionValue"
    }
    gameEngine.play(audioUri = BackgroundMusic.CONCENTRATE.musicUri.toUri(), isLoop = true, playImmediately = true)
    // The page is told to start only after the data handler and the music are in place.
    webView?.sendMessage("startGame", "") {}
  }

  override fun onTrainingPaused() {
    super.onTrainingPaused()
    gameEngine.pause()
  }

  override fun onTrainingResumed() {
    super.onTrainingResumed()
    gameEngine.resume()
  }

  override fun onTrainingEnded() {
    super.onTrainingEnded()
    gameEngine.stop()
  }

  override fun onDestroy() {
    super.onDestroy()
    gameEngine.release()
  }

  companion object {
    const val DEFAULT_FLAG2 = 0
  }
}
