/*
 * Wraps a CalculatedFocusViewModel as a function object that forwards each list of Ints to its
 * applyFilter.
 */
package groupRank

import app.liveclass.viewmodel.CalculatedFocusViewModel

class ApplyFilterRef(private val viewModel: CalculatedFocusViewModel) : Function1<List<Int>, Unit> {
    override fun invoke(p0: List<Int>) {
        viewModel.applyFilter(p0)
    }
}
