/*
 * Retrofit interface whose suspend functions each issue one request; paths are relative and
 * resolve against the client's base URL. A non-success HTTP status surfaces as an HttpException
 * from the call, and each response body is converted into the declared return type, while
 * functions declared without one discard the body.
 */
package app.course.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tech.velvivan.jalrivia.course.data.model.BackgroundSoundResponse
import tech.velvivan.jalrivia.course.data.model.BestEegResponse
import tech.velvivan.jalrivia.course.data.model.FavouriteTrainingRequest
import tech.velvivan.jalrivia.course.data.model.FenteraCourseResponse
import tech.velvivan.jalrivia.course.data.model.FenteraRecordRequest
import tech.velvivan.jalrivia.course.data.model.FenteraVideoTokenResponse
import tech.velvivan.jalrivia.course.data.model.HomeworkRecordRequest
import tech.velvivan.jalrivia.course.data.model.HomeworkRecordResponse
import tech.velvivan.jalrivia.course.data.model.PromoteRecordRequest
import tech.velvivan.jalrivia.course.data.model.PromoteRecordResponse
import tech.velvivan.jalrivia.course.data.model.TaskRecordRequest
import tech.velvivan.jalrivia.course.data.model.TaskRecordResponse
import tech.velvivan.jalrivia.course.data.model.TrainingRecordRequest
import tech.velvivan.jalrivia.course.data.model.TrainingRecordResponse

/**
 * The course module's endpoints on the authorized client: favourites, Fentera course data, the
 * background sounds, the best EEG of a training and the uploads of finished records.
 */
interface CourseApiService {
    @POST("b/training/favourite")
    suspend fun addFavouriteTrainingItem(@Body request: FavouriteTrainingRequest)

    /**
     * Both path segments are filled from the arguments, type first, then trainingId.
     */
    @DELETE("b/training/favourite/{type}/{trainingId}")
    suspend fun deleteFavouriteTrainingItem(
        @Path("type") type: Int,
        @Path("trainingId") trainingId: Long
    )

    /**
     * secretId and token travel as query parameters, so they appear in the request URL rather than
     * the body.
     */
    @GET("b/fentera/course/{courseId}")
    suspend fun fetchFenteraCourse(
        @Path("courseId") courseId: Long,
        @Query("secretId") secretId: String,
        @Query("token") token: String
    ): FenteraCourseResponse

    /**
     * videoId is a string segment, unlike the numeric courseId.
     */
    @GET("b/fentera/course/{courseId}/video/{videoId}/token")
    suspend fun fetchFenteraVideoToken(
        @Path("courseId") courseId: Long,
        @Path("videoId") videoId: String
    ): FenteraVideoTokenResponse

    @GET("b/course/background/sound/list")
    suspend fun getBackgroundSounds(): List<BackgroundSoundResponse>

    /**
     * trainingId fills the path; no query parameters are sent.
     */
    @GET("b/training/{trainingId}/eeg/best")
    suspend fun getBestEeg(@Path("trainingId") trainingId: Long): BestEegResponse

    /**
     * Each upload sends its request object as the body, encoded by the client's converter.
     */
    @POST("b/homework/record")
    suspend fun uploadHomeworkRecord(@Body request: HomeworkRecordRequest): HomeworkRecordResponse

    /**
     * The reply body must convert to a single boolean, unlike the other uploads, which return a
     * response object.
     */
    @POST("b/fentera/record")
    suspend fun uploadFenteraRecord(@Body request: FenteraRecordRequest): Boolean

    @POST("b/promote/record")
    suspend fun uploadPromoteRecord(@Body request: PromoteRecordRequest): PromoteRecordResponse

    @POST("b/task/record")
    suspend fun uploadTaskRecord(@Body request: TaskRecordRequest): TaskRecordResponse

    @POST("b/training/record")
    suspend fun uploadTrainingRecord(@Body request: TrainingRecordRequest): TrainingRecordResponse
}
