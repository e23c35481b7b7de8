/*
 * Wraps FeedbackService calls for a version check, feedback tags, log and screenshot uploads,
 * feedback submission, a robot chat message and code authentication. Each method is a suspend
 * function that forwards to the service and rethrows any caught Exception after converting it with
 * toApiException. The repository keeps no state beyond the injected service, so its methods can be
 * called in any order.
 */
package preference.domain

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import api.error.toApiException
import tech.velvivan.jalrivia.preference.data.model.CodeAuthRequest
import tech.velvivan.jalrivia.preference.data.model.DingTalkMessage
import tech.velvivan.jalrivia.preference.data.model.FeedbackRequest
import tech.velvivan.jalrivia.preference.data.model.FeedbackTag
import tech.velvivan.jalrivia.preference.data.model.VersionResponse
import service.api.FeedbackService

class PreferenceRepository(private val apiService: FeedbackService) {

    suspend fun checkNewVersion(): VersionResponse {
        try {
            // The service receives a full absolute URL here rather than a relative path.
            return apiService.getVersion("https://app.updates.example/ToB/Android/update/changelog_teacher.json")
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun fetchFeedbackTags(): List<FeedbackTag> {
        try {
            return apiService.listFeedbackTypes()
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun uploadLoggerFile(file: File): String {
        try {
            // "text/csv" parses successfully, so mediaType is non-null and the suffix sent below
            // is "csv"; the empty-string fallback applies only when parsing yields null.
            val mediaType = "text/csv".toMediaTypeOrNull()
            val requestBody = file.asRequestBody(mediaType)
            // The multipart field is named "file", and the server sees the local file name; the
            // body reads the file when the request is written, not here.
            val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
            return apiService.uploadFile(
                position = "logs",
                suffix = mediaType?.subtype ?: "",
                file = filePart,
            )
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun uploadScreenshot(file: File, mimeType: String): String {
        try {
            // An unparseable mimeType yields null, so the part is then sent without a content
            // type.
            val mediaType = mimeType.toMediaTypeOrNull()
            val requestBody = file.asRequestBody(mediaType)
            // Screenshots use the "picture" form field, unlike log uploads.
            val filePart = MultipartBody.Part.createFormData("picture", file.name, requestBody)
            return apiService.uploadFeedbackPicture(file = filePart)
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun submitFeedback(feedbackRequest: FeedbackRequest): Boolean {
        try {
            return apiService.submitFeedback(feedbackRequest)
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun sendDingTalkMessage(dingTalkMessage: DingTalkMessage) {
        try {
            // Nothing from this call is returned, so success only means no exception was thrown.
            apiService.sendDingTalkMessage(
                url = "https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN",
                request = dingTalkMessage
            )
        } catch (exception: Exception) {
            throw exception.toApiException()
        }
    }

    suspend fun codeAuthAsync(token: String): Boolean {
        try {
            // The token is wrapped in a CodeAuthRequest, and the service's Boolean is returned
            // unchanged.
            return apiService.authByCertificate(CodeAuthRequest(token))
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }
}
