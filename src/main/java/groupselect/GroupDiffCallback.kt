/*
 * DiffUtil item callback over Any, where every item is cast to the type fixed by mode. An item not
 * of that type throws ClassCastException. Identity is the group id, the student id plus record id,
 * or the training group id. Content compares only the name for group data, and the listed display
 * fields for students and training data.
 */
package groupselect

import androidx.recyclerview.widget.DiffUtil
import classroom.report.StudentModel
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.training.domain.model.GroupTrainData
import tech.velvivan.jalrivia.training.domain.model.finishedCount
import tech.velvivan.jalrivia.training.domain.model.groupScore

// mode picks the compared item type: 0 and 1 group data, 2 students, otherwise group training data
class GroupDiffCallback(private val mode: Int): DiffUtil.ItemCallback<Any>() {

    /**
     * For group data only groupName counts as content, so a change in colour alone does not
     * trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (mode) {
        0 -> sameGroupName(oldItem as GroupData, newItem as GroupData)
        1 -> sameGroupName(oldItem as GroupData, newItem as GroupData)
        2 -> {
            oldItem as StudentModel
            newItem as StudentModel
            // All seven fields must match. Any single difference, such as a changed rank, makes
            // DiffUtil rebind the row.
            oldItem.studentName == newItem.studentName &&
                    oldItem.avgAttention == newItem.avgAttention &&
                    oldItem.bestValue == newItem.bestValue &&
                    oldItem.relaxSelflessRatio == newItem.relaxSelflessRatio &&
                    oldItem.reward == newItem.reward &&
                    oldItem.score == newItem.score &&
                    oldItem.rank == newItem.rank
        }
        else -> {
            oldItem as GroupTrainData
            newItem as GroupTrainData
            // groupScore and finishedCount are imported extension properties. members is compared
            // with ==, so the result depends on its type's equals.
            oldItem.groupName == newItem.groupName &&
                    oldItem.groupScore == newItem.groupScore &&
                    oldItem.finishedCount == newItem.finishedCount &&
                    oldItem.members == newItem.members &&
                    oldItem.rankIndex == newItem.rankIndex
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (mode) {
        0 -> sameGroupId(oldItem as GroupData, newItem as GroupData)
        1 -> sameGroupId(oldItem as GroupData, newItem as GroupData)
        2 -> {
            oldItem as StudentModel
            newItem as StudentModel
            // The same student with a different recordId counts as a different item, so DiffUtil
            // treats it as a removal plus an insertion rather than a change.
            oldItem.studentId == newItem.studentId && oldItem.recordId == newItem.recordId
        }
        else -> {
            oldItem as GroupTrainData
            newItem as GroupTrainData
            oldItem.groupId == newItem.groupId
        }
    }

    /**
     * Mode 0 and every other mode compare groupId in the same way.
     */
    fun sameGroupId(oldItem: GroupData, newItem: GroupData): Boolean = when (mode) {
        0 -> oldItem.groupId == newItem.groupId
        else -> oldItem.groupId == newItem.groupId
    }

    fun sameGroupName(oldItem: GroupData, newItem: GroupData): Boolean = when (mode) {
        0 -> oldItem.groupName == newItem.groupName
        else -> oldItem.groupName == newItem.groupName
    }
}
