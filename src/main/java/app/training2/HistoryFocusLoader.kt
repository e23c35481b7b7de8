/*
 * Fetches the focus history for one id from the promote service into the intro view model's
 * focusHistory. On failure it picks a handler by the exception's type and pushes a text to the
 * view model's errorMessage subject. Each instance keeps only its view model and id, and
 * TrainingIntroViewModel.queryHistoryFocus runs it once through invoke.
 */
package app.training2

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import app.service.ServiceLocator
import coroutine.DimenUtils
import java.net.SocketTimeoutException

internal class HistoryFocusLoader(
    private val viewModel: TrainingIntroViewModel,
    private val historyId: Long
) {
    suspend operator fun invoke() {
        val historyFocusLiveData = viewModel.focusHistory
        try {
            // Only a successful fetch writes focusHistory, so a failure leaves the earlier value
            // in place; setValue needs the main thread, which viewModelScope resumes on.
            historyFocusLiveData.setValue(ServiceLocator.promoteService.getHistoryFocus(historyId))
        } catch (e: Exception) {
            // The first branch whose type matches wins, so branch order decides the handling of an
            // exception that matches several types; every branch but EmptyApiException also pushes
            // an error text.
            when (e) {
                is NetworkException -> {
                    AvatarEvents.messages.d("网络连接断开，请检查网络")
                    // Uses description for UnknownServerException and the app.error4 ApiException;
                    // any other exception gives message.toString(), which is the text "null" when
                    // the message is null.
                    when (e) {
                        is UnknownServerException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        else -> {
                            viewModel.errorMessage.onNext(e.message.toString())
                        }
                    }
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.d("网络连接超时，请检查网络后重试")
                    when (e) {
                        is UnknownServerException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        else -> {
                            viewModel.errorMessage.onNext(e.message.toString())
                        }
                    }
                }
                is EmptyApiException -> {
                    // Only AvatarEvents.trigger() runs here; errorMessage receives nothing.
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.d(e.description)
                    when (e) {
                        is UnknownServerException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        else -> {
                            viewModel.errorMessage.onNext(e.message.toString())
                        }
                    }
                }
                is app.request.ApiException -> {
                    // This is the app.request ApiException, a different type from the imported
                    // one, so DimenUtils handles it before the error text is chosen.
                    DimenUtils.handleApiException(e)
                    when (e) {
                        is UnknownServerException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        else -> {
                            viewModel.errorMessage.onNext(e.message.toString())
                        }
                    }
                }
                else -> {
                    // Any other Exception gets no log or handler call, only the error text.
                    when (e) {
                        is UnknownServerException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            viewModel.errorMessage.onNext(e.description)
                        }
                        else -> {
                            viewModel.errorMessage.onNext(e.message.toString())
                        }
                    }
                }
            }
        }
    }
}
