/*
 * Implements PreferenceServiceApi by forwarding message calls to MessageRepository and the version
 * lookup to PreferenceRepository. Its only logic is in checkNewVersion. That method compares the
 * server's version code with the installed package's and shows a version dialog only when the
 * server's is higher.
 */
package app.preference

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import app.globals.ApplicationHolder
import app.service.PreferenceServiceApi
import app.text.toVersionInfo
import app.util.BundleUtils
import focus.model.FocusMessage
import preference.dialog.VersionDialogFragment
import preference.domain.MessageRepository
import preference.domain.PreferenceRepository

class PreferenceService(private val preferenceRepository: PreferenceRepository, private val messageRepository: MessageRepository) : PreferenceServiceApi {
    override fun hasUnread(): LiveData<Boolean> = messageRepository.hasUnread
    override suspend fun fetchMessageStatus() = messageRepository.fetchMessageStatus()
    override suspend fun fetchHomeFocusMessage(): FocusMessage? = messageRepository.fetchHomeFocusMessage()
    /**
     * Calls the repository's apiService directly, while markMessageRead goes through the
     * repository's own method.
     */
    override suspend fun markMessageReadRemote(id: Long) { messageRepository.apiService.markPushRead(id) }
    override suspend fun markMessageRead(id: Long) = messageRepository.markMessageRead(id)

    override suspend fun checkNewVersion(fragmentManager: FragmentManager) {
        val versionModel = toVersionInfo(preferenceRepository.checkNewVersion())
        val applicationContext = ApplicationHolder.sApplication.applicationContext
        val packageInfo = applicationContext
            .packageManager.getPackageInfo(applicationContext.packageName, 0)
        // An equal or lower server code shows nothing; otherwise the dialog gets the version model
        // under "extra_version_model" and is tagged with its class's simple name.
        if (versionModel.versionCode > packageInfo.versionCode) {
            val pendingVersion = VersionDialogFragment().apply {
                arguments = BundleUtils.bundleOf("extra_version_model" to versionModel)
            }
            pendingVersion.show(fragmentManager, VersionDialogFragment::class.java.simpleName)
        }
    }
}
