/*
 * Closes a focus message automatically: dismissAfterTimeout suspends for three minutes, then fades
 * the message card to alpha 0 and, after the fade, runs FocusMessageTask with 2 and the stored
 * message.
 */
package main

import focus.model.FocusMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import tech.velvivan.jalrivia.teacher.R
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import tech.velvivan.jalrivia.teacher.ui.widget.FocusMessageCard

class MessageTimeoutCoroutine(
        private val activity: MainActivity,
        private val message: FocusMessage
) {

    suspend fun dismissAfterTimeout() {
        // delay is cancellable, so cancelling the calling job during the wait skips the fade.
        delay(TimeUnit.MINUTES.toMillis(3))

        activity.findViewById<FocusMessageCard>(R.id.message_card).animate().alpha(0f).withEndAction(
                FocusMessageTask(
                        2,
                        activity,
                        message
                )
        )
    }
}
