/*
 * Loads the training list of a category for the current class and splits it into named groups. The
 * group names go to categories, and only the trainings of the group at selectedIndex go to
 * outerTrainings. A response with no grouped items is shown whole, with no categories. Failures
 * become toasts and errorMessage posts through the same exception branches as the favourites
 * fetch, and loading is cleared at the end.
 */
package app.training2

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleHttpError
import java.net.SocketTimeoutException
import network.ResponseException
import services.ServiceLocator

internal suspend fun TrainingCategoryViewModel.fetchTrainingList(categoryId: Int) {
    try {
        val classId = ServiceLocator.classService.currentClass().classId
        val response = repository.fetchTrainingListAsync(classId, categoryId)
        // Kept on the view model. Only items that carry a group name take part in grouping.
        outerTrainingList = response.filter { it.groupName != null }
        if (outerTrainingList.isEmpty()) {
            // Falls back to the unfiltered response so that ungrouped items still show.
            outerTrainings.value = response
            categories.value = emptyList()
        } else {
            // Every item with a group name needs a non-null grouping; otherwise the !! throws and
            // the else branch below posts the message.
            val map = outerTrainingList.groupBy { it.grouping!! }
            // groupBy keeps keys in first-seen order, so the names follow the list. For example,
            // items (3,"A"), (5,"B"), (3,"A") give keys [3,5] and names ["A","B"]. The lambda's
            // categoryId is a grouping key, not the function parameter.
            val groupNames = map.keys.toList().map { categoryId ->
                outerTrainingList.first {
                    it.grouping == categoryId
                }.groupName ?: ""
            }
            // selectedIndex must be below groupNames.size. Matching is by name, so two groupings
            // that share a name both land in this list.
            val currentList = outerTrainingList.filter {
                it.groupName == groupNames[selectedIndex]
            }
            outerTrainings.value = currentList
            categories.value = groupNames
        }
    } catch (throwable: Exception) {
        when (throwable) {
            is NetworkException -> {
                AvatarEvents.showToast("网络连接断开，请检查网络")
                if (throwable is ApiException) {
                    errorMessage.post(throwable.description)
                } else {
                    if (!throwable.message.isNullOrBlank()) {
                        errorMessage.post(throwable.message.toString())
                    }
                }
            }

            is SocketTimeoutException -> {
                AvatarEvents.showToast("网络连接超时，请检查网络后重试")
                if (throwable is ApiException) {
                    errorMessage.post(throwable.description)
                } else {
                    if (!throwable.message.isNullOrBlank()) {
                        errorMessage.post(throwable.message.toString())
                    }
                }
            }

            is EmptyApiException -> {
                AvatarEvents.trigger()
            }

            is ApiException -> {
                AvatarEvents.showToast(throwable.description)
                errorMessage.post(throwable.description)
            }

            is ResponseException -> {
                handleHttpError(throwable)
                if (!throwable.message.isNullOrBlank()) {
                    errorMessage.post(throwable.message.toString())
                }
            }

            else -> {
                if (!throwable.message.isNullOrBlank()) {
                    errorMessage.post(throwable.message.toString())
                }
            }
        }
    } finally {
        loading.value = false
    }
}
