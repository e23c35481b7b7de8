/*
 * Orders group records by ascending groupId; elements are cast to GroupData, so sorting anything
 * else throws ClassCastException.
 */
package game.race

import java.util.Comparator
import tech.velvivan.componentbase.data.model.GroupData

class GroupIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as GroupData
        o2 as GroupData
        return compareValues(o1.groupId, o2.groupId)
    }
}
