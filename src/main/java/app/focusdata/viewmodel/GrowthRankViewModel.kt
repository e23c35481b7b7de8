/*
 * Holds the ranking page that getFocusRankList replaces wholesale on each successful fetch; it
 * stays unset until one succeeds.
 */
package app.focusdata.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.focus.repository.GrowthRepository
import app.model2.GrowthRankModel

class GrowthRankViewModel( val growthRepository: GrowthRepository) : ViewModel() {
    val rankList = MutableLiveData<List<GrowthRankModel>>()
}
