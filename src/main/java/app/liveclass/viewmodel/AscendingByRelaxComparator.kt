/*
 * Orders StudentRecord values by relax, lowest first; other types fail the cast.
 */
package app.liveclass.viewmodel

import classroom.report.StudentRecord

class AscendingByRelaxComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as StudentRecord).relax, (b as StudentRecord).relax)
    }
}
