/*
 * Dismisses the focus message card: it cancels the activity's messageJob, fades the card to alpha
 * 0, and when the fade ends runs FocusMessageTask with 1 and the message from the constructor. The
 * argument passed to invoke is ignored.
 */
package main

import focus.model.FocusMessage
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard

class DismissMessageAction(val activity: MainActivity, val message: FocusMessage) : Function1<FocusMessage, Unit> {
    override fun invoke(it: FocusMessage) {
        activity.messageJob?.cancel()
        activity.findViewById<FocusMessageCard>(R.id.message_card).animate().alpha(0f).withEndAction(
                FocusMessageTask(
                        1,
                        activity,
                        message
                )
        )
    }
}
