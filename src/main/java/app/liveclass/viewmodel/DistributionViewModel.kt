/*
 * Feeds a distribution view with a polled teaching plan, a flag for whether grouping exists, and a
 * summary mapped from the grouped student list. Each polling round fetches the current class, asks
 * the repository for that class's plan under repository.planId and emits it; on failure it shows a
 * message or runs a handler instead of emitting. Either way it waits 30 seconds before the next
 * round.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import classroom.report.TeachingPlanModel
import componentbase.focusstats.FocusAverageMapper
import componentbase.focusstats.LiveClassRepository
import app.avatar.AvatarEvents
import app.error.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleHttpError
import kotlinx.coroutines.delay
import network.HttpStatusException
import service.ServiceLocator
import tech.velvivan.componentbase.data.model.LiveStudentData
import java.net.SocketTimeoutException

class DistributionViewModel(val repository: LiveClassRepository) : ViewModel() {

    val teachingPlanData = liveData<TeachingPlanModel> {
        // The loop never breaks; it stops only when the builder's coroutine is cancelled, which
        // takes effect at suspension points such as delay.
        while (true) {
            try {
                val currentClass = ServiceLocator.classService.currentClass()
                val teachingPlan = repository.fetchTeachingPlanAsync(currentClass.classId, repository.planId)
                emit(teachingPlan)
            } catch (e: Exception) {
                when (e) {
                    is NetworkException -> {
                        AvatarEvents.messages.show("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException -> {
                        AvatarEvents.trigger()
                    }
                    is ApiException -> {
                        AvatarEvents.messages.show(e.description)
                    }
                    is HttpStatusException -> {
                        e.handleHttpError()
                    }
                }
            }
            delay(30000)
        }
    }

    // Whether the students are grouped: the group attention tab is offered only then.
    val connectionState: LiveData<Boolean> = repository.hasGroupData

    val focusSummary = Transformations.map(repository.getStudentsWithGroup(), FocusAverageMapper<List<LiveStudentData>, Int?>())
}
