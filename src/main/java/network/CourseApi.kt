/*
 * Declares the Retrofit endpoints for teaching plans. Each method suspends and returns the parsed
 * response body.
 */
package network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tech.velvivan.jalrivia.promote.data.model.CourseResponse
import tech.velvivan.jalrivia.promote.data.model.CourseStatusResponse
import tech.velvivan.jalrivia.promote.data.model.GroupCourseInfo
import tech.velvivan.jalrivia.promote.data.model.HistoryFocusResponse
import tech.velvivan.jalrivia.promote.data.model.HomeworkResponse

interface CourseApi {
    /**
     * A null type leaves the query parameter out of the URL.
     */
    @GET("teaching/plan/v2/category")
    suspend fun getCategories(@Query("type") type: Int?): List<GroupCourseInfo>

    /**
     * The parameter is named type, but it fills the {category} path segment.
     */
    @GET("teaching/plan/{category}/list/with/completed/lock/status")
    suspend fun getCompletedCourses(@Path("category") type: Int): List<CourseResponse>

    @GET("teaching/plan/{id}")
    suspend fun getCourse(@Path("id") id: Long): CourseResponse

    /**
     * The leading slash makes this path resolve from the base URL's host root, unlike the relative
     * paths beside it.
     */
    @GET("/teaching/plan/{id}/status")
    suspend fun getCourseStatus(@Path("id") id: Long): CourseStatusResponse

    @GET("teaching/plan/day/homework")
    suspend fun getDayHomework(): HomeworkResponse

    /**
     * The entity id goes into the path; this path starts with b/, unlike the others.
     */
    @GET("b/teaching/{entityId}/best/last/record")
    suspend fun getLastFocusRecord(
            @Path("entityId")
            entityId: Long): HistoryFocusResponse
}
