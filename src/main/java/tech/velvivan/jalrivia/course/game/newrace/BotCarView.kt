/*
 * Shows an animated Lottie car whose asset set is chosen in XML, and asks its parent for a fixed
 * 100 by 133 dp size.
 */
package tech.velvivan.jalrivia.course.game.newrace

import android.content.Context
import android.util.AttributeSet
import course.newrace.car.BotCarCompositionListener
import com.airbnb.lottie.LottieAnimationView
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R
import app.ui.playFromAssets

class BotCarView(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs, 0) {
  val widthPx = DimenUtils.dpToPxInt(100f)
  private val heightPx = DimenUtils.dpToPxInt(133f)

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BotCarView)
    // Attribute index 0 picks the CarLevel by ordinal and defaults to 0, which is LEFT_CAR; any
    // value other than 0 or 1 throws when indexing values().
    val index = typedArray.getInteger(0, 0)
    typedArray.recycle()

    val carLevel = CarLevel.values()[index]
    playFromAssets(carLevel.imageAssetsFolder, carLevel.jsonAssetsPath, BotCarCompositionListener(this))
  }

  fun pause() = pauseAnimation()

  fun resume() = resumeAnimation()

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // resolveSize keeps the preferred size unless the parent's exact or at-most spec limits it.
    setMeasuredDimension(
      resolveSize(widthPx, widthMeasureSpec),
      resolveSize(heightPx, heightMeasureSpec)
    )
  }

  enum class CarLevel(val imageAssetsFolder: String, val jsonAssetsPath: String) {
    LEFT_CAR("images/new_car/left", "json/left_car.json"),
    RIGHT_CAR("images/new_car/right", "json/right_car.json"),
  }
}
