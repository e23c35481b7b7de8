/*
 * Loads the training category list from the main view model's repository into trainingCategories.
 * On failure it only logs or forwards the exception by type and pushes nothing to an error
 * subject.
 */
package app.training2

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import java.net.SocketTimeoutException

internal class TrainingCategoryLoader(
    private val viewModel: TrainingMainViewModel
) {
    suspend operator fun invoke() {
        val trainingCategoriesLiveData = viewModel.trainingCategories
        try {
            // A failure leaves trainingCategories unchanged; setValue requires the main thread, so
            // the caller must run this there.
            trainingCategoriesLiveData.setValue(viewModel.repository.getTrainingCategoryList())
        } catch (e: Exception) {
            // An exception type not listed here reaches the empty else branch and is dropped
            // without any message.
            when (e) {
                is NetworkException -> {
                    AvatarEvents.messages.d("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.d("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.d(e.description)
                }
                is app.request.ApiException -> {
                    DimenUtils.handleApiException(e)
                }
                else -> {
                }
            }
        }
    }
}
