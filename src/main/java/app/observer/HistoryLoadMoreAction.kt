package app.observer

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import tech.velvivan.jalrivia.report.ui.fragment.HistoryReportFragment

/** Load-more of the history list: requests the next part of the history. */
class HistoryLoadMoreAction(private val fragment: HistoryReportFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        fragment.requestHistoryData()
    }
}
