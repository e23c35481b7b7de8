/*
 * Loads one student's full record for a class and publishes it through studentRecord for the UI to
 * observe. The plan id is taken from the repository rather than the caller. Failures become user
 * notices chosen by exception type and never reach the caller.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.common.UnknownException
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import classroom.report.FullStudentModel
import componentbase.focusstats.LiveClassRepository
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

class StudentInfoViewModel(val repository: LiveClassRepository) : ViewModel() {

    /**
     * Stays empty until the first successful fetch, and a failed fetch leaves the previous record
     * in place.
     */
    val studentRecord = MutableLiveData<FullStudentModel>()

    fun fetchStudentRecord(classId: Long, studentId: Long) {
        viewModelScope.launch {
            try {
                val deferred = repository.fetchStudentRecordAsync(classId, repository.planId, studentId)
                // Setting value directly works here because viewModelScope runs on the main
                // thread.
                studentRecord.value = deferred
            } catch (e: Exception) {
                when(e) {
                    is NetworkException -> AvatarEvents.showMessage("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.showMessage("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.showMessage(e.description)
                    is UnknownException -> DimenUtils.handleError(e)
                }
            }
        }
    }

}
