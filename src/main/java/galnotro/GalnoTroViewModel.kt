/*
 * Keeps the stage counter plus LiveData for loaded animal data and stage name, which the loading
 * coroutine fills.
 */
package galnotro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.classtask.model.AnimalModel
import ug.CourseRepository

class GalnoTroViewModel(val repository: CourseRepository) : ViewModel() {
    @JvmField var currentStage: Int = 1// 从1开始
    var stageLiveData = MutableLiveData<Int>(0)
    val animalInfoLiveData = MutableLiveData<AnimalModel>()
    @JvmField val stageNameLiveData: MutableLiveData<String> = MutableLiveData()
    fun isStageScoreReached(): Boolean {
        // Without loaded data the threshold is 0, so this returns true.
        return currentStage >= (animalInfoLiveData.value?.stage ?: 0)
    }
}
