/*
 * Fetches the promote type list through ServiceLocator and stores it in the view model's records.
 * A failure is not rethrown: it is turned into a message or an avatar event, and records keeps its
 * previous value.
 */
package report.viewmodel

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import app.exception.AppEx
import coroutine.DimenUtils
import service.ServiceLocator
import java.net.SocketTimeoutException

class PromoteTypeLoader(private val viewModel: ReportMainViewModel) {

    suspend operator fun invoke() {
        try {
            val registerCourses = ServiceLocator.promoteService.getPromoteTypeList()
            viewModel.records.value = registerCourses
        } catch (e: Exception) {
            // Branches are tested from top to bottom, so a subtype must stay above its supertype
            // to get its own handling; an empty response triggers the avatar event instead of
            // showing text.
            when (e) {
                is NetworkException -> {
                    AvatarEvents.show("网络连接断开，请检查网络")
                    if (e is UnknownServerException) {
                    }
                }
                is SocketTimeoutException -> {
                    AvatarEvents.show("网络连接超时，请检查网络后重试")
                    if (e is UnknownServerException) {
                    }
                }
                is EmptyApiException -> AvatarEvents.trigger()
                is ApiException -> {
                    AvatarEvents.show(e.description)
                }
                is AppEx -> DimenUtils.showError(e)
                else -> {
                    // An exception that matches no branch above is swallowed with no message, and
                    // invoke returns normally.
                    if (e is UnknownServerException) {
                        //未知服务异常
                    }
                }
            }
        }
    }
}
