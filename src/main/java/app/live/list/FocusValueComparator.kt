/*
 * Orders LiveStudentData items by focus value, highest first; the swapped compareValues arguments
 * put null values last.
 */
package app.live.list

import tech.velvivan.componentbase.data.model.LiveStudentData

class FocusValueComparator<T>: Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val o1 = (p0 as LiveStudentData).focusValue
        val o2 = (p1 as LiveStudentData).focusValue
        return compareValues(o2, o1)
    }

}
