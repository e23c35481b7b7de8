/*
 * Subscribes rewardLiveData to spawn the reward for nextIndex if training has already started, and
 * subscribes again on each events emission once training starts.
 */
package app.tree2

import androidx.lifecycle.Observer
import tech.velvivan.jalrivia.course.game.tree.PlantTreeGameActivity

val RewardObserverSetup = { activity: PlantTreeGameActivity, nextIndex: Int ->
    activity.viewModel.run {
        val onReward = { BubbleRewardSpawner(activity, nextIndex) }
        val rewardObserver = Observer<Any?> { onReward() }
        if (activity.isTrainingStarted()) {
            rewardLiveData.observe(activity, rewardObserver)
        }
        activity.events.observe(activity, Observer<Any?> {
            if (activity.isTrainingStarted()) {
                // LiveData ignores observing the same observer with the same owner again, so
                // repeated events add no duplicate.
                rewardLiveData.observe(activity, rewardObserver)
            }
        })
    }
    Unit
}
