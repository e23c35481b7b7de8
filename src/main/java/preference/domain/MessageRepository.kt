package preference.domain

import androidx.lifecycle.MutableLiveData
import api.error.toApiException
import coroutine.toMessage
import focus.model.FocusMessage
import service.api.MessagePushService

/**
 * The pushed messages of the teacher: whether unread ones exist, the next message to show on the
 * home screen, and marking a message read.
 */
class MessageRepository(val apiService: MessagePushService) {

    val hasUnread = MutableLiveData<Boolean>()

    /** Whether there are unread messages (the menu's red dot). */
    val messages: MutableLiveData<Boolean> get() = hasUnread

    suspend fun fetchMessageStatus() {
        try {
            hasUnread.postValue(apiService.getPushCount().count > 0)
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }

    suspend fun fetchHomeFocusMessage(): FocusMessage? {
        try {
            return apiService.fetchPushQueue().toMessage()
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }

    suspend fun fetchMessages(page: Int, pageSize: Int): List<FocusMessage> {
        try {
            return apiService.listPushMessages(page, pageSize).list.map { it.toMessage() }
        } catch (e: Exception) {
            throw e.toApiException()
        }
    }

    /** Marks the message read on the server, then refreshes the unread flag. */
    suspend fun markMessageRead(id: Long) {
        try {
            apiService.markPushRead(id)
        } catch (e: Exception) {
            throw e.toApiException()
        }
        fetchMessageStatus()
    }
}
