/*
 * Holds the student list screen state: a loading flag, a one-shot message subject, the selected
 * class shared with the repository, and the student groups derived from it. Each publication of
 * the selected class triggers a fresh fetch that replaces the groups, including the republishClass
 * call made after an add or move. getGroupMembers reads from the latest result.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.avatar.AvatarEvents
import app.errors.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.model.GroupModel
import app.network.ResponseException
import app.subject.EventSubject
import coroutine.handleApiException
import app.util.toGroupModels
import classmanagement.ClassRepository
import java.net.SocketTimeoutException
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class StudentListViewModel(val repository: ClassRepository) :
    ViewModel() {

    val isLoading = MutableLiveData(false)

    val errorMessage: EventSubject<String> = EventSubject()

    /**
     * This is the same LiveData instance the repository owns, so setting it on either side drives
     * the switchMap below.
     */
    val currentClass: MutableLiveData<ClassModel> = repository.selectedClassLiveData

    // Reloads the student groups of the repository's current class whenever the selected class is published.
    val groupsLiveData: LiveData<List<GroupModel>> = Transformations.switchMap(currentClass) {
        liveData {
            try {
                isLoading.value = true

                // Returning here emits nothing, so groupsLiveData keeps whatever value it already
                // held, while finally still clears the loading flag.
                if (repository.currentClass.isEmpty()) return@liveData

                val students = repository.fetchStudentList(repository.currentClass.classId)

                emit(toGroupModels(students))
            } catch (e: Exception) {
                // Emitting an empty list first means a failed reload does not leave the previous
                // class's students on screen.
                emit(emptyList())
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
    }

    // Publishes the current class again so the student groups are reloaded.
    fun republishClass() {
        repository.selectedClassLiveData.value = repository.currentClass
    }

    fun getGroupMembers(): List<GroupMember> {
        // Returns the children of the first group whose isVirtual() is true. Before any load, or
        // when no such group exists, the result is an empty list.
        return groupsLiveData.value?.firstOrNull { it.isVirtual() }?.children ?: emptyList()
    }

}
