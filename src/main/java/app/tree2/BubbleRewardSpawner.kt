/*
 * Adds a FloatingBubbleView to the track container for the bubble at nextIndex, but only while
 * that bubble is animating, and launches the burst-sound check on the activity's lifecycle scope.
 */
package app.tree2

import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val BubbleRewardSpawner = { activity: PlantTreeGameActivity, nextIndex: Int ->
    val bubbleLayer = activity.growthTrack
    val onBubbleBurst = { BubbleBurstTrigger(activity, nextIndex) }
    with(bubbleLayer.bubbles[nextIndex]) {
        if (!isAnimating) return@with
        val container = bubbleLayer.container
        val context = bubbleLayer.container.context
        val rewardItem = FloatingBubbleView(context).also {
            activity.lifecycleScope.launch {
                onBubbleBurst()
            }
            // Deferred to pre-draw, after addView and layout, so showFrom gets the bubble (the
            // with receiver) and a measured view.
            it.doOnPreDraw {
                (it as FloatingBubbleView).showFrom(this)
            }
        }
        container.addView(rewardItem)
    }
}
