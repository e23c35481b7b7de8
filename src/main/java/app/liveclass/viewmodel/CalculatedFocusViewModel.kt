/*
 * Derives averageFocus from the repository's grouped student list by running calculateFocusAverage
 * with focusWeights each time that list emits. applyFilter only swaps focusWeights, so a new
 * filter shows in the average on the list's next emission, not at once.
 */
package app.liveclass.viewmodel

import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import componentbase.focusstats.LiveClassRepository
import com.github.mikephil.charting.data.LineData as ListState
import tech.velvivan.componentbase.data.model.calculateFocusAverage

class CalculatedFocusViewModel(
    val repository: LiveClassRepository
) : ViewModel() {

    @JvmField var listState: ListState? = null

    val averageFocus = Transformations.map(repository.getStudentsWithGroup()) {
        it.calculateFocusAverage(focusWeights)
    }

    var focusWeights: List<Int> = emptyList()

    @JvmField var threshold: Float = 0f

    /** Keeps only the chosen students (by index) in the average; an empty list keeps all. */
    fun applyFilter(indexList: List<Int>) {
        focusWeights = indexList
    }
}
