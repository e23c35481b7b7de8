/*
 * Sorts items by their GroupFocus focus value, and any item that is not a GroupFocus throws
 * ClassCastException.
 */
package group.report

import tech.velvivan.componentbase.data.model.GroupFocus

class FocusComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as GroupFocus).focus, (o2 as GroupFocus).focus)
    }
}
