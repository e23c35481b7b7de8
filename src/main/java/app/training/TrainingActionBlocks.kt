package app.training

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

/** Coroutine body that starts the tapped meditation training. */
class MeditationTrainingAction(private val fragment: PreTrainingTabFragment, private val model: PreTrainingModel) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.startMeditationTraining(model)
}

/** Coroutine body that starts the tapped focus training. */
class StartFocusTrainingAction(private val fragment: PreTrainingTabFragment, private val model: PreTrainingModel) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.startFocusTraining(model)
}

/** Coroutine body that shows the new favourites list in the category fragment. */
class RefreshFavouriteListAction(
    private val fragment: CommonCategoryFragment,
    private val favourites: List<FavouriteModel>,
    completion: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.refreshFavouriteList(favourites)
}
