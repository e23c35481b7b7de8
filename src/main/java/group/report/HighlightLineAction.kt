/*
 * Recolors the fragment's chart lines using the chip adapter's current selectedIds each time it is
 * invoked.
 */
package group.report

import groupselect.GroupChipAdapter

class HighlightLineAction(
    val fragment: GroupMeditationReportFragment,
    val state: GroupChipAdapter
) : () -> Unit {

    override fun invoke() {
        fragment.updateLineColors(state.selectedIds)
    }
}
