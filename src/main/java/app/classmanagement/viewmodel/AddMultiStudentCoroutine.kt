/*
 * Adds students to the repository's current class for one group index, then republishes the class
 * so the view model's group list reloads, and emits a success message. isLoading is raised for the
 * whole call and lowered in finally on every exit, including the early return and any caught
 * exception.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.network.ResponseException
import coroutine.handleApiException
import java.net.SocketTimeoutException

suspend fun StudentListViewModel.addMultiStudentCoroutine(groupIndex: Int) {
    try {
        isLoading.value = true

        // With no current class selected, nothing is sent and no success message is emitted.
        if (repository.currentClass.isEmpty()) return

        repository.addStudents(repository.currentClass.classId, groupIndex)

        republishClass()

        errorMessage.onNext("添加成功")
    } catch (e: Exception) {
        when (e) {
            is NetworkException -> {
                AvatarEvents.messages.onNext("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                AvatarEvents.messages.onNext("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                AvatarEvents.trigger()
            }
            is ApiException -> {
                AvatarEvents.messages.onNext(e.description)
            }
            is ResponseException -> {
                e.handleApiException()
            }
        }
    } finally {
        isLoading.value = false
    }
}
