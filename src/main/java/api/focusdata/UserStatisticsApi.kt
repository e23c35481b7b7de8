/*
 * Retrofit GET endpoints for one user's summary and focus statistics, keyed by userId, and for a
 * class growth ranking.
 */
package api.focusdata

import retrofit2.http.GET
import retrofit2.http.Path
import tech.velvivan.jalrivia.focusdata.data.model.GrowthRankInfo
import tech.velvivan.jalrivia.focusdata.data.model.UserFocusInfo
import tech.velvivan.jalrivia.focusdata.data.model.UserInfo

/**
 * In getGrowthRanks, classId, timeType and areaType fill their path segments, while the top/100
 * segment is fixed text in the path, so the count is not a parameter.
 */
interface UserStatisticsApi {
    //用户概要信息
    @GET("b/user/info/{userId}")
    suspend fun getUserInfo(@Path("userId") userId: Long): UserInfo

    // 专注数据信息
    @GET("b/user/total/record/{userId}/division/relax/statistic")
    suspend fun getFocusStatistic(@Path("userId") userId: Long): UserFocusInfo

    // 班级专注生长榜
    @GET("b/user/total/record/{classId}/duration/top/100/{timeType}/{areaType}")
    suspend fun getGrowthRanks(@Path("classId") classId: Long, @Path("timeType") timeType: Int, @Path("areaType") areaType: Int): List<GrowthRankInfo>
}
