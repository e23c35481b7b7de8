/*
 * Retrofit GET endpoints for focus data: promotion summaries per category, a class leaderboard,
 * and homework reports per class, each returned as a deserialized list.
 */
package api.focusdata

import retrofit2.http.GET
import retrofit2.http.Path
import tech.velvivan.jalrivia.focusdata.data.model.BriefClassPromoteInfo
import tech.velvivan.jalrivia.focusdata.data.model.BriefHomeworkInfo
import tech.velvivan.jalrivia.focusdata.data.model.RankInfo

interface FocusDataApi {
    //获取班级提升信息
    @GET("teaching/plan/{category}/simple/list")
    suspend fun getPromoteInfos(@Path("category") category: Int): List<BriefClassPromoteInfo>

    //获取榜单信息
    @GET("b/leaderboard/{classId}")
    suspend fun getLeaderboard(@Path("classId") classId: Long): List<RankInfo>

    /**
     * classId 42 yields the path student/homework/teaching/report/42/list.
     */
    @GET("student/homework/teaching/report/{classId}/list")
    suspend fun getHomeworkReports(@Path("classId") classId: Long): List<BriefHomeworkInfo>
}
