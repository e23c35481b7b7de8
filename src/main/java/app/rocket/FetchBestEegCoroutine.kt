/*
 * Loads the best earlier EEG record for the current training into the view model. It fetches the
 * training id first, because getBestEeg needs it. Known failures become user messages; on any
 * failure bestEeg keeps its previous value. Whatever happens, the finally block clears isLoading
 * and sets isFinished.
 */
package app.rocket

import app.avatar.AvatarEvents
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.DimenUtils
import retrofit2.HttpException
import java.net.SocketTimeoutException

class FetchBestEegCoroutine(private val viewModel: RocketGameViewModel) {

    suspend operator fun invoke() {
        try {
            val training = viewModel.repository.getTrainingId()
            val bestEeg = viewModel.repository.getBestEeg(training)
            viewModel.bestEeg = bestEeg
        } catch (ex: Exception) {
            // Exception types not listed here are swallowed with no message.
            when (ex) {
                is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> AvatarEvents.messages.show(ex.description)
                is HttpException -> DimenUtils.handleHttpException(ex)
            }
        } finally {
            // LiveData.setValue must run on the main thread, so this must be invoked there.
            viewModel.isLoading.setValue(false)
            viewModel.isFinished.setValue(true)
        }
    }
}
