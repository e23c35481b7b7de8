/*
 * Starts a live class from the chosen teaching plan on click, ignoring quick repeat clicks and
 * prompting when no plan is chosen.
 */
package app.liveclass4

import android.view.View
import androidx.lifecycle.liveData
import app.liveclass.TeachingPlanAdapter
import app.liveclass.viewmodel.CreateLiveClassCoroutine
import app.ui.showToast
import classroom.report.BriefTeachingPlanModel
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity
import tech.velvivan.jalrivia.teacher.R

private class PlanItemClickListener(clickTime: Long, val plan: TeachingPlanAdapter, val activity: LiveClassStarterActivity, val plans: List<BriefTeachingPlanModel>) : android.view.View.OnClickListener {
	private var lastClickTime: Long = 0L

	override fun onClick(v: android.view.View) {
		val currentTimeMillis = System.currentTimeMillis()
		// ignore clicks that follow the previous one within a second
		if (currentTimeMillis - lastClickTime > 1000L) {
			lastClickTime = currentTimeMillis
			if (plan.selectedIndex == -1) {
				activity.showToast(R.string.liveclass_choose_teaching_plan)
			} else if (plans.isNotEmpty() && plans.size > plan.selectedIndex) {
				val planId: Long = plans[plan.selectedIndex].id
				val viewModel = activity.viewModel
				liveData { CreateLiveClassCoroutine(viewModel, planId).run(this) }.observe(activity, LiveClassStarterObserver(activity, 3))
			}
		}
	}
}
