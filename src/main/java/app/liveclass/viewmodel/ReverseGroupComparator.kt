/*
 * Orders StudentRecord by reward from highest to lowest, with null rewards last.
 */
package app.liveclass.viewmodel

import classroom.report.StudentRecord
import java.util.Comparator

class ReverseGroupComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as StudentRecord).reward, (a as StudentRecord).reward)

}
