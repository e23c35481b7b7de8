/*
 * Holds the state of the award and coin-record screens for one repository: paged award and
 * consume-record lists, loading flags, an emptiness flag and error text. Work runs through launch,
 * which sets a loading flag and routes exceptions into errorMessage. Both paged lists are rebuilt
 * from page 1 whenever their trigger LiveData is set, so reset and confirmConsume reassign those
 * values to force reloads.
 */
package app.ixlatia

import preference.domain.FetchWaitCloseSuspend
import preference.domain.FetchMyConsumeSuspend
import preference.domain.FetchMessageSquareSuspend
import preference.domain.UpdateConsumeStateSuspend
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import award.AwardInfo
import award.CoinConsumeRecord
import award.CoinConsumeStat
import award.MessageTab
import kotlinx.coroutines.launch
import preference.domain.IxlaTiaRepository
import services.ServiceLocator

class IxlaTiaViewModel(val repository: IxlaTiaRepository) : ViewModel() {

    /**
     * Read once at construction, so later changes in the user service are not seen here.
     */
    val userEnabled = ServiceLocator.userService.isTeacher

    /** Teacher accounts add, edit and remove awards and confirm the pupils' exchanges; pupils exchange them. */
    val isTeacherAccount: Boolean get() = userEnabled

    /** The swipe hint of the to-confirm tab is shown to the accounts that confirm (teachers). */
    @JvmField val slideHintEnabled = userEnabled

    val isRefreshing = MutableLiveData<Boolean>()

    /**
     * Setting any value, null included, makes awardList build a new pager.
     */
    val awardListTrigger = MutableLiveData<Unit>()

    val awardList: LiveData<PagedList<AwardInfo>> = Transformations.switchMap(awardListTrigger) {
        initiatePager(viewModelScope) { page, pageSize, callback ->
            launch {
                // The class id is read on each page request, so every page uses the class that is
                // current at that moment.
                val className = ServiceLocator.classService.currentClass().classId
                val list = repository.fetchAwardList(className, page, pageSize)
                callback(list)
            }
        }
    }

    val orderState = MutableLiveData<CoinConsumeStat>()

    val fetchLoading = MutableLiveData<Boolean>()

    /**
     * Written by IxlaTiaBoundaryCallback as the consume-record list loads.
     */
    val isListEmpty = MutableLiveData<Boolean>()

    val confirmResult = MutableLiveData<Boolean>()

    val messageTab = MutableLiveData<MessageTab>(MessageTab.ALL)
    /**
     * Each assignment to messageTab, even of the same tab, creates a new factory and list that
     * restarts at page 1 with pages of 20.
     */
    val consumeMessages: LiveData<PagedList<CoinConsumeRecord>> = Transformations.switchMap(messageTab) {
        LivePagedListBuilder(IxlaTiaDataSourceFactory(this), 20)
            .setBoundaryCallback(IxlaTiaBoundaryCallback(this))
            .build()
    }

    val progress = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<String>()

    /**
     * Runs [block] in the view model scope, flagging [loading] while it runs.
     */
    fun launch(
        loading: MutableLiveData<Boolean>? = progress,
        showError: Boolean = true,
        block: suspend () -> Unit
    ) {
        viewModelScope.launch {
            // This runs on the main dispatcher of viewModelScope, so the flag can be set through
            // value directly.
            loading?.value = true
            try {
                block()
            } catch (e: Exception) {
                // Failures stop here. With showError false they leave no trace, and errorMessage
                // may receive null when the exception has no message.
                if (showError) errorMessage.value = e.message
            } finally {
                // Cleared in finally so the flag resets after success, failure and cancellation
                // alike.
                loading?.value = false
            }
        }
    }

    fun confirmConsume(consume: CoinConsumeRecord, consumed: Boolean, onComplete: () -> Unit) {
        launch {
            val className = ServiceLocator.classService.currentClass().classId
            UpdateConsumeStateSuspend(repository, className, consume.orderId, consumed)()
            // A confirmed exchange only reloads the message list; a rejected one goes through
            // reset, which also reloads the awards.
            if (consumed) {
                messageTab.value = messageTab.value ?: MessageTab.ALL
            } else {
                reset()
            }
            onComplete()
        }
    }

    fun fetchAwardList(
        page: Int, pageSize: Int, callback: (List<AwardInfo>) -> Unit
    ) = launch {
        val className = ServiceLocator.classService.currentClass().classId
        callback(repository.fetchAwardList(className, page, pageSize))
    }

    fun fetchConsumeMessages(
        page: Int, pageSize: Int, callback: (List<CoinConsumeRecord>) -> Unit
    ) {
        // The tab is read before launching, so each page is queried for the tab current at request
        // time. If the fetch throws, callback is never called and that page stays unloaded.
        val queryState = messageTab.value ?: MessageTab.ALL
        launch(loading = fetchLoading) {
            val messages = when (queryState) {
                MessageTab.ALL -> FetchMessageSquareSuspend(repository, page, pageSize)()
                MessageTab.STUDENT -> FetchMyConsumeSuspend(repository, page, pageSize)()
                MessageTab.WAIT_CONFIRM -> {
                    val className = ServiceLocator.classService.currentClass().classId
                    FetchWaitCloseSuspend(repository, className, page, pageSize)()
                }
            }
            callback(messages)
        }
    }

    fun reset() {
        // For accounts where userEnabled is false, this also launches FetchCoinCountsContinuation
        // with no loading flag.
        if (!userEnabled) launch(loading = null, block = FetchCoinCountsContinuation(this))
        awardListTrigger.value = null
        // Reassigning the current tab, or ALL when it is unset, rebuilds consumeMessages.
        messageTab.value = messageTab.value ?: MessageTab.ALL
    }
}
