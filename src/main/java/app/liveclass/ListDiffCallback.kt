/*
 * Compares rows for DiffUtil when a list holds one of two row types, picked by the flag given at
 * construction. areItemsTheSame matches rows by their id, and areContentsTheSame then compares the
 * shown fields, so a row whose id stays but whose values change is reported as changed rather than
 * removed and reinserted.
 */
package app.liveclass

import androidx.recyclerview.widget.DiffUtil
import classroom.report.StudentRecord
import tech.velvivan.jalrivia.training.domain.model.MemberTrainData

/**
 * 根据传进来数据的类型判断 [DiffUtil.ItemCallback] 的泛型类型
 *
 * @property flag 0: [StudentRecord] 1: [MemberTrainData]
 */
class ListDiffCallback(
    private val flag: Int
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any flag other than 0 is treated as MemberTrainData, and an item of the other type
        // throws ClassCastException instead of returning false.
        return when(flag) {
            0 -> (oldItem as StudentRecord).studentId == (newItem as StudentRecord).studentId
            else -> (oldItem as MemberTrainData).id == (newItem as MemberTrainData).id
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // The first `as` in each branch smart-casts both items, so later fields are read without
        // recasting; fields not listed here never affect the result.
        return when(flag) {
            0 -> {
                (oldItem as StudentRecord).studentName == (newItem as StudentRecord).studentName &&
                        oldItem.relax == newItem.relax &&
                        oldItem.relaxRatio == newItem.relaxRatio &&
                        oldItem.focus == newItem.focus &&
                        oldItem.focusRatio == newItem.focusRatio &&
                        oldItem.reward == newItem.reward &&
                        oldItem.flag == newItem.flag
            }
            else -> {
                (oldItem as MemberTrainData).nickname == (newItem as MemberTrainData).nickname &&
                        oldItem.trainingId == newItem.trainingId&&
                        oldItem.avatar == newItem.avatar &&
                        oldItem.score == newItem.score &&
                        oldItem.usedTime == newItem.usedTime &&
                        oldItem.finished == newItem.finished &&
                        oldItem.rankIndex == newItem.rankIndex
            }
        }
    }
}
