/*
 * Loads the focused jigsaw courseware for JigsawViewModel: it downloads the document at
 * repository.getDocUrl(), parses it as JigsawInfo JSON with Gson, converts it with toJigsawData,
 * publishes it to jigsawInfo and then refreshes the page label. Failures are turned into user
 * feedback through AvatarEvents or DimenUtils rather than thrown, and only cancellation
 * propagates.
 */
package jigsaw2

import kotlinx.coroutines.CancellationException
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.exception.BusinessException
import app.text.toJigsawData
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.data.model.JigsawInfo
import java.net.SocketTimeoutException

fun JigsawViewModel.getFocusJigsawResource() {
    viewModelScope.launch {
        try {
            // The response body is read as a UTF-8 stream, and use closes the reader once parsing
            // ends, whether or not it succeeds.
            repository.downloadCourseware(repository.getDocUrl()).byteStream()
                .reader(charset = kotlin.text.Charsets.UTF_8).use {
                    // viewModelScope runs on the main dispatcher, so LiveData.value can be set
                    // directly here.
                    jigsawInfo.value = toJigsawData(Gson().fromJson<JigsawInfo>(JsonReader(it), JigsawInfo::class.java))
                    // This must follow the assignment because updatePageLabel reads
                    // jigsawInfo.value.
                    updatePageLabel()
                }
        } catch (e: Exception) {
            // The first matching branch wins, so keep narrower exception types above broader ones.
            // Cancellation is rethrown; any other exception not listed shows a generic message.
            when (e) {
                is CancellationException -> throw e

                is NetworkException -> {
                    AvatarEvents.messages.post("网络连接断开，请检查网络");
                }

                is SocketTimeoutException -> {
                    AvatarEvents.messages.post("网络连接超时，请检查网络后重试");

                }

                is EmptyApiException -> {
                    // An empty response posts no message and only fires AvatarEvents.trigger().
                    AvatarEvents.trigger()
                }

                is ApiException -> {
                    // The description carried by the exception is shown to the user as is.
                    AvatarEvents.messages.post(e.description);

                }

                is BusinessException -> {
                    DimenUtils.handleApiException(e)
                }

                else -> AvatarEvents.messages.post("加载失败，请稍后重试")
            }
        }
    }
}
