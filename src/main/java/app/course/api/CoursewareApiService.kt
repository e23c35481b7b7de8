package app.course.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads courseware files (PDF, JSON) by their full URL, through the long-lived courseware
 * cache client.
 */
interface CoursewareApiService {
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
