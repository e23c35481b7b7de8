/*
 * Decides whether live student rows changed by comparing each student's focus value as a position
 * within its own list's min-to-max span. A null focus value counts as 0.
 */
package app.live.list

import app.adapter.MultiTypeDiffCallback
import tech.velvivan.componentbase.data.model.LiveStudentData
import kotlin.math.abs

class StudentFocusDiffCallback : MultiTypeDiffCallback<LiveStudentData> {
    val oldData: List<LiveStudentData>
    val newData: List<LiveStudentData>

    private val oldFocusMax: Int
    private val oldFocusRange: Float
    private val newFocusMax: Int
    private val newFocusRange: Float

    constructor(
        oldData: List<LiveStudentData>,
        newData: List<LiveStudentData>,
    ) : super(oldData, newData, 0) {
        this.oldData = oldData
        this.newData = newData
        // The max and the range are computed once here, so each comparison only needs one
        // division.
        oldFocusMax = oldData.map { it.focusValue ?: 0 }.maxOrNull() ?: 0
        oldFocusRange = (oldFocusMax - (oldData.map { it.focusValue ?: 0 }.minOrNull() ?: 0)).toFloat()
        newFocusMax = newData.map { it.focusValue ?: 0 }.maxOrNull() ?: 0
        newFocusRange = (newFocusMax - (newData.map { it.focusValue ?: 0 }.minOrNull() ?: 0)).toFloat()
    }

    // Items match only if they stay in place and their focus progress relative to the list range barely changes
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Progress is 0 at the list maximum and 1 at its minimum. Example: old values 20, 50 and
        // 80 give max 80 and range 60, so 50 maps to (80-50)/60 = 0.5. A zero range maps every
        // item to 0.
        val oldItemProgress = if (oldFocusRange == 0f) 0f else (oldFocusMax - (oldData[oldItemPosition].focusValue ?: 0)) / oldFocusRange
        val newItemProgress = if (newFocusRange == 0f) 0f else (newFocusMax - (newData[newItemPosition].focusValue ?: 0)) / newFocusRange
        // A row counts as unchanged only if the base check passes, its index is unchanged and its
        // progress moved by less than 0.01.
        return super.areContentsTheSame(oldItemPosition, newItemPosition)
            && oldItemPosition == newItemPosition
            && abs(oldItemProgress - newItemProgress) < 0.01f
    }
}
