/*
 * Compares the next flower's marginStart with the right edge of the visible area, the screen width
 * plus tree_root scrollX. While that flower lies beyond it, earlier flowers whose right edge is
 * left of scrollX are removed from the container. Once it is reached, the flower plays half of its
 * animation, chosen by maxFrame, becomes flowerAnimationView, and flowerIndex advances; otherwise
 * flowerAnimationView is cleared.
 */
package app.tree2

import app.ui.playOnceThen
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginStart
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity
import tech.velvivan.jalrivia.teacher.R

val TreeScrollUpdater = { activity: PlantTreeGameActivity ->
    activity.treeRow.run {
        val scrollX = activity.findViewById<ConstraintLayout>(R.id.tree_root).scrollX
        val offset = flowerViews[flowerIndex].marginStart
        // Cleanup runs only while the next tree is still past coroutine.DimenUtils.screenWidth() plus the scroll.
        if (offset > coroutine.DimenUtils.screenWidth() + scrollX) {
            // drop trees that have scrolled out on the left
            repeat(flowerIndex) {
                val tempOffset = flowerViews[it].marginStart + flowerViews[it].width
                // marginStart 100 plus width 200 gives 300, which is below scrollX 350, so that
                // flower is removed.
                if (tempOffset < scrollX) {
                    container.removeView(flowerViews[it])
                }
            }
        }
        if (flowerViews[flowerIndex].marginStart <= coroutine.DimenUtils.screenWidth() + scrollX) {
            val lottie = flowerViews[flowerIndex]
            // maxFrame 49 plays the second-half range and 99 the first-half range; any other value
            // only advances the index.
            if (lottie.maxFrame == 49f) lottie.playOnceThen(
                FlowerContainer.SECOND_HALF_RANGE[0],
                FlowerContainer.SECOND_HALF_RANGE[1]
            ) { PlayFlowerSegment(lottie) }
            else if (lottie.maxFrame == 99f) lottie.playOnceThen(
                FlowerContainer.FIRST_HALF_RANGE[0],
                FlowerContainer.FIRST_HALF_RANGE[1]
            ) { PlayWateringSegment(lottie) }
            flowerAnimationView = lottie
            flowerIndex++
        } else {
            flowerAnimationView = null
        }
    }
    Unit
}
