/*
 * Takes an Int and fetches teaching plans for it in the view model's scope, so the fetch is tied
 * to the view model rather than to the activity's lifecycle.
 */
package app.liveclass4

import androidx.lifecycle.viewModelScope
import app.liveclass.viewmodel.FetchTeachingPlansCoroutine
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.liveclass.ui.activities.LiveClassStarterActivity

private class PlanSelectedHandler(val activity: LiveClassStarterActivity) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<Int, kotlin.Unit> {
	override fun invoke(value: Int) {
		val viewModel = activity.viewModel
		viewModel.viewModelScope.launch { FetchTeachingPlansCoroutine(viewModel, value).run() }
	}
}
