/*
 * Opens the focus training screen for a pre-training model. It shows a loading dialog and first
 * starts class control, waiting two seconds, when the live class is not running. It then navigates
 * through ServiceLocator.courseService with the model's localIndex and duration, and the block
 * given to DegradeNavCallback dismisses the dialog.
 */
package app.training

import app.service.ServiceLocator
import app.ui.DegradeNavCallback
import kotlinx.coroutines.delay
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

internal suspend fun CommonTrainingFragment.startFocusTraining(model: PreTrainingModel) {
    showLoadingDialog()
    if (!liveClassService.isClassStarted) {
        // give the connection time to come up before navigating
        liveClassService.startClassControl()
        delay(2000L)
    }
    ServiceLocator.courseService
        ?.navigateToTraining(
            model.localIndex,
            trainingType = TrainingType.TRAINING,
            duration = model.duration,
            canBack = true
        )
        ?.navigation(requireActivity(), DegradeNavCallback(requireContext()) {
            dismissLoadingDialog()
        })
}
