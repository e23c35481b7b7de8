/*
 * Opens the meditation player for a pre-training model. It shows a loading dialog and, if the live
 * class has not started, starts class control and suspends for two seconds. It then asks
 * ServiceLocator.courseService for a meditation route built from the model's id, name, video and
 * audio URLs, and navigates with a DegradeNavCallback whose block dismisses the dialog.
 */
package app.training

import app.service.ServiceLocator
import app.ui.DegradeNavCallback
import kotlinx.coroutines.delay
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.training.domain.model.PreTrainingModel

internal suspend fun CommonTrainingFragment.startMeditationTraining(model: PreTrainingModel) {
    showLoadingDialog()
    if (!liveClassService.isClassStarted) {
        // give the connection time to come up before navigating
        liveClassService.startClassControl()
        delay(2000L)
    }
    ServiceLocator.courseService
        ?.navigateToMeditation(
            TrainingType.TRAINING,
            fromPreTraining = true,
            trainingId = model.id,
            trainingName = model.name,
            videoUrl = model.videoUrl,
            musicUrl = model.audioUrl,
            canBack = true,
            autoPlay = true
        )
        ?.navigation(requireActivity(), DegradeNavCallback(requireContext()) {
            dismissLoadingDialog()
        })
}
