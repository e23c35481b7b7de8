/*
 * Loads class promotion, homework and leaderboard data from FocusDataApi for a class. Each method
 * passes the raw response through a mapper (RankMapper or toHomeworkItems) and rethrows any
 * Exception, whether from the API call or from mapping, as the result of toApiException.
 */
package app.focus.repository

import api.error.toApiException
import api.focusdata.FocusDataApi
import app.model2.BriefClassPromoteModel
import app.model2.BriefHomeworkModel
import app.model2.RankModel
import app.text.toHomeworkItems
import ranking.RankMapper

class ClassDataRepository(private val apiService: FocusDataApi) {

    suspend fun getClassPromoteData(classId: Int): List<BriefClassPromoteModel> {
        try {
            return RankMapper.toPromoteItems(apiService.getPromoteInfos(classId))
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }

    suspend fun getHomeworkList(classId: Long): List<BriefHomeworkModel> {
        try {
            return toHomeworkItems(apiService.getHomeworkReports(classId))
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }

    suspend fun getStudentRankData(classId: Long, studentName: String): List<RankModel> {
        try {
            // A null result from toRankItems becomes an empty list, so callers never receive null.
            return RankMapper.toRankItems(apiService.getLeaderboard(classId), studentName).orEmpty()
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }
}
