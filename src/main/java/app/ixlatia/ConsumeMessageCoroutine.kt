/*
 * Marks a message as shown on the server and as read in the repository. The two calls run in
 * separate coroutines, each with its own catch, so one failing does not stop the other.
 */
package app.ixlatia

import androidx.lifecycle.viewModelScope
import focus.model.FocusMessage
import kotlinx.coroutines.launch

fun MessageViewModel2.consumeMessage(message: FocusMessage) {
    viewModelScope.launch {
        val messageId = message.messageId
        viewModelScope.launch {
            try {
                repository.apiService.markPushShown(messageId)
            } catch (e: Exception) {
                reportError(e)
            }
        }
        viewModelScope.launch {
            try {
                repository.markMessageRead(messageId)
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }
}
