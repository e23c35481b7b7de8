/*
 * Prepares a live class before it starts: it loads non-homework group courses, fetches teaching
 * plans for a chosen level, and creates the class on the server. Plan fetching and class creation
 * both write into the shared LiveClassRepository. Creation follows a fixed order: initialize RTM,
 * ask the server to add the class, record the plan and broadcast a start message. Every call maps
 * failures to user messages and emits nothing instead of throwing.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.api.ApiException as GatewayApiException
import app.avatar.AvatarEvents
import app.base.BaseViewModel
import app.di5.AgoraRtmModule
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.locator.ServiceLocator
import classroom.report.BriefTeachingPlanModel
import componentbase.focusstats.LiveClassRepository
import coroutine.DimenUtils
import focus.model.GroupCourseModel
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.RtmPayload
import tech.velvivan.jalrivia.liveclass.data.models.AddFocusClassResponse
import java.net.SocketTimeoutException

class LiveClassStarterViewModel constructor(
    internal val repository: LiveClassRepository
) : BaseViewModel() {

  internal val teachingPlans = MutableLiveData<List<BriefTeachingPlanModel>>()

  /** The loading flag the screen shows its loading dialog for. */
  val liveClassState: LiveData<Boolean> get() = toggleState

  /**
   * The builder runs when the LiveData is first observed, and homework courses are filtered out.
   * If loading fails, nothing is emitted, so observers keep no value.
   */
  val groupCourses: LiveData<List<GroupCourseModel>> = liveData {
    try {
      emit(ServiceLocator.promoteService.getGroupCourses().filter { !it.isHomework })
    } catch (e: Exception) {
      when (e) {
        is NetworkException -> AvatarEvents.show("网络连接断开，请检查网络")
        is SocketTimeoutException -> AvatarEvents.show("网络连接超时，请检查网络后重试")
        is EmptyApiException -> AvatarEvents.trigger()
        is ApiException -> AvatarEvents.show(e.description)
        is GatewayApiException -> DimenUtils.handleApiError(e)
      }
    }
  }

  fun fetchTeachingPlans(gradeLevel: Int) {
    viewModelScope.launch {
      try {
        // groupSize is stored before any network call, so it keeps the new level even if fetching
        // the class or the plans fails.
        repository.groupSize = gradeLevel
        val classId = ServiceLocator.classService.getClassInfo().classId
        // A null result becomes an empty list, so observers can tell "no plans" from "not loaded
        // yet".
        teachingPlans.value = repository.fetchTeachingPlansAsync(classId, gradeLevel) ?: emptyList()
      } catch (e: Exception) {
        when (e) {
          is NetworkException -> AvatarEvents.show("网络连接断开，请检查网络")
          is SocketTimeoutException -> AvatarEvents.show("网络连接超时，请检查网络后重试")
          is EmptyApiException -> AvatarEvents.trigger()
          is ApiException -> AvatarEvents.show(e.description)
          is GatewayApiException -> DimenUtils.handleApiError(e)
        }
      }
    }
  }

  /**
   * Each call builds a new LiveData, so every observed call sends its own add-class request. Only
   * a successful response is emitted.
   */
  fun createLiveClass(planId: Long): LiveData<AddFocusClassResponse> = liveData {
    try {
      toggleState.value = true
      // RTM is initialized before the server call, so the START_CLASS message can be sent on the
      // channel once the class exists.
      AgoraRtmModule.agoraRtmHelper.initialize()
      val classId = ServiceLocator.classService.getClassInfo().classId
      val response = repository.addFocusClassAsync(classId, planId)
      // The planId is recorded in the repository only after the server accepted the class.
      repository.planId = planId
      val rtmMessage = RtmPayload("tech.velvivan.action.START_CLASS")
      AgoraRtmModule.agoraRtmHelper.sendToChannel(rtmMessage)
      emit(response)
    } catch (e: Exception) {
      // An error at any step stops the rest, so later steps such as the start broadcast do not
      // run. Unmatched exception types are dropped without a message.
      when (e) {
        is NetworkException -> AvatarEvents.show("网络连接断开，请检查网络")
        is SocketTimeoutException -> AvatarEvents.show("网络连接超时，请检查网络后重试")
        is EmptyApiException -> AvatarEvents.trigger()
        is ApiException -> AvatarEvents.show(e.description)
        is GatewayApiException -> DimenUtils.handleApiError(e)
      }
    } finally {
      // toggleState is cleared on success and on failure alike, which closes the screen's loading
      // dialog.
      toggleState.value = false
    }
  }

}
