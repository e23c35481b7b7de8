/*
 * Orders StudentRecord values by focus, highest first, by comparing b before a.
 */
package app.liveclass.viewmodel

import classroom.report.StudentRecord

class DescendingByFocusComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as StudentRecord).focus, (a as StudentRecord).focus)
    }
}
