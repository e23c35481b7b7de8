/*
 * Returns a new copy of a LiveStudentData list sorted by FocusValueComparator, highest focus
 * first.
 */
package app.liveclass.viewmodel

import androidx.arch.core.util.Function
import tech.velvivan.componentbase.data.model.LiveStudentData

internal class FocusListSorter<I, O> : Function<I, O> {
    override fun apply(input: I): O {
        return (input as List<LiveStudentData>).sortedWith(FocusValueComparator()) as O
    }

}
