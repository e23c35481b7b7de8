/*
 * Acts on a tapped focus message. It cancels the activity's messageJob and opens the message's
 * training or content, then fades the card out and runs FocusMessageTask with 0 and the message
 * from the constructor. The invoke argument is ignored.
 */
package main

import androidx.lifecycle.viewModelScope
import service.ServiceLocator
import focus.model.FocusMessage
import kotlinx.coroutines.launch
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard
import teacher.viewmodel.StartCourse

class TrainingMessageAction(val activity: MainActivity, val message: FocusMessage) : Function1<FocusMessage, Unit> {
    override fun invoke(it: FocusMessage) {
        activity.messageJob?.cancel()
        val viewModel = activity.viewModel
        // TRAINING messages launch StartCourse in viewModelScope, so that work follows the view
        // model's lifetime, not this call's. Any other type goes to promoteService.openContent
        // with the message's category and content ids.
        if (message.trainingType == TrainingType.TRAINING) {
            viewModel.viewModelScope.launch(block = StartCourse(message = message, context =  activity))
        } else {
            ServiceLocator.promoteService
                    .openContent(activity, message.categoryId, message.contentId)
        }

        // The fade starts right after the launch and does not wait for it.
        activity.findViewById<FocusMessageCard>(R.id.message_card).animate().alpha(0f).withEndAction(
                FocusMessageTask(
                        0,
                        activity,
                        message
                )
        )
    }

}
