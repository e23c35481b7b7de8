/*
 * Fetches the courseware URL, downloads the JSON, parses it into the view model's animal data and
 * sets the current stage's name; each failure is turned into a user message or other handling
 * chosen by its exception type.
 */
package galnotro

import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import coroutine.handleApiException
import app.text.toAnimalData
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import tech.velvivan.jalrivia.course.data.model.AnimalInfo

class LoadGalnoTroCoroutine(val viewModel: GalnoTroViewModel) {
    suspend fun run() {
        try {
            val docUrl = viewModel.repository.getDocUrl()
            val json = viewModel.repository.downloadCourseware(docUrl)
            val gson = Gson()
            val reader = JsonReader(json.byteStream().reader(charset = Charsets.UTF_8))
            // use closes the reader and the underlying stream even when parsing throws.
            val info = reader.use { gson.fromJson<AnimalInfo>(it, AnimalInfo::class.java) }
            // Assigning value calls LiveData.setValue, which must run on the main thread, so run
            // has to be called from a main-thread coroutine.
            viewModel.animalInfoLiveData.value = toAnimalData(info)

            // A stage number missing from the table yields an empty name instead of null.
            viewModel.stageNameLiveData.value = AnimalStageTable.stages[viewModel.currentStage]?.stageName ?: ""
        } catch (e: Exception) {
            // when takes the first match, so EmptyApiException is tested before ApiException.
            // Cancellation is rethrown; any other exception shows a generic failure message.
            when (e) {
                is CancellationException -> throw e
                is NetworkException -> {
                    AvatarEvents.messages.show("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    // An empty API result shows no text message; it goes through
                    // AvatarEvents.trigger instead.
                    AvatarEvents.trigger()
                }
                is ApiException -> {
                    AvatarEvents.messages.show(e.description)
                }
                is app.error2.v1.ApiException -> {
                    // Exceptions of the older API type go to their own handleApiException
                    // extension.
                    e.handleApiException()
                }
                else -> AvatarEvents.messages.show("加载失败，请稍后重试")
            }
        }
    }
}
