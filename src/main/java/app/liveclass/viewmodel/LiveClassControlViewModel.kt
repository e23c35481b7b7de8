/*
 * Switches a live class into class control by announcing it over the RTM channel and then updating
 * the shared repository state. Cancelling hands the ViewModel itself to CancelClassControlTask
 * inside viewModelScope. The loading flag brackets the start request, and failures become user
 * messages by exception type instead of propagating.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiException as GatewayApiException
import app.avatar.AvatarEvents
import app.di5.AgoraRtmModule
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import classroom.report.PushType
import componentbase.focusstats.LiveClassRepository
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.RtmPayload
import java.net.SocketTimeoutException

class LiveClassControlViewModel(
  val repository: LiveClassRepository,
  val localBroadcastManager: LocalBroadcastManager
):ViewModel() {

  internal val loading = MutableLiveData<Boolean>()

  val broadcastManager: LocalBroadcastManager get() = localBroadcastManager

  fun cancelClassControl() {
    viewModelScope.launch { CancelClassControlTask(this@LiveClassControlViewModel).cancel() }
  }

  fun startClassControl() {
    viewModelScope.launch {
      try {
        loading.value = true
        val rtmMessage = RtmPayload(
            "tech.velvivan.action.START_CLASS_CONTROL", repository.liveClassType.toString()
        )
        // The message carries the repository's liveClassType as text, so receivers learn which
        // class type is being controlled.
        AgoraRtmModule.agoraRtmHelper.sendToChannel(rtmMessage)
        repository.setStarted(true)
        // The helper is released only after the announcement and setStarted succeed; if either
        // throws, this and the state updates below are skipped.
        AgoraRtmModule.agoraRtmHelper.release()
        repository.roomState.value = PushType.CONTROL
        repository.sessionState.value = null

      } catch (e: Exception) {
        // Exceptions of any other type match no branch and are silently dropped, while finally
        // still clears loading.
        when (e) {
          is NetworkException -> AvatarEvents.show("网络连接断开，请检查网络")
          is SocketTimeoutException -> AvatarEvents.show("网络连接超时，请检查网络后重试")
          is EmptyApiException -> AvatarEvents.trigger()
          is ApiException -> AvatarEvents.show(e.description)
          is GatewayApiException -> DimenUtils.handleApiError(e)
        }
      } finally {
        loading.value = false
      }
    }
  }

}
