/*
 * Converts focus-data rank and promote info into the app's list models.
 */
package ranking

import app.model2.BriefClassPromoteModel
import app.model2.RankModel
import tech.velvivan.jalrivia.focusdata.data.model.BriefClassPromoteInfo
import tech.velvivan.jalrivia.focusdata.data.model.RankInfo

object RankMapper {
    fun toRankItems(list: List<RankInfo>?, className: String): List<RankModel>? {
        // Rank is the list position plus one, so the list must already be sorted; a null list
        // returns null, and a null avatar or name becomes an empty string.
        return list?.mapIndexed { index, rankInfo ->
            RankModel(index + 1, rankInfo.id, rankInfo.avatar ?: "", rankInfo.name ?: "", className, rankInfo.coin)
        }
    }

    fun toPromoteItems(promoteReportListBriefInfo: List<BriefClassPromoteInfo>): List<BriefClassPromoteModel> {
        return promoteReportListBriefInfo.map { BriefClassPromoteModel(it.id, it.name) }
    }
}
