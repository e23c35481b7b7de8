/*
 * Holds growth-profile screen state as LiveData, where getGrowthProfile sets profile on success
 * and nulls it for NoProfileException failures. pageIndex is a plain counter starting at 0, not
 * observable.
 */
package app.focusdata.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.focus.repository.GrowthRepository
import app.model2.GrowthProfile
import app.model2.GrowthRankModel

class GrowthProfileViewModel(val growthRepository: GrowthRepository) : ViewModel() {
    var pageIndex = 0
    val growthId = MutableLiveData<Long>()
    val profileList = MutableLiveData<List<GrowthRankModel>>()
    val profilePair = MutableLiveData<Pair<String, String>>()
    val profile = MutableLiveData<GrowthProfile>()
    val loading = MutableLiveData<Boolean>()
}
