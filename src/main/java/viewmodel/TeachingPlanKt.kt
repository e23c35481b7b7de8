package viewmodel

import app.liveclass.viewmodel.FetchTeachingPlanCoroutine
import app.liveclass.viewmodel.TeachingProgressViewModel

/** Refreshes the current teaching plan once; see FetchTeachingPlanCoroutine. */
suspend fun TeachingProgressViewModel.fetchTeachingPlanCoroutine() = FetchTeachingPlanCoroutine(this).invoke()
