/*
 * Handles a tap on a group tab: it ends resource editing, then narrows outerTrainings to the
 * tapped group.
 */
package app.training

class TabSelectionListener(private val fragment: CommonCategoryFragment) : (Int) -> Unit {

    override fun invoke(tabIndex: Int) {
        with(fragment) {
            disableResourceChanges()
            trainingViewModel.run {
                // Re-tapping the current tab keeps the list; for example, with categories ["A",
                // "B"], a tap on tab 1 keeps only trainings whose groupName is "B", and the
                // fragment's observer then refreshes the grid.
                if (selectedTab != tabIndex) {
                    selectedTab = tabIndex
                    // keep only the trainings of the selected group
                    outerTrainings.value = allOuterTrainings.filter {
                        it.groupName == (categories.value ?: emptyList())[selectedTab]
                    }
                }
            }
        }
    }
}
