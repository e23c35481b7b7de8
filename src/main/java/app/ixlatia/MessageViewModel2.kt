/*
 * Holds the paged list of FocusMessage items, plus loading and empty flags, for the message
 * screen. Setting refreshTrigger makes switchMap build a new DataSource factory and PagedList, and
 * each page is loaded by MessageDataSource using viewModelScope. The boundary callback sets empty
 * when the first load returns nothing and clears it when an item reaches the front. The extension
 * functions clearReadMessage, consumeMessage and startCourse use repository and route their
 * failures to reportError, which turns known exception types into user messages.
 */
package app.ixlatia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import focus.model.FocusMessage
import retrofit2.HttpException
import coroutine.DimenUtils
import preference.domain.MessageDataSource
import preference.domain.MessageRepository
import java.net.SocketTimeoutException

class MessageViewModel2 constructor(
    val repository: MessageRepository
) : ViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val empty: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts at null, so switchMap builds the first list as soon as messages is observed.
     * Assigning null again still counts as a change and triggers a rebuild.
     */
    val refreshTrigger = MutableLiveData<Unit?>(null)

    inner class MessagePagingSourceFactory : DataSource.Factory<Int, FocusMessage>() {
        override fun create(): DataSource<Int, FocusMessage> {
            return MessageDataSource(viewModelScope, repository)
        }
    }

    /**
     * Page size and first load are both 10 items, and 1 is the initial key handed to the data
     * source.
     */
    val messages: LiveData<PagedList<FocusMessage>> = refreshTrigger.switchMap {
        // Builds a new paged list each time refreshTrigger is set
        MessagePagingSourceFactory().toLiveData(
            Config(pageSize = 10, initialLoadSizeHint = 10), 1, MessageBoundaryCallback()
        )
    }

    inner class MessageBoundaryCallback : PagedList.BoundaryCallback<FocusMessage>() {

        /**
         * Called when the first load returns no items.
         */
        override fun onZeroItemsLoaded() {
            empty.value = true
        }

        /**
         * Resets empty when an item loads after an earlier empty result.
         */
        override fun onItemAtFrontLoaded(itemAtFront: FocusMessage) {
            empty.value = false
        }
    }

}

// Shows a message to the user for known network and API errors
internal fun reportError(e: Exception) {
    // Branches are tried in order, and an exception that matches none of them is dropped with no
    // message.
    when (e) {
        is NetworkException -> AvatarEvents.toast.show("网络连接断开，请检查网络")
        is SocketTimeoutException -> AvatarEvents.toast.show("网络连接超时，请检查网络后重试")
        is EmptyApiException -> AvatarEvents.trigger()
        is ApiException -> AvatarEvents.toast.show(e.description)
        is HttpException -> DimenUtils.handleApiException(e)
    }
}
