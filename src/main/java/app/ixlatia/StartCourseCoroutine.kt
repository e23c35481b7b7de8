/*
 * Starts training for a message's content and category through the TrainingService taken from
 * ServiceLocator, inside viewModelScope. Any exception thrown while starting is passed to
 * reportError.
 */
package app.ixlatia

import android.content.Context
import androidx.lifecycle.viewModelScope
import focus.model.FocusMessage
import kotlinx.coroutines.launch
import services.ServiceLocator
import service.TrainingService

fun MessageViewModel2.startCourse(message: FocusMessage, context: Context) {
    viewModelScope.launch {
        try {
            val categoryId = message.categoryId
            val contentId = message.contentId
            val trainingService: TrainingService = ServiceLocator.trainingService
            trainingService.startTraining(context, contentId, categoryId)
        } catch (e: Exception) {
            reportError(e)
        }
    }
}
