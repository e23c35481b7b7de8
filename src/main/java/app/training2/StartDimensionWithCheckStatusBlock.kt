package app.training2

import androidx.lifecycle.LiveDataScope
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel

/** liveData block that starts the dimension training and emits it once started. */
class StartDimensionWithCheckStatusCoroutine(
    private val viewModel: PreClassTrainingViewModel2,
    private val trainingId: Long,
    private val trainingType: Int
) : suspend LiveDataScope<InnerTrainingModel>.() -> Unit {
    override suspend fun invoke(scope: LiveDataScope<InnerTrainingModel>) =
        scope.startDimensionWithCheckStatusCoroutine(viewModel, trainingId, trainingType)
}
