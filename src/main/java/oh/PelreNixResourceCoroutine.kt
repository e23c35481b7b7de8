/*
 * Loads a courseware resource for PelreNixViewModel in three steps. It asks the repository for a
 * document URL, downloads that document, and parses its JSON body as WordInfo with Gson.
 * fromWordInfo then turns the parsed WordInfo, the training id and the course's favourite flag
 * into result. loading is raised first and cleared in finally, so it frames every outcome.
 */
package oh

import app.error4.NetworkException
import app.error4.EmptyApiException
import errors.ApiException
import exception.ServerException
import coroutine.DimenUtils
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import content.fromWordInfo
import tech.velvivan.jalrivia.course.data.model.WordInfo

internal suspend fun PelreNixViewModel.getPelreNixResource() {
    loading.value = true
    try {
        val docUrl = repository.getDocUrl()
        val jsonFile = repository.downloadCourseware(docUrl)
        // The byte stream is decoded as UTF-8 explicitly; use closes the reader, and with it the
        // underlying stream, even when parsing throws.
        val reader = InputStreamReader(jsonFile.byteStream(), Charsets.UTF_8)
        val wordInfo: WordInfo? = reader.use { Gson().fromJson<WordInfo>(JsonReader(it), WordInfo::class.java) }
        // If Gson yields null, result is set to null rather than keeping the old value; the
        // repository is asked for the training id only when parsing produced a WordInfo.
        result.value = wordInfo?.let { fromWordInfo(it, repository.getTrainingId(), repository.courseParams.favourite) }
    } catch (e: Exception) {
        // when takes the first matching branch, so EmptyApiException is tested before
        // ApiException. Cancellation is rethrown; other exceptions show their message and leave result as it was.
        when (e) {
            is CancellationException -> throw e
            is NetworkException -> {
                DimenUtils.toaster.showError("网络连接断开，请检查网络")
            }
            is SocketTimeoutException -> {
                DimenUtils.toaster.showError("网络连接超时，请检查网络后重试")
            }
            is EmptyApiException -> {
                DimenUtils.trigger()
            }
            is ApiException -> {
                DimenUtils.toaster.showError(e.description)
            }
            is ServerException -> {
                DimenUtils.handleApiException(e)
            }
            else -> {
                // Unlike the other loaders, the fallback here is toString(), which names the
                // exception class when message is null.
                DimenUtils.toaster.showError(e.message ?: e.toString())
            }
        }
    } finally {
        loading.value = false
    }
}
