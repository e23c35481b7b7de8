/*
 * On creation, starts two independent repository calls in viewModelScope. One fetches the class
 * list, whose result is not kept here. The other fetches clearance info and publishes it through
 * clearanceInfo. Both report failures with the same exception-to-message mapping. Because they run
 * as separate coroutines, either can finish first, and one failing does not stop the other.
 */
package app.classmanagement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.ApiExceptionApi
import app.model.ClearanceModel
import classmanagement.ClassRepository
import java.net.SocketTimeoutException
import coroutine.DimenUtils
import kotlinx.coroutines.launch

class ClassMainViewModel(
    val repository: ClassRepository,
) : ViewModel() {

    /**
     * Has no value until the first successful fetch; a later failed fetch leaves the previous
     * value in place.
     */
    val clearanceInfo: MutableLiveData<ClearanceModel> = MutableLiveData()

    init {
        viewModelScope.launch {
            try {
                repository.fetchClassList()
            } catch (e: Exception) {
                when (e) {
                    // 无网络连接
                    is NetworkException -> AvatarEvents.instance.show("网络连接断开，请检查网络")
                    // 连接超时
                    is SocketTimeoutException -> AvatarEvents.instance.show("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.instance.show(e.description)
                    is ApiExceptionApi -> DimenUtils.handleApiException(e)
                }
            }
        }

        // Called right after the launch above without waiting for it, so the two requests overlap.
        fetchClearanceInfo()
    }

    /**
     * Public so the screen can refresh clearance info again. Each call starts a new coroutine, so
     * repeated calls can overlap, and the last one to finish sets the value.
     */
    fun fetchClearanceInfo() {
        viewModelScope.launch {
            try {
                // Assigning value directly works here because viewModelScope runs on the main
                // dispatcher.
                clearanceInfo.value = repository.fetchClearanceInfo()
            } catch (e: Exception) {
                when (e) {
                    // 无网络连接
                    is NetworkException -> AvatarEvents.instance.show("网络连接断开，请检查网络")
                    // 连接超时
                    is SocketTimeoutException -> AvatarEvents.instance.show("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.instance.show(e.description)
                    is ApiExceptionApi -> DimenUtils.handleApiException(e)
                }
            }
        }
    }
}
