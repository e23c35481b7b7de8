/*
 * Fetches the play credentials for a course video and publishes them as a VidAuth. The content id
 * comes from the first content of the first child course in the course config. That id and the
 * training id are sent to the repository, and the returned video id and play auth fill videoAuth.
 * Failures are logged and then routed by exception type.
 */
package jalrivia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.di4.BaseViewModel
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.log.Logs
import com.aliyun.player.source.VidAuth
import com.google.gson.Gson
import coroutine.handleApiError
import ug.CourseRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.data.model.FenteraCourseConfig

class FenteraVideoViewModel(private val repository: CourseRepository) : BaseViewModel() {

    val videoAuth = MutableLiveData<VidAuth>()

    /** The params of the course being played. */
    val videoInfo get() = repository.courseParams

    fun fetchFenteraVideoToken() {
        viewModelScope.launch {
            try {
                val courseConfig = Gson().fromJson<FenteraCourseConfig>(repository.courseParams.fenteraUrl, VideoCourseConfigToken().type)
                val childCourses = courseConfig.childCourses.firstOrNull()
                // If the config has no child course or no content, an empty id is sent.
                val courseId = childCourses?.contents?.firstOrNull()?.id ?: ""
                val trainingId = repository.getTrainingId()
                val value = repository.fetchFenteraVideoTokenAsync(trainingId, courseId)
                val vidAuth = VidAuth()
                vidAuth.vid = value.videoMeta.videoId
                vidAuth.playAuth = value.playAuth
                // The region is fixed, whatever course is being played.
                vidAuth.region = "cn-shanghai"
                // Observers get a new VidAuth on every successful fetch.
                videoAuth.value = vidAuth
            } catch (e: Exception) {
                Logs.error("FenteraHybridViewModel, fetchFenteraVideoToken $e")
                when (e) {
                    is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.messages.show(e.description)
                    is remote.ApiException -> e.handleApiError()
                }
            }
        }
    }


}
