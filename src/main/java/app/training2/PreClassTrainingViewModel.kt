/*
 * Loads pre-class training lists from TrainingRepository in viewModelScope coroutines and
 * publishes them through LiveData. Each fetch sets toggleState to true before its request and back
 * to false in finally, so the flag clears after success, failure or cancellation. Any exception
 * goes to handleError, which turns it into a user notice or an AvatarEvents trigger, or rethrows
 * it when it is a cancellation.
 */
package app.training2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.base.BaseViewModel
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.service.ServiceLocator
import coroutine.handleApiException
import coroutine.toPreTrainingModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import training2.TrainingRepository

/**
 * 课前练习ViewModel
 */
class PreClassTrainingViewModel constructor(private val repository: TrainingRepository) :
    BaseViewModel() {

    /**
     * preClassTrainings and preClassDimensionTrainings are both set by one fetchPreTrainingList
     * call, from relaxList and focusList.
     */
    val preClassTrainings = MutableLiveData<List<PreTrainingModel>>()
    val preClassDimensionTrainings = MutableLiveData<List<PreTrainingModel>>()
    /**
     * Set by fetchDimensionTrainings with the list for the current class's DIMENSION category.
     */
    val outerTrainings = MutableLiveData<List<OuterTrainingModel>>()

    /**
     * 获取维度训练归类信息
     */
    fun fetchDimensionTrainings() {
        viewModelScope.launch {

            toggleState.value = true
            try {
                // The current class is read when the coroutine runs, and any failure here is
                // handled the same way as a failed request.
                val classId = ServiceLocator.classService.currentClass().classId
                val category = TrainingCategory.DIMENSION.category
                val list = repository.fetchPreTrainingListAsync(classId,category)
                outerTrainings.value = list
            } catch ( e: Exception){
                handleError(e)
            } finally {
                toggleState.value = false
            }
        }
    }
    /**
     * 获取课前训练列表信息
     */
    fun fetchPreTrainingList() {
        viewModelScope.launch {

            toggleState.value = true
            try {
                // If mapping focusList throws, preClassTrainings has already been updated while
                // preClassDimensionTrainings keeps its old value.
                with(repository.fetchPreClassTrainingAsync()) {

                    preClassTrainings.value = relaxList.map { it.toPreTrainingModel() }
                    preClassDimensionTrainings.value = focusList.map { it.toPreTrainingModel() }
                }

            } catch (e: Exception) {
                handleError(e)
            } finally {
                toggleState.value = false
            }
        }
    }

    /**
     * It only posts notices or triggers events; cancellation is rethrown, and a throwable that
     * matches no branch posts a generic notice.
     */
    private fun handleError(throwable: Throwable) {

        // Branches are checked from top to bottom, so an exception that matches more than one type
        // is handled by the first match. The CancellationException branch rethrows, so
        // cancellation propagates instead of showing the generic notice.
        when (throwable) {
            is NetworkException -> {
                AvatarEvents.messages.post("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messages.post("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messages.post(throwable.description)
            }
            is app.api.ApiException -> {
                // This only calls handleApiException and posts no notice here.
                throwable.handleApiException()
            }
            is CancellationException -> throw throwable
            else -> {
                AvatarEvents.messages.post("加载失败，请稍后重试")
            }
        }

    }

}
