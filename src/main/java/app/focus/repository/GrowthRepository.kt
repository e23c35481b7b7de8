/*
 * Builds a class growth ranking page and a per-user growth profile from UserStatisticsApi.
 * getGrowthProfile combines user info and focus statistics into a GrowthProfile, deriving days
 * since joining and per-kind best and average attention. Errors go through toApiException, and one
 * server error code is rewrapped as GrowthProfileException.
 */
package app.focus.repository

import api.error.toApiException
import api.focusdata.UserStatisticsApi
import app.error4.UnknownServerException
import app.model2.GrowthProfile
import app.model2.GrowthRankModel
import coroutine.toGrowthRankItems
import exception.GrowthProfileException
import tech.velvivan.componentbase.domain.model.Gender
import kotlin.math.roundToInt

class GrowthRepository(private val apiService: UserStatisticsApi) {
    suspend fun getFocusRankList(classId: Long, pageNum: Int, pageSize: Int): List<GrowthRankModel> {
        return try {
            apiService.getGrowthRanks(classId, pageNum, pageSize).toGrowthRankItems()
        } catch (error: Exception) {
            throw error.toApiException()
        }
    }

    suspend fun getGrowthProfile(classId: Long): GrowthProfile {
        return try {
            // The two requests run one after the other, and a failure in either goes to the catch
            // block below.
            val userInfo = apiService.getUserInfo(classId)
            val statistics = apiService.getFocusStatistic(classId)

            // A missing join time falls back to now, which makes focusDay 1.
            val firstLoginTime = userInfo.joinTime ?: System.currentTimeMillis()
            // 86400000 ms per day; the joining day counts as day one
            val focusDay = ((System.currentTimeMillis() - firstLoginTime) / 86400000L + 1)

            var focusAverage: Int? = null
            var focusBest: Int? = null
            var relaxAverage: Int? = null
            var relaxBest: Int? = null
            // Entries are split by the relax flag. A later entry of the same kind overwrites an
            // earlier one, and a kind with no entry leaves both of its values null.
            statistics.relaxStatisticList.forEach {
                if (it.relax) {
                    relaxBest = it.bestValue?.roundToInt()
                    relaxAverage = it.avgAttention?.roundToInt()
                } else {
                    focusBest = it.bestValue?.roundToInt()
                    focusAverage = it.avgAttention?.roundToInt()
                }
            }

            GrowthProfile(
                userId = userInfo.userId,
                userName = userInfo.nickname ?: "",
                classId = userInfo.classes?.firstOrNull()?.id ?: 0L,
                userAvatar = userInfo.avatar ?: "",
                gender = Gender.fromCode(userInfo.gender),
                focusDay = focusDay,
                focusDuration = statistics.totalDuration / 60,
                focusLecture = statistics.teachingPlanCompletedTimes,
                focusCoin = userInfo.coin,
                focusAverage = focusAverage,
                focusBest = focusBest,
                relaxAverage = relaxAverage,
                relaxBest = relaxBest,
            )
        } catch (error: Exception) {
            // Only an UnknownServerException carrying code 21000008 becomes a
            // GrowthProfileException with the same code and message. Every other error is rethrown
            // as converted.
            when (val new = error.toApiException()) {
                is UnknownServerException -> {
                    if (new.code == 21000008) {
                        throw GrowthProfileException(new.code, new.errorMessage)
                    } else throw new
                }
                else -> throw new
            }
        }
    }
}
