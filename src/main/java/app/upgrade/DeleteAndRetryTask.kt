/*
 * Deletes the file at fileName on the IO dispatcher, ignoring any exception, then asks the service
 * to download the upgrade APK again. run simply calls invoke.
 */
package app.upgrade

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.velvivan.jalrivia.preference.service.VersionUpgradeService

class DeleteAndRetryTask(private val service: VersionUpgradeService,
                         private val fileName: String) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            runCatching { File(fileName).delete() }
        }
        service.downloadUpgradeApk()
    }

    suspend fun run() = invoke()
}
