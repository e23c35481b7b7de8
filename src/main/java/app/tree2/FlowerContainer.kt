/*
 * Fills a constraint layout with Lottie decorations. Eight spot positions, given as fractions of
 * the screen, are repeated five times side by side, and each spot independently shows a flower or
 * a glass animation. Sizes are dp values times 1.6, converted lazily, and the views are only built
 * and added to the container when flowerViews is first read. The companion arrays are frame ranges
 * that the playback helpers loop over.
 */
package app.tree2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.globals.ApplicationHolder
import com.airbnb.lottie.LottieAnimationView
import coroutine.DimenUtils
import kotlin.math.roundToInt
import kotlin.random.Random
import tech.velvivan.jalrivia.teacher.R

class FlowerContainer(val container: ConstraintLayout, stage: TreeStage) {

  var flowerIndex = 0

  /**
   * Scaled by 1.6, so 45.5 dp becomes 72.8 dp before conversion to whole pixels.
   */
  private val flowerWidth by lazy { DimenUtils.dpToPx(45.5f * scale) }
  private val flowerHeight by lazy { DimenUtils.dpToPx(48f * scale) }

  private val glassWidth by lazy { DimenUtils.dpToPx(32f * scale) }
  private val glassHeight by lazy { DimenUtils.dpToPx(46f * scale) }

  /**
   * Not multiplied by scale, unlike the sizes above.
   */
  private val flowerElevation by lazy {  DimenUtils.dpToPxFloat(10f) }

  private val flowerSpecs by lazy {
    arrayOf(
      Flower(0.0532f, 0.692f, false),
      Flower(0.1964f, 0.7933f, true),
      Flower(0.3261f, 0.76f, false),
      Flower(0.5225f, 0.7227f, true),
      Flower(0.6574f, 0.796f, true),
      Flower(0.7084f, 0.68f, false),
      Flower(0.7646f, 0.5733f, true),
      Flower(0.8681f, 0.7227f, true)
    )
  }

  private val flowerCount by lazy { flowerSpecs.size }

  /**
   * Only read inside the lazy blocks, which run after construction, so declaring it after them
   * still gives 1.6.
   */
  private val scale = 1.6f

  // The spot layout is repeated five times side by side; each spot randomly gets the flower or glass animation
  val flowerViews by lazy {
    // Five copies of eight specs give 40 views in total.
    val loop = 5
    mutableListOf<LottieAnimationView>().also {
      repeat(loop) { multiple ->
        it.addAll(flowerSpecs.map {
          val isFlower = Random.nextBoolean()
          LottieAnimationView(container.context).apply {
            imageAssetsFolder = if (isFlower) "images/tree/flower" else "images/tree/glass"
            layoutParams = ConstraintLayout.LayoutParams(
              if (isFlower) flowerWidth else glassWidth,
              if (isFlower) flowerHeight else glassHeight,
            ).apply {
              topToTop = PARENT_ID
              startToStart = PARENT_ID
              // x and y are fractions of the screen, each copy one screen width further. With x
              // 0.1964, copy 2 and a 1600 px wide screen, (2.1964 × 1600) rounds to 3514 px.
              marginStart = ((it.x + multiple) * DimenUtils.screenWidth()).roundToInt()
              // The top margin uses only the spec's y, so every copy of a spot sits at the same
              // height.
              topMargin = (it.y * DimenUtils.screenHeight(ApplicationHolder.sApplication)).roundToInt()
              // Spots at 0.6 of the screen height or lower get the 10 dp elevation; y 0.692 does,
              // y 0.5733 does not.
              if (it.y >= 0.6f) elevation = flowerElevation
            }
            speed = 1f
            // The animation resource is chosen by the same isFlower value as the image folder, so
            // images and animation always match.
            setAnimation(if (isFlower) R.raw.course_tree_flower else R.raw.course_tree_glass)
            // Adding happens inside the lazy block, so the first read of flowerViews is what
            // populates the container.
            container.addView(this)
          }
        })
      }
    }
  }

  data class Flower(
    val x: Float,
    val y: Float,
    val isFlower: Boolean
  )

  var flowerAnimationView: LottieAnimationView? = null

  companion object {
    /**
     * Start and end frames for playLoop: the halves split frames 0 to 100, and the quarters split
     * the first half.
     */
    @JvmField val FIRST_HALF_RANGE = intArrayOf(0, 50)
    @JvmField val SECOND_HALF_RANGE = intArrayOf(51, 100)
    @JvmField val FIRST_QUARTER_RANGE = intArrayOf(0, 25)
    @JvmField val SECOND_QUARTER_RANGE = intArrayOf(26, 50)
  }
}
