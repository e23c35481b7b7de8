/*
 * Turns diff notifications into per-item callbacks carrying LiveStudentData and positions. Removed
 * and changed positions index oldDataTops, while inserted items are taken from newData and
 * reported with their newData indices. Students are matched across lists by username.
 */
package app.live.list

import androidx.recyclerview.widget.ListUpdateCallback
import tech.velvivan.componentbase.data.model.LiveStudentData

class StudentListUpdateCallback(
    private val newData: List<LiveStudentData>,
    private val oldDataTops: List<LiveStudentData>,
    private val changeCallback: (oldItem: LiveStudentData, oldItemPos: Int, newItem: LiveStudentData, newItemPos: Int) -> Unit,
    private val insertCallback: (item: LiveStudentData, itemPosition: Int) -> Unit,
    private val removeCallback: (item: LiveStudentData, itemPosition: Int) -> Unit,
) : ListUpdateCallback {
    override fun onRemoved(position: Int, count: Int) {
        oldDataTops.subList(position, position + count)
            .forEachIndexed { index, user ->
                removeCallback(user, index + position)
            }
    }

    override fun onMoved(position: Int, count: Int) {
        // Any move notification throws.
        throw RuntimeException("onMoved 不应该被调用")
    }

    override fun onInserted(position: Int, count: Int) {
        // Index in the new list of the item that precedes the insertion point, or -1
        val prevInsertUserIndex = if (position == 0) {
            -1
        } else {
            // If the predecessor's username is absent from newData, indexOfFirst returns -1 and
            // insertion starts at index 0.
            newData.indexOfFirst {
                it.username == oldDataTops[position - 1].username
            }
        }
        // Example: position 2 and count 1, with oldDataTops[1] found at newData index 3, report
        // newData[4] at index 4.
        newData.subList(prevInsertUserIndex + 1, prevInsertUserIndex + 1 + count)
            .forEachIndexed { index, user ->
                insertCallback(user, prevInsertUserIndex + 1 + index)
            }
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        oldDataTops.subList(position, position + count).forEachIndexed { index, user ->
            val findNewUserIndex = newData.indexOfFirst { it.username == user.username }
            // `first` throws NoSuchElementException if no new item shares the username. When a
            // match exists, the reported index is that same match's index.
            changeCallback(user, index + position, newData.first { it.username == user.username }, findNewUserIndex)
        }
    }
}
