package app.liveclass4

import app.liveclass.TeachingPlanAdapter
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity

private class InitPlanListCoroutine(val activity: LiveClassStarterActivity, val plan: TeachingPlanAdapter) {
	suspend fun run() {
		// Waits half a second before passing the selected index to the plan list.
		delay(500L)
		activity.binding.recyclerView.scrollToPosition(plan.selectedIndex)
	}
}
