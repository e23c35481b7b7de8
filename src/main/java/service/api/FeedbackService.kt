/*
 * Declares Retrofit suspend calls for file and feedback picture uploads, feedback types and
 * submission, version lookup, certificate-based token setting and DingTalk messages. The relative
 * paths resolve under the base URL's path. getVersion and sendDingTalkMessage take their full
 * address from their @Url argument instead.
 */
package service.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

import okhttp3.MultipartBody

import tech.velvivan.jalrivia.preference.data.model.CodeAuthRequest
import tech.velvivan.jalrivia.preference.data.model.DingTalkMessage
import tech.velvivan.jalrivia.preference.data.model.FeedbackRequest
import tech.velvivan.jalrivia.preference.data.model.FeedbackTag
import tech.velvivan.jalrivia.preference.data.model.VersionResponse

interface FeedbackService {
    /**
     * Unlike the award stage upload, this path has no leading slash, so it is appended to any path
     * in the base URL.
     */
    @Multipart
    @POST("b/file/upload/{position}/{suffix}")
    suspend fun uploadFile(
        @Path("position") position: String,
        @Path("suffix") suffix: String,
        @Part file: MultipartBody.Part
    ): String

    @GET
    suspend fun getVersion(@Url url: String): VersionResponse

    @POST("scan/setTokenByCertificate")
    suspend fun authByCertificate(
        @Body request: CodeAuthRequest
    ): Boolean

    @Multipart
    @POST("b/feedback/picture/upload")
    suspend fun uploadFeedbackPicture(
        @Part file: MultipartBody.Part
    ): String

    @GET("b/feedback/type/list")
    suspend fun listFeedbackTypes(): List<FeedbackTag>

    @POST("b/feedback/submit")
    suspend fun submitFeedback(@Body request: FeedbackRequest): Boolean

    /**
     * The full target comes from url, and the call returns Unit, so no response body is parsed.
     */
    @POST
    suspend fun sendDingTalkMessage(@Url url: String, @Body request: DingTalkMessage)
}
