package app.report.ui;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.log.Logs;
import app.observer.HistoryLoadMoreAction;
import app.report.adapter.HistoryAdapter;
import app.report.model.HistoryGroup;
import app.report.model.HistoryRecord;
import app.report.model.ReportState;
import tech.velvivan.jalrivia.report.ui.fragment.HistoryReportFragment;
import tech.velvivan.jalrivia.teacher.R;

/**
 * Dispatches LiveData changes for HistoryReportFragment. caseId fixes the payload type: 0 expects
 * a List of HistoryGroup, 1 a ReportState, and any other value a Boolean.
 */
public final class HistoryReportObserver implements Observer {
    // Selects which of the fragment's observed values this instance handles
    public final int caseId;
    public final HistoryReportFragment fragment;

    public HistoryReportObserver(HistoryReportFragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            HistoryReportFragment fragment = this.fragment;
            List list = (List) obj;
            l4.c_2.h(fragment, "this$0");
            // Once the first list has been shown, later lists are appended to the existing adapter
            // instead of rebuilding the screen.
            if (fragment.hasLoaded) {
                HistoryAdapter historyAdapter = fragment.historyAdapter;
                if (historyAdapter == null) {
                    l4.c_2.p("historyAdapter");
                    throw null;
                }
                l4.c_2.f(list, "it");
                List flatList = d5.a_2.S(historyAdapter, list, null, 2, null);
                historyAdapter.d.addAll(flatList);
                // This is the start position of the appended block. With 10 items before and 4
                // appended, the size is 14 and notification starts at 10 for 4 items.
                int size = historyAdapter.d.size() - ((ArrayList) flatList).size();
                historyAdapter.a_5.e(size + 0, ((ArrayList) flatList).size());
                // Equal sizes mean historyAdapter.d held nothing before the addAll, so the whole
                // adapter gets a second notification.
                if (historyAdapter.d.size() == ((ArrayList) flatList).size()) {
                    historyAdapter.a_5.b();
                    return;
                }
                return;
            }
            l4.c_2.f(list, "it");
            // On first load, the children of every group are flattened in group order, so one
            // record can be picked across all groups.
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                qb.j_2.L(arrayList, ((HistoryGroup) it.next()).child);
            }
            HistoryRecord historyRecord = (HistoryRecord) qb.o_2.R(arrayList);
            // If no group has children, nothing is checked and no child report is opened below.
            if (historyRecord != null) {
                historyRecord.checked = true;
            }
            NavController navController = fragment.navController;
            if (navController == null) {
                l4.c_2.p("navController");
                throw null;
            }
            navController.k(R.navigation.report_content_nav_graph, null);
            // Setting this flag makes this setup run only for the first list, including the
            // canLoadMore observer registered below.
            fragment.hasLoaded = true;
            View view = fragment.L;
            View findViewById = view == null ? null : view.findViewById(R.id.empty_view);
            l4.c_2.f(findViewById, "empty_view");
            // 8 is View.GONE. The list view below is shown with 0, which is View.VISIBLE.
            findViewById.setVisibility(8);
            View view3 = fragment.L;
            View findViewById2 = view3 == null ? null : view3.findViewById(R.id.list_history);
            l4.c_2.f(findViewById2, "list_history");
            findViewById2.setVisibility(0);
            View view4 = fragment.L;
            RecyclerView recyclerView = (RecyclerView) (view4 == null ? null : view4.findViewById(R.id.list_history));
            Context context = fragment.k0();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            List mutableList = qb.o_2.m0(list);
            fragment.historyAdapter = new HistoryAdapter(mutableList);
            fragment.historyAdapter.onItemSelected = new HistoryReportSelectAction(fragment);
            HistoryAdapter historyAdapter3 = fragment.historyAdapter;
            if (historyAdapter3 == null) {
                l4.c_2.p("historyAdapter");
                throw null;
            }
            j5.a_2 loadMoreModule = historyAdapter3.z();
            loadMoreModule.a = new HistoryLoadMoreAction(fragment);
            loadMoreModule.g(true);
            HistoryAdapter historyAdapter4 = fragment.historyAdapter;
            if (historyAdapter4 == null) {
                l4.c_2.p("historyAdapter");
                throw null;
            }
            int count = historyAdapter4.P(0, false, true, true, null);
            if (count != 0) {
                int lastIndex = historyAdapter4.d.size() - 1;
                int startIndex = count + 0;
                if (startIndex < lastIndex) {
                    int changed;
                    // lastIndex shrinks by each N result, so the bound follows the adapter after
                    // every call. For example, lastIndex 9 with N returning 2 at position 3 leaves
                    // 7 for the next pass.
                    for (int position = startIndex + 1; position <= lastIndex; position++, lastIndex -= changed) {
                        changed = historyAdapter4.N(position, true, true, true, null);
                    }
                }
            }
            View view5 = fragment.L;
            RecyclerView recyclerView2 = (RecyclerView) (view5 == null ? null : view5.findViewById(R.id.list_history));
            HistoryAdapter historyAdapter5 = fragment.historyAdapter;
            if (historyAdapter5 == null) {
                l4.c_2.p("historyAdapter");
                throw null;
            }
            recyclerView2.setAdapter(historyAdapter5);
            // This is registered only on the first-load path, so later lists add no further
            // canLoadMore observers.
            fragment.getViewModel().canLoadMore.f(fragment.G(), new HistoryReportObserver(fragment, 2));
            // The record marked checked above is opened only after the adapter is attached.
            if (historyRecord != null) {
                Logs.log(l4.c_2.n("HistoryReportFragment, firstHistoryRecord = ", historyRecord));
                fragment.navigateToHistoryChild(historyRecord.uniqueRecordId);
                return;
            }
            return;
        } else if (i == 1) {
            HistoryReportFragment fragment2 = this.fragment;
            ReportState reportState = (ReportState) obj;
            l4.c_2.h(fragment2, "this$0");
            // Report states that arrive before the first list are dropped, EMPTY included.
            if (fragment2.hasLoaded) {
                if (reportState == ReportState.COMPLETE) {
                    HistoryAdapter historyAdapter6 = fragment2.historyAdapter;
                    if (historyAdapter6 == null) {
                        l4.c_2.p("historyAdapter");
                        throw null;
                    }
                    j5.a_2 loadMoreModule2 = historyAdapter6.z();
                    // COMPLETE, FAIL and END each change the load-more module only when its d()
                    // returns true. Otherwise the state is ignored.
                    if (loadMoreModule2.d()) {
                        loadMoreModule2.c = i5.c_2.Complete;
                        loadMoreModule2.j.f(loadMoreModule2.c());
                        loadMoreModule2.b();
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.FAIL) {
                    HistoryAdapter historyAdapter7 = fragment2.historyAdapter;
                    if (historyAdapter7 == null) {
                        l4.c_2.p("historyAdapter");
                        throw null;
                    }
                    j5.a_2 loadMoreModule3 = historyAdapter7.z();
                    if (loadMoreModule3.d()) {
                        loadMoreModule3.c = i5.c_2.Fail;
                        loadMoreModule3.j.f(loadMoreModule3.c());
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.END) {
                    HistoryAdapter historyAdapter8 = fragment2.historyAdapter;
                    if (historyAdapter8 == null) {
                        l4.c_2.p("historyAdapter");
                        throw null;
                    }
                    j5.a_2 loadMoreModule4 = historyAdapter8.z();
                    if (loadMoreModule4.d()) {
                        loadMoreModule4.d = true;
                        loadMoreModule4.c = i5.c_2.End;
                        loadMoreModule4.j.h(loadMoreModule4.c());
                        return;
                    }
                    return;
                }
                // EMPTY hides the list and shows the empty view, the reverse of the first-load
                // setup.
                if (reportState == ReportState.EMPTY) {
                    View view6 = fragment2.L;
                    View findViewById3 = view6 == null ? null : view6.findViewById(R.id.list_history);
                    l4.c_2.f(findViewById3, "list_history");
                    findViewById3.setVisibility(8);
                    View view7 = fragment2.L;
                    View findViewById4 = view7 != null ? view7.findViewById(R.id.empty_view) : null;
                    l4.c_2.f(findViewById4, "empty_view");
                    findViewById4.setVisibility(0);
                    return;
                }
                return;
            }
            return;
        } else {
            HistoryReportFragment fragment3 = this.fragment;
            Boolean bool = (Boolean) obj;
            l4.c_2.h(fragment3, "this$0");
            // true leaves the load-more module untouched; only false writes z().g.
            if (bool.booleanValue()) {
                return;
            }
            HistoryAdapter historyAdapter9 = fragment3.historyAdapter;
            if (historyAdapter9 != null) {
                historyAdapter9.z().g = false;
            } else {
                l4.c_2.p("historyAdapter");
                throw null;
            }
        }
    }
}
