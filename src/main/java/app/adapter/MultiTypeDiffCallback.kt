/*
 * Compares an old and a new list for RecyclerView diffing. A single viewType value decides which
 * model class every element is cast to and which fields are compared. DiffUtil first asks for both
 * sizes, then calls areItemsTheSame to pair positions. It calls areContentsTheSame only for pairs
 * it judged to be the same item, and uses the answers to choose between an in-place change and a
 * move or remove plus insert. Both lists must hold elements of the class the viewType selects, and
 * any other element throws ClassCastException at the cast.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import focus.model.GroupCourseModel
import tech.velvivan.componentbase.data.model.LiveStudentData
import tech.velvivan.jalrivia.promote.domain.model.OuterCourseModel
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel

/**
 * viewType 0, 1 and 2 mean LiveStudentData, 3 OuterCourseModel, 4 GroupCourseModel, 5
 * FavouriteModel and 6 OuterTrainingModel. Any other value, including a negative one, means
 * TrainingCategoryModel. The lists are held as passed, not copied.
 */
open class MultiTypeDiffCallback<T>(
    private val oldData: List<T>,
    private val newData: List<T>,
    private val viewType: Int
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (viewType) {
            // The three student layouts share one identity rule: the same id means the same
            // student, whatever else changed.
            0 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                oldData.id == newData.id
            }
            1 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                oldData.id == newData.id
            }
            2 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                oldData.id == newData.id
            }
            3 -> {
                val oldData = oldData[oldItemPosition] as OuterCourseModel
                val newData = newData[newItemPosition] as OuterCourseModel
                oldData.courseId == newData.courseId
            }
            4 -> {
                val oldData = oldData[oldItemPosition] as GroupCourseModel
                val newData = newData[newItemPosition] as GroupCourseModel
                // Two group courses count as one item when their category matches, so rows are
                // paired even if their labels differ.
                oldData.category == newData.category
            }
            5 -> {
                val oldData = oldData[oldItemPosition] as FavouriteModel
                val newData = newData[newItemPosition] as FavouriteModel
                // Here identity spans every listed visible field. Any change to them, such as
                // locked turning true, makes DiffUtil remove the old row and insert a new one
                // instead of updating it.
                oldData.name == newData.name &&
                    oldData.banner == newData.banner &&
                    oldData.category == newData.category &&
                    oldData.duration == newData.duration &&
                    oldData.level == newData.level &&
                    oldData.locked == newData.locked
            }
            6 -> {
                val oldData = oldData[oldItemPosition] as OuterTrainingModel
                val newData = newData[newItemPosition] as OuterTrainingModel
                // Identity again spans every listed field, so a change in checked alone makes the
                // row count as a different item.
                oldData.name == newData.name &&
                    oldData.banner == newData.banner &&
                    oldData.subcategory == newData.subcategory &&
                    oldData.groupName == newData.groupName &&
                    oldData.grouping == newData.grouping &&
                    oldData.locked == newData.locked &&
                    oldData.editable == newData.editable &&
                    oldData.checked == newData.checked
            }
            else -> {
                // Returns false before any index is read when either list is empty.
                if (oldData.isEmpty() || newData.isEmpty()) {
                    false
                } else {
                    val oldData = oldData[oldItemPosition] as TrainingCategoryModel
                    val newData = newData[newItemPosition] as TrainingCategoryModel
                    oldData.label == newData.label &&
                        oldData.special == newData.special
                }
            }
        }
    }

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    /**
     * Runs only for pairs that areItemsTheSame accepted. Returning false makes the adapter rebind
     * that row in place.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (viewType) {
            0 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                // Layout 0 also compares focus, 1 drops focus, and 2 drops both focus and groupId.
                // So a focus change redraws rows only in layout 0, and a group change only in
                // layouts 0 and 1.
                oldData.username == newData.username &&
                    oldData.nickname == newData.nickname &&
                    oldData.headbandSn == newData.headbandSn &&
                    oldData.connected == newData.connected &&
                    oldData.contacted == newData.contacted &&
                    oldData.isLowPower == newData.isLowPower &&
                    oldData.groupId == newData.groupId &&
                    oldData.focus == newData.focus
            }
            1 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                oldData.username == newData.username &&
                    oldData.nickname == newData.nickname &&
                    oldData.headbandSn == newData.headbandSn &&
                    oldData.connected == newData.connected &&
                    oldData.contacted == newData.contacted &&
                    oldData.isLowPower == newData.isLowPower &&
                    oldData.groupId == newData.groupId
            }
            2 -> {
                val oldData = oldData[oldItemPosition] as LiveStudentData
                val newData = newData[newItemPosition] as LiveStudentData
                oldData.username == newData.username &&
                    oldData.nickname == newData.nickname &&
                    oldData.headbandSn == newData.headbandSn &&
                    oldData.connected == newData.connected &&
                    oldData.contacted == newData.contacted &&
                    oldData.isLowPower == newData.isLowPower
            }
            3 -> {
                val oldData = oldData[oldItemPosition] as OuterCourseModel
                val newData = newData[newItemPosition] as OuterCourseModel
                oldData.courseName == newData.courseName &&
                    oldData.completeStatus == newData.completeStatus &&
                    oldData.banner == newData.banner
            }
            4 -> {
                // With either list empty this returns false without indexing. Otherwise only label
                // decides.
                if (oldData.isEmpty() || newData.isEmpty()) {
                    false
                } else {
                    val oldData = oldData[oldItemPosition] as GroupCourseModel
                    val newData = newData[newItemPosition] as GroupCourseModel
                    oldData.label == newData.label
                }
            }
            5 -> {
                val oldData = oldData[oldItemPosition] as FavouriteModel
                val newData = newData[newItemPosition] as FavouriteModel
                // Contents depend only on resourceId, since the displayed fields were already
                // compared in areItemsTheSame.
                oldData.resourceId == newData.resourceId
            }
            6 -> {
                val oldData = oldData[oldItemPosition] as OuterTrainingModel
                val newData = newData[newItemPosition] as OuterTrainingModel
                // Likewise, only id decides whether an already paired training row is redrawn.
                oldData.id == newData.id
            }
            else -> {
                // The fallback compares category for contents, while identity used label and
                // special.
                val oldData = oldData[oldItemPosition] as TrainingCategoryModel
                val newData = newData[newItemPosition] as TrainingCategoryModel
                oldData.category == newData.category
            }
        }
    }
}
