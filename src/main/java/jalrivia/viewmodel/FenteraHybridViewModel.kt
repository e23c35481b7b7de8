/*
 * Loads a course's content settings and uploads game records for it. fetchFenteraCourse parses the
 * course config held in the repository's courseParams, asks the repository for that course's
 * contents, keeps the ids, type, version and stage of the matching content in private fields, and
 * publishes its URL through concatUrl. uploadFenteraRecord parses a game record and sends it along
 * with those stored fields, so it should run after a successful fetch. Both run in viewModelScope
 * and handle failures the same way: they log the error, then react according to the exception
 * type.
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
import com.google.gson.Gson
import coroutine.handleApiError
import ug.CourseRepository
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.data.model.FenteraCourseConfig
import tech.velvivan.jalrivia.course.data.model.FenteraGameData
import tech.velvivan.jalrivia.course.data.model.FenteraRecordRequest

class FenteraHybridViewModel(private val repository: CourseRepository) : BaseViewModel() {

    /**
     * These defaults stay until fetchFenteraCourse succeeds, so an earlier upload sends empty ids,
     * type 1 and stage 1.
     */
    private var externalCourseId = ""
    private var childCourseUserId = ""
    private var courseId = ""
    private var contentType = 1
    private var contentVersion = ""
    private var stage = 1

    /**
     * Set at the end of each successful fetch, and set to an empty string when no content matches
     * courseId.
     */
    val concatUrl: MutableLiveData<String> = MutableLiveData()

    fun fetchFenteraCourse() {
        viewModelScope.launch {
            try {
                // fenteraUrl is parsed as a JSON course config, and only its first child course
                // and first content are used.
                val courseConfig = Gson().fromJson<FenteraCourseConfig>(repository.courseParams.fenteraUrl, CourseConfigToken().type)
                // Fields are assigned as each step finishes. If a later call throws,
                // externalCourseId and courseId are already updated while the other fields keep
                // their earlier values.
                this@FenteraHybridViewModel.externalCourseId = courseConfig.externalCourseId
                val childCourses = courseConfig.childCourses.firstOrNull()
                this@FenteraHybridViewModel.courseId = childCourses?.contents?.firstOrNull()?.id ?: ""
                val trainingId = repository.getTrainingId()
                val childCourseId = childCourses?.id ?: ""
                // This passes the externalCourseId field, which was assigned just above from the
                // parsed config.
                val courseContent = repository.fetchFenteraCourseAsync(trainingId, externalCourseId, childCourseId)
                // Only the content whose contentId equals the first content id of the first child
                // course is used. If nothing matches, this is null and the defaults below apply:
                // type 1, an empty version and stage 1.
                val childCourseContent = courseContent.courseContents?.firstOrNull { it.contentId == courseId }
                this@FenteraHybridViewModel.childCourseUserId = courseContent.childCourseUserId
                this@FenteraHybridViewModel.contentType = childCourseContent?.contentType ?: 1
                this@FenteraHybridViewModel.contentVersion = childCourseContent?.contentVersion ?: ""
                this@FenteraHybridViewModel.stage = childCourseContent?.stage ?: 1

                // viewModelScope runs on the main dispatcher, so setting value directly is allowed
                // here.
                concatUrl.value = childCourseContent?.concatUrl ?: ""
            } catch (e: Exception) {
                Logs.error("FenteraHybridViewModel, fetchFenteraCourse $e")
                // The first matching branch wins. Any exception type not listed here is only
                // logged.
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

    fun uploadFenteraRecord(json: String?) {
        viewModelScope.launch {
            try {
                // If json is null or empty, Gson returns null, so the field reads below throw and
                // the exception is only logged.
                val gameData = Gson().fromJson<FenteraGameData>(json, GameDataToken().type)
                val trainingId = repository.getTrainingId()
                // The nested record data is turned back into JSON strings, because the request
                // carries it as text.
                val originalData = Gson().toJson(gameData.originalData)
                val resultData = Gson().toJson(gameData.resultData)
                // Arguments are positional, so their order must follow the FenteraRecordRequest
                // constructor. The fifth one is always null.
                val request = FenteraRecordRequest(
                    childCourseUserId,
                    courseId,
                    contentType,
                    contentVersion,
                    null,
                    trainingId,
                    externalCourseId,
                    originalData,
                    resultData,
                    stage,
                    gameData.startTime,
                    gameData.endTime,
                    gameData.tempScore,
                    gameData.timeConsuming
                )
                // The upload's result is not read, so a call that returns normally counts as done.
                repository.uploadFenteraRecordAsync(request)
            } catch (e: Exception) {
                Logs.error("FenteraHybridViewModel, uploadFenteraRecord $e")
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
