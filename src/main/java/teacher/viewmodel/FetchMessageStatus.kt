/*
 * Asks the preference service, if one is registered, to fetch status; any thrown error is only
 * printed.
 */
package teacher.viewmodel

import kotlinx.coroutines.CoroutineScope
import services.ServiceLocator

suspend fun CoroutineScope.fetchMessageStatus() {
    try {
        val service = ServiceLocator.preferenceService ?: return
        service.fetchStatus()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
