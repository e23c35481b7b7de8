package app.training3

import androidx.fragment.app.Fragment
import app.training.PreTrainingTabFragment

/**
 * The tabs of the pre-class training screen. Each tab's position is passed to its fragment as
 * "extra_training_type": 0 shows the pre-class trainings, 1 the dimension trainings.
 */
object TrainingTabs {
    data class Tab(val index: Int, val fragmentClass: Class<out Fragment>)

    val TABS: List<Tab> = listOf(
        Tab(0, PreTrainingTabFragment::class.java),
        Tab(1, PreTrainingTabFragment::class.java)
    )
}
