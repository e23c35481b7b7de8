/*
 * Holds the training repository and three LiveData lists (pre-class, pre-class dimension and outer
 * trainings) for observers; this class never posts to any of them itself.
 */
package app.training2

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import training2.TrainingRepository
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

/**
 * The repository is public so startDimensionWithCheckStatusCoroutine can fetch items through it.
 */
class PreClassTrainingViewModel2 constructor(val repository: TrainingRepository) :
    BaseViewModel() {

    val preClassTrainings: MutableLiveData<List<PreTrainingModel>> =
        MutableLiveData<List<PreTrainingModel>>()

    val preClassDimensionTrainings: MutableLiveData<List<PreTrainingModel>> =
        MutableLiveData<List<PreTrainingModel>>()

    val outerTrainings: MutableLiveData<List<OuterTrainingModel>> =
        MutableLiveData<List<OuterTrainingModel>>()
}
