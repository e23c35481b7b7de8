/*
 * Waits half a second, then scrolls the starter activity's plan list to the adapter's selected
 * index. The wait runs in the activity's lifecycle scope, so the scroll is dropped if the activity
 * is destroyed first.
 */
package app.liveclass4

import app.liveclass.TeachingPlanAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity

private class InitPlanListCoroutine(val activity: LiveClassStarterActivity, val plan: TeachingPlanAdapter) {
	suspend fun run() {
		delay(500L)
		activity.binding.recyclerView.scrollToPosition(plan.selectedIndex)
	}
}

/** Runs the initial plan scroll in the activity's lifecycle scope. */
fun launchInitPlanList(activity: LiveClassStarterActivity, plan: TeachingPlanAdapter) {
	activity.lifecycleScope.launch { InitPlanListCoroutine(activity, plan).run() }
}
