/*
 * Moves a student to another class through the repository, then republishes the currently selected
 * class so its group list reloads. Unlike the add operations, it does not check for an empty
 * current class first.
 */
package app.classmanagement.viewmodel

import app.avatar.AvatarEvents
import app.errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.network.ResponseException
import coroutine.handleApiException
import java.net.SocketTimeoutException

suspend fun StudentListViewModel.changeClassOfStudentCoroutine(studentId: Long, classId: Long) {
    try {
        isLoading.value = true

        // The repository takes the target class id first and the student id second, the reverse of
        // this function's parameter order.
        repository.changeStudentClass(classId, studentId)

        republishClass()

        errorMessage.onNext("班级修改成功")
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
