/*
 * Adds one student to the repository's current class, optionally with a name, then republishes the
 * class so the group list reloads and emits a success message. Failures go through the same
 * exception branches as the other student operations, and isLoading is cleared in finally on every
 * exit.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.network.ResponseException
import coroutine.handleApiException
import java.net.SocketTimeoutException

suspend fun StudentListViewModel.addSingleStudentCoroutine(studentName: String?, studentId: String) {
    try {
        isLoading.value = true

        if (repository.currentClass.isEmpty()) return

        // A null, empty or whitespace-only name such as "  " is sent as null rather than as the
        // raw text.
        if (studentName.isNullOrBlank())
            repository.addOneStudent(repository.currentClass.classId, studentId, null)
        else
            repository.addOneStudent(repository.currentClass.classId, studentId, studentName)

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
