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
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Once the first list has been shown, later lists are appended to the existing adapter
            // instead of rebuilding the screen.
            if (fragment.hasLoaded) {
                HistoryAdapter historyAdapter = fragment.historyAdapter;
                if (historyAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                // The groups are flattened with their children, appended and notified.
                historyAdapter.addData((java.util.Collection) list);
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
            // On first load, the children of every group are flattened in group order, so one
            // record can be picked across all groups.
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                kotlin.collections.CollectionsKt.addAll(arrayList, ((HistoryGroup) it.next()).getChild());
            }
            HistoryRecord historyRecord = (HistoryRecord) kotlin.collections.CollectionsKt.firstOrNull(arrayList);
            // If no group has children, nothing is checked and no child report is opened below.
            if (historyRecord != null) {
                historyRecord.setChecked(true);
            }
            NavController navController = fragment.navController;
            if (navController == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            navController.setGraph(R.navigation.report_content_nav_graph, null);
            // Setting this flag makes this setup run only for the first list, including the
            // canLoadMore observer registered below.
            fragment.hasLoaded = true;
            View view = fragment.getView();
            View findViewById = view == null ? null : view.findViewById(R.id.empty_view);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "empty_view");
            // 8 is View.GONE. The list view below is shown with 0, which is View.VISIBLE.
            findViewById.setVisibility(View.GONE);
            View view3 = fragment.getView();
            View findViewById2 = view3 == null ? null : view3.findViewById(R.id.list_history);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "list_history");
            findViewById2.setVisibility(View.VISIBLE);
            View view4 = fragment.getView();
            RecyclerView recyclerView = (RecyclerView) (view4 == null ? null : view4.findViewById(R.id.list_history));
            Context context = fragment.requireContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            List mutableList = kotlin.collections.CollectionsKt.toMutableList(list);
            fragment.historyAdapter = new HistoryAdapter(mutableList);
            fragment.historyAdapter.setOnItemSelected(new HistoryReportSelectAction(fragment));
            HistoryAdapter historyAdapter3 = fragment.historyAdapter;
            if (historyAdapter3 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = historyAdapter3.getLoadMoreModule();
            loadMoreModule.setOnLoadMoreListener(new HistoryLoadMoreAction(fragment));
            loadMoreModule.setEnableLoadMore(true);
            HistoryAdapter historyAdapter4 = fragment.historyAdapter;
            if (historyAdapter4 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            // The first group is expanded and every later group is collapsed with its children.
            historyAdapter4.expandAndCollapseOther(0, false, true, true, true, null, null);
            View view5 = fragment.getView();
            RecyclerView recyclerView2 = (RecyclerView) (view5 == null ? null : view5.findViewById(R.id.list_history));
            HistoryAdapter historyAdapter5 = fragment.historyAdapter;
            if (historyAdapter5 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            recyclerView2.setAdapter(historyAdapter5);
            // This is registered only on the first-load path, so later lists add no further
            // canLoadMore observers.
            fragment.getViewModel().getHasMore().observe(fragment.getViewLifecycleOwner(), new HistoryReportObserver(fragment, 2));
            // The record marked checked above is opened only after the adapter is attached.
            if (historyRecord != null) {
                Logs.debug(kotlin.jvm.internal.Intrinsics.stringPlus("HistoryReportFragment, firstHistoryRecord = ", historyRecord));
                fragment.navigateToHistoryChild(historyRecord.getUniqueRecordId());
                return;
            }
            return;
        } else if (i == 1) {
            HistoryReportFragment fragment2 = this.fragment;
            ReportState reportState = (ReportState) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
            // Report states that arrive before the first list are dropped, EMPTY included.
            if (fragment2.hasLoaded) {
                if (reportState == ReportState.COMPLETE) {
                    HistoryAdapter historyAdapter6 = fragment2.historyAdapter;
                    if (historyAdapter6 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule2 = historyAdapter6.getLoadMoreModule();
                    // COMPLETE, FAIL and END each change the load-more module only when its d()
                    // returns true. Otherwise the state is ignored.
                    if (loadMoreModule2.hasLoadMoreView()) {
                        loadMoreModule2.loadMoreComplete();
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.FAIL) {
                    HistoryAdapter historyAdapter7 = fragment2.historyAdapter;
                    if (historyAdapter7 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule3 = historyAdapter7.getLoadMoreModule();
                    if (loadMoreModule3.hasLoadMoreView()) {
                        loadMoreModule3.loadMoreFail();
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.END) {
                    HistoryAdapter historyAdapter8 = fragment2.historyAdapter;
                    if (historyAdapter8 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule4 = historyAdapter8.getLoadMoreModule();
                    if (loadMoreModule4.hasLoadMoreView()) {
                        loadMoreModule4.loadMoreEnd(true);
                        return;
                    }
                    return;
                }
                // EMPTY hides the list and shows the empty view, the reverse of the first-load
                // setup.
                if (reportState == ReportState.EMPTY) {
                    View view6 = fragment2.getView();
                    View findViewById3 = view6 == null ? null : view6.findViewById(R.id.list_history);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "list_history");
                    findViewById3.setVisibility(View.GONE);
                    View view7 = fragment2.getView();
                    View findViewById4 = view7 != null ? view7.findViewById(R.id.empty_view) : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "empty_view");
                    findViewById4.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        } else {
            HistoryReportFragment fragment3 = this.fragment;
            Boolean bool = (Boolean) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment3, "this$0");
            // true leaves the load-more module untouched; only false writes z().g.
            if (bool.booleanValue()) {
                return;
            }
            HistoryAdapter historyAdapter9 = fragment3.historyAdapter;
            if (historyAdapter9 != null) {
                historyAdapter9.getLoadMoreModule().setAutoLoadMore(false);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
        }
    }
}
