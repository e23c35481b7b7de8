package tree

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/**
 * Follows one tree's growth animation. Each step fires once per tree, its flag kept by the caller:
 * the reward bubbles are hooked up as soon as the tree really starts growing, half way through
 * the growth the next flower spot is brought to life, and every third tree brings one more when
 * it is fully grown, so the 40 flower spots keep pace with the 30 trees.
 */
class FlowerAnimatorListener(
    private val rewardStarted: Ref.BooleanRef,
    private val startRewards: () -> Unit,
    private val index: Int,
    private val flowerShown: Ref.BooleanRef,
    private val showNextFlower: () -> Unit,
    private val extraFlowerShown: Ref.BooleanRef
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // Speed 0 holds the tree on its first frame, so nothing starts before it moves.
        if (!rewardStarted.element && fraction > 0F) {
            rewardStarted.element = true
            startRewards()
        }
        if (!flowerShown.element && fraction >= 0.5F) {
            flowerShown.element = true
            showNextFlower()
        }
        if (index % 3 == 0 && !extraFlowerShown.element && fraction >= 1F) {
            extraFlowerShown.element = true
            showNextFlower()
        }
    }
}
