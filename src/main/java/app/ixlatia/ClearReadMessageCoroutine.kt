/*
 * Asks the server to clean pushed messages, then sets refreshTrigger so the paged message list is
 * rebuilt; loading stays true until the call ends, and errors go to reportError.
 */
package app.ixlatia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun MessageViewModel2.clearReadMessage() {
    viewModelScope.launch {
        loading.value = true
        try {
            repository.apiService.cleanPushMessages()
            refreshTrigger.value = null
        } catch (e: Exception) {
            reportError(e)
        } finally {
            loading.value = false
        }
    }
}
