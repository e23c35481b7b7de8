package app.service

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import focus.model.FocusMessage

/**
 * The preference module's messages and version check, as the other modules see them.
 */
interface PreferenceServiceApi {
    fun hasUnread(): LiveData<Boolean>
    suspend fun fetchMessageStatus()
    suspend fun fetchHomeFocusMessage(): FocusMessage?
    suspend fun markMessageReadRemote(id: Long)
    suspend fun markMessageRead(id: Long)
    suspend fun checkNewVersion(fragmentManager: FragmentManager)

    suspend fun fetchStatus() = fetchMessageStatus()

    suspend fun getHomeFocusMessage(): FocusMessage? = fetchHomeFocusMessage()

    suspend fun markRead(id: Long) = markMessageRead(id)

    /** Tells the server the message was shown. */
    suspend fun markShown(id: Long) = markMessageReadRemote(id)
}
