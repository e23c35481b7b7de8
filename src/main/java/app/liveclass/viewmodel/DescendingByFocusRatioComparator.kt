/*
 * Orders StudentRecord values by focusRatio, highest first, because b is compared before a.
 */
package app.liveclass.viewmodel

import classroom.report.StudentRecord

class DescendingByFocusRatioComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as StudentRecord).focusRatio, (a as StudentRecord).focusRatio)
    }
}
