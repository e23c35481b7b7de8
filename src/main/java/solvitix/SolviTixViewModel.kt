/*
 * Loads a courseware document, parses it as poem JSON and publishes the resulting PoemModel, with
 * a loading flag around the request. getSolviTixResource runs in viewModelScope: it raises the
 * flag, downloads the document at the repository's doc URL, converts the parsed PoemInfo using the
 * training id and favourite setting, and lowers the flag in finally. Failures are turned into user
 * messages or an avatar event, and cancellation is rethrown.
 */
package solvitix

import kotlinx.coroutines.CancellationException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.classtask.model.PoemModel
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import coroutine.handleApiException
import content.fromPoemInfo
import ug.CourseRepository
import jalrivia.viewmodel.BaseFavouriteViewModel
import kotlinx.coroutines.launch
import retrofit2.HttpException
import tech.velvivan.jalrivia.course.data.model.PoemInfo
import java.net.SocketTimeoutException

class SolviTixViewModel(
    repository: CourseRepository
) : BaseFavouriteViewModel(repository) {
    val loadingLiveData = MutableLiveData<Boolean>()
    val poemInfoLiveData = MutableLiveData<PoemModel>()
    fun getSolviTixResource() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so LiveData values are set directly
            // instead of posted.
            loadingLiveData.value = true
            try {
                // The use block below closes the response body after parsing, including when Gson
                // throws.
                val responseBody = repository.downloadCourseware(repository.getDocUrl())
                // The body stream is parsed as UTF-8 JSON
                val poem = responseBody.use { Gson().fromJson<PoemInfo>(
                    JsonReader(responseBody.byteStream().reader()),
                    PoemInfo::class.java
                ) }?.let { info ->
                    fromPoemInfo(info, repository.getTrainingId(), repository.courseParams.favourite)
                }
                // If Gson yields null, the let is skipped and null is posted, so observers must
                // accept a null PoemModel.
                poemInfoLiveData.value = poem
            } catch (e: Exception) {
                // Branches are tried in order, so a subtype must stay above a type it extends.
                // Cancellation is rethrown; exceptions matching no branch show a generic message.
                when (e) {
                    is CancellationException -> throw e
                    is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> AvatarEvents.messages.show(e.description)
                    is HttpException -> handleApiException(e)
                    else -> AvatarEvents.messages.show("加载失败，请稍后重试")
                }
            } finally {
                // Runs on success, on handled failure and on rethrown cancellation, so the loading
                // flag is cleared in each case.
                loadingLiveData.value = false
            }
        }
    }
}
