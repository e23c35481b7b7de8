/*
 * Lays out a row of tree growth animations in a ConstraintLayout, built the first time bubbles is
 * read. Each view takes its size, image folder and animation from the shared TreeConfig. Each view
 * is also added to the container as it is built, so that first read changes the view tree.
 * selectedIndex and lottieView are mutable state kept for callers.
 */
package app.tree2

import androidx.constraintlayout.widget.ConstraintLayout
import app.globals.ApplicationHolder
import coroutine.DimenUtils
import com.airbnb.lottie.LottieAnimationView
import common.BundleUtils

class BubbleLayer(val container: ConstraintLayout, val config: TreeConfig) {
    val bubbleCount: Int = 30
    private val scale: Float = 1.6f
    val negativeOffset by lazy {
        -DimenUtils.dpToPxRounded(175f * scale)
    }
    private val startX: Int by lazy {
        DimenUtils.dpToPx(210f * scale)
    }
    private val endX: Int by lazy {
        DimenUtils.dpToPx(3108f * scale)
    }
    val growFrameRange: IntArray = intArrayOf(0, 75)
    val grownFrameRange: IntArray = intArrayOf(76, 125)

    val bubbles by lazy {
        (0 until bubbleCount).map {
        val view = LottieAnimationView(container.context)
        val params = ConstraintLayout.LayoutParams(config.treeWidth, config.treeHeight)
        val factor = horizontalFactors[it % 2]
        // Even indices use 0.7 and odd ones 0.7125 of screen height; subtracting treeHeight puts
        // the view's bottom edge on that line.
        params.topMargin = BundleUtils.floatToInt(DimenUtils.screenHeight(ApplicationHolder.sApplication) * factor - config.treeHeight)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        // The integer step is divided before it is multiplied: with startX 100 and endX 3100 the
        // step is 100, so bubble 29 starts at 3000, one step short of endX.
        params.marginStart = startX + (endX - startX) / bubbleCount * it
        view.layoutParams = params
        view.setImageAssetsFolder(config.imageFolder)
        view.setAnimation(config.growthAnimationRes)
        // Speed 0 keeps the animation from advancing on its own.
        view.speed = 0f
        container.addView(view)
        view
    }
    }

    companion object {
        val horizontalFactors = floatArrayOf(0.7f, 0.7125f)
        val verticalFactors = floatArrayOf(0.63f, 0.65f)
    }

    var selectedIndex = 0

    /** The growth stage whose timing paces each tree's growth animation. */
    val stage: TreeStage get() = config

    var lottieView: LottieAnimationView? = null
}
