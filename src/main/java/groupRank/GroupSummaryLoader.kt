/*
 * Builds per-group summaries for the group summary screen from a teaching record and hands them to
 * the adapter. Student records are first merged into the fragment's cachedRanks by studentId. Each
 * group is then rebuilt from that cache, and the finished list is posted on the main thread.
 */
package groupRank

import app.liveclass.SummaryAdapter
import app.ui.toIntOrZero
import classroom.report.GroupRecord
import classroom.report.PersonalRecord
import classroom.report.TeachingRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GroupSummaryFragment.loadGroupSummary(
    teachingRecord: TeachingRecord,
    adapter: SummaryAdapter
) {
    // Later records overwrite earlier ones with the same studentId; entries are never removed
    // here, so students from earlier calls stay cached.
    teachingRecord.studentRecords.forEach { personalRecord ->
        cachedRanks[personalRecord.studentId] = personalRecord
    }

    // Members without a cached record are dropped from their group.
    val summaries = groups.map { group ->
        val personalRecords = group.members.mapNotNull { member ->
            cachedRanks[member.id]?.let { personalRecord ->
                PersonalRecord(
                    studentId = personalRecord.studentId,
                    studentName = personalRecord.studentName,
                    relax = personalRecord.relax,
                    relaxRatio = personalRecord.relaxRatio,
                    focus = personalRecord.focus,
                    focusRatio = personalRecord.focusRatio,
                    reward = personalRecord.reward,
                )
            }
        }
        // Averages skip null metrics, so focus values 80, null and 60 give 70. A group with no
        // values averages to NaN before toIntOrZero is applied. Rewards are summed, which gives 0
        // when there are none.
        GroupRecord(
            groupId = group.groupId,
            groupName = group.groupName,
            groupRelax = personalRecords.mapNotNull { it.relax }.average().toIntOrZero(),
            groupRelaxRatio = personalRecords.mapNotNull { it.relaxRatio }.average().toIntOrZero(),
            groupFocus = personalRecords.mapNotNull { it.focus }.average().toIntOrZero(),
            groupFocusRatio = personalRecords.mapNotNull { it.focusRatio }.average().toIntOrZero(),
            groupReward = personalRecords.mapNotNull { it.reward }.sum(),
            members = personalRecords,
        )
    }

    // The adapter is updated on the main thread, whatever dispatcher the caller runs on.
    withContext(Dispatchers.Main) {
        adapter.setDiffNewData(summaries.toMutableList<com.chad.library.adapter.base.entity.node.BaseNode>())
    }
}
