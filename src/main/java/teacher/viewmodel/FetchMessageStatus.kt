package teacher.viewmodel

import coroutine.Scope
import services.ServiceLocator

suspend fun Scope.fetchMessageStatus() {
    try {
        // Without a preference service nothing is fetched; any failure is only logged, never
        // rethrown.
        val service = ServiceLocator.preferenceService ?: return
        service.fetchStatus()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
