/*
 * Orders LiveStudentData by focusValue descending by swapping compareValues' arguments, which also
 * places null values last.
 */
package app.liveclass.viewmodel

import tech.velvivan.componentbase.data.model.LiveStudentData
import java.util.Comparator

class FocusValueComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as LiveStudentData).focusValue, (a as LiveStudentData).focusValue)
}
