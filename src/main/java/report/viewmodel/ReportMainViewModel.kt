/*
 * Loads pages of report history through a caller-supplied query and publishes the grouped rows, a
 * has-more flag and a load state. pageIndex tracks the next page and advances only after a
 * non-empty page; errors map to user messages and, except for EmptyApiException, to
 * ReportState.FAIL.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.report.mapper.groupByDate
import app.report.model.HistoryGroup
import app.report.model.ReportState
import app.report.model.SortableReportModel
import focus.model.GroupCourseModel
import jalrivia.report.domain.ReportRepository
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

class ReportMainViewModel(
    val repository: ReportRepository
) : ViewModel() {

    val items = MutableLiveData<List<HistoryGroup>>()
    val loadState = MutableLiveData<ReportState>()
    val hasMore = MutableLiveData<Boolean>()
    val records = MutableLiveData<List<GroupCourseModel>>()

    /**
     * Starts at 1; a caller restarting the list has to set it back to 1 itself, since nothing here
     * resets it.
     */
    var pageIndex = 1

    fun queryHistory(query: suspend () -> SortableReportModel?) {
        viewModelScope.launch {
            try {
                // A null result returns before any LiveData is written, leaving loadState
                // unchanged.
                val result = query() ?: return@launch
                // Compares the total with the rows loaded up to this page. For example, total 35
                // gives true after page 1 and false after page 2.
                hasMore.value = result.total > pageIndex * 20
                val list = result.sortableReportList
                if (list.isNullOrEmpty()) {
                    // An empty first page means no history at all (EMPTY); an empty later page
                    // means the list ran out (END). hasMore has already been written above by
                    // then.
                    loadState.value = if (pageIndex == 1) ReportState.EMPTY else ReportState.END
                    return@launch
                }
                pageIndex++
                val grouped = list.groupByDate()
                // items is replaced with this page's groups only, not merged with earlier pages.
                items.value = grouped
                loadState.value = ReportState.COMPLETE
            } catch (e: Exception) {
                when (e) {
                    is NetworkException -> {
                        AvatarEvents.messages.show("网络连接断开，请检查网络")
                        loadState.value = ReportState.FAIL
                    }
                    is SocketTimeoutException -> {
                        AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                        loadState.value = ReportState.FAIL
                    }
                    is EmptyApiException -> {
                        // This branch leaves loadState as it was, unlike every other failure.
                        AvatarEvents.trigger()
                    }
                    is ApiException -> {
                        AvatarEvents.messages.show(e.description)
                        loadState.value = ReportState.FAIL
                    }
                    is retrofit2.HttpException -> {
                        DimenUtils.handleApiException(e)
                        loadState.value = ReportState.FAIL
                    }
                    else -> {
                        loadState.value = ReportState.FAIL
                    }
                }
            }
        }
    }
}
