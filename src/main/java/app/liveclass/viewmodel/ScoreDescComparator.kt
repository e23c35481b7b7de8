/*
 * Orders StudentRecord by relaxRatio descending, with null values placed last.
 */
package app.liveclass.viewmodel

import classroom.report.StudentRecord
import java.util.Comparator

class ScoreDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as StudentRecord).relaxRatio, (a as StudentRecord).relaxRatio)

}
