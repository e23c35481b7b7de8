/*
 * Loads the teaching plan for the current class and the repository's planId and stores it in the
 * view model's progress LiveData; on failure progress keeps its old value and a message is picked
 * by exception type.
 */
package app.liveclass.viewmodel

import app.di.ServiceLocator
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.avatar.AvatarEvents
import app.service.ServiceException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

class FetchTeachingPlanCoroutine(private val viewModel: TeachingProgressViewModel) {

    suspend fun invoke() {
        try {
            val classId = ServiceLocator.classService.currentClass().classId
            // setValue is the synchronous LiveData setter and must run on the main thread, so
            // invoke has to resume there.
            viewModel.progress.setValue(viewModel.repository.fetchTeachingPlanAsync(classId, viewModel.repository.planId))
        } catch (e: Exception) {
            // Exception types not listed are swallowed with no message.
            when (e) {
                is NetworkException -> AvatarEvents.messages.showMessage("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.showMessage("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.showMessage(e.description)
                is ServiceException -> DimenUtils.handleError(e)
            }
        }
    }
}
