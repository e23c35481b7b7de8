/*
 * Declares the Retrofit endpoints for the teacher live-class flow: student lists, student and
 * class teaching records, teaching plans and their progress, live room creation and start or stop,
 * an RTM token and rewards. Each call is a suspend function, so it must be invoked from a
 * coroutine, and each {name} segment in a path is filled from the argument whose @Path value
 * matches it.
 */
package liveclass

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tech.velvivan.componentbase.data.model.LiveRoom
import tech.velvivan.jalrivia.liveclass.data.models.AddFocusClassResponse
import tech.velvivan.jalrivia.liveclass.data.models.AddRewardRequest
import tech.velvivan.jalrivia.liveclass.data.models.BriefTeachingPlanInfo
import tech.velvivan.jalrivia.liveclass.data.models.FullStudentResponse
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassRoomRequest
import tech.velvivan.jalrivia.liveclass.data.models.LiveClassRoomResponse
import tech.velvivan.jalrivia.liveclass.data.models.StudentInfo
import tech.velvivan.jalrivia.liveclass.data.models.StudentResponse
import tech.velvivan.jalrivia.liveclass.data.models.TeachingPlanResponse
import tech.velvivan.jalrivia.liveclass.data.models.TeachingRecordResponse

interface LiveClassApi {
    /**
     * Declared nullable, so callers must handle a null result as well as an empty list.
     */
    @GET("teacher/class/{classId}/student/list")
    suspend fun getStudentList(@Path("classId") classId: Long): List<StudentResponse>?

    @GET("b/teaching/focus/classroom/{studentId}/{planId}/{itemId}/record/detail")
    suspend fun getStudentRecordDetail(
        @Path("studentId") studentId: Long,
        @Path("planId") teachingPlanItemId: Long,
        @Path("itemId") courseItemId: Long
    ): FullStudentResponse?

    @POST("b/focus/classroom/add")
    suspend fun addFocusClassRoom(@Body focusClassRoom: LiveRoom):AddFocusClassResponse

    /**
     * Start and stop both report their outcome as a Boolean read from the response body, and they
     * take the room id as a String rather than a Long.
     */
    @POST("b/focus/classroom/liveroom/start/{roomId}")
    suspend fun startLiveRoom(@Path("roomId") roomId: String):Boolean

    @POST("b/focus/classroom/liveroom/stop/{roomId}")
    suspend fun stopLiveRoom(@Path("roomId") roomId: String):Boolean

    @GET("teaching/plan/focus/classroom/{classId}/{planId}")
    suspend fun getTeachingPlan(
        @Path("classId") classId: Long,
        @Path("planId") teachingPlanId:Long
    ):TeachingPlanResponse

    @GET("b/teaching/focus/classroom/{classId}/students/{planId}/{itemId}/record/lists")
    suspend fun getStudentRecordList(
        @Path("classId") classId: Long,
        @Path("planId") teachingPlanId: Long,
        @Path("itemId") classItemId: Long
    ):List<StudentInfo>

    @GET("b/teaching/focus/classroom/{classId}/{planId}/record/lists")
    suspend fun getTeachingRecord(
        @Path("classId") classId: Long,
        @Path("planId") teachingPlanId: Long
    ):TeachingRecordResponse

    /**
     * Category defaults to 0 for Kotlin callers, so getTeachingPlanProgress(5) requests
     * teaching/plan/5/0/list/progress.
     */
    @GET("teaching/plan/{classId}/{category}/list/progress")
    suspend fun getTeachingPlanProgress(
        @Path("classId") classId: Long,
        @Path("category") category: Int = 0
    ): List<BriefTeachingPlanInfo>

    @POST("b/focus/classroom/liveroom/add")
    @JvmSuppressWildcards
    suspend fun addLiveClassRoom(@Body liveClassRoom:LiveClassRoomRequest): LiveClassRoomResponse

    /**
     * The token comes back as a plain String body for the given user id.
     */
    @GET("agoraio/rtm/token/{userId}")
    suspend fun getRtmToken(@Path("userId") userId:Long):String

    /**
     * With no declared return type, the caller learns only whether the call succeeded or threw.
     */
    @POST("b/focus/classroom/add/award")
    suspend fun addRewardAward(@Body rewardRequest: AddRewardRequest)
}
