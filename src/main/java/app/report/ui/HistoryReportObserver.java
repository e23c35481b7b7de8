/*
 * Reacts to three LiveData sources of HistoryReportFragment through one Observer type; caseId
 * chooses the source. The first list emission builds the whole history UI: it marks and opens the
 * first record, installs the nested content graph, creates and attaches the adapter, and registers
 * the hasMore observer. Later list emissions only append pages. ReportState changes drive the
 * adapter's load-more footer, or the empty view, but only after that first build. The branches
 * share the fragment's hasLoaded flag, historyAdapter and navController, so the first list
 * emission must come before the other two sources can act.
 */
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
        int caseId = this.caseId;
        if (caseId == 0) {
            HistoryReportFragment fragment = this.fragment;
            List list = (List) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // hasLoaded splits the first emission, which builds the list UI, from later ones,
            // which are added to the existing adapter.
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
            // Collects every child record of every group in list order to find the first record
            // across all groups. Groups with no children are passed over: with groups A (no
            // children) and B (r1, r2), the chosen record is r1.
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                kotlin.collections.CollectionsKt.addAll(arrayList, ((HistoryGroup) it.next()).getChild());
            }
            HistoryRecord historyRecord = (HistoryRecord) kotlin.collections.CollectionsKt.firstOrNull(arrayList);
            if (historyRecord != null) {
                // When the list holds no records at all, nothing is marked checked and no child
                // screen is opened at the end of this branch.
                historyRecord.setChecked(true);
            }
            NavController navController = fragment.navController;
            if (navController == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            // Installs the report content graph on the fragment's nested NavController;
            // navigateToHistoryChild below relies on it. navController must already be set, or
            // this branch throws.
            navController.setGraph(R.navigation.report_content_nav_graph, null);
            // Set before any view work, so every later emission of this source takes the append
            // path and ReportState updates start being handled.
            fragment.hasLoaded = true;
            View emptyRoot = fragment.getView();
            View emptyView = emptyRoot == null ? null : emptyRoot.findViewById(R.id.empty_view);
            // Throws if the fragment has no view or the view lacks this id, so this branch needs
            // the fragment's view to exist.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emptyView, "empty_view");
            emptyView.setVisibility(View.GONE);
            View listRoot = fragment.getView();
            View listHistory = listRoot == null ? null : listRoot.findViewById(R.id.list_history);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listHistory, "list_history");
            listHistory.setVisibility(View.VISIBLE);
            View recyclerRoot = fragment.getView();
            RecyclerView recyclerView = (RecyclerView) (recyclerRoot == null ? null : recyclerRoot.findViewById(R.id.list_history));
            Context context = fragment.requireContext();
            // Vertical, and the layout is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter receives a new mutable copy of the emitted list, not the list itself.
            List mutableList = kotlin.collections.CollectionsKt.toMutableList(list);
            fragment.historyAdapter = new HistoryAdapter(mutableList);
            // Selecting a row is handed to HistoryReportSelectAction for this fragment.
            fragment.historyAdapter.setOnItemSelected(new HistoryReportSelectAction(fragment));
            HistoryAdapter historyAdapter = fragment.historyAdapter;
            if (historyAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = historyAdapter.getLoadMoreModule();
            // Reaching the end of the list calls HistoryLoadMoreAction for this fragment, and
            // load-more is switched on for this first adapter.
            loadMoreModule.setOnLoadMoreListener(new HistoryLoadMoreAction(fragment));
            loadMoreModule.setEnableLoadMore(true);
            HistoryAdapter adapterToExpand = fragment.historyAdapter;
            if (adapterToExpand == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            // The first group is expanded and every later group is collapsed with its children.
            adapterToExpand.expandAndCollapseOther(0, false, true, true, true, null, null);
            View adapterRoot = fragment.getView();
            RecyclerView historyList = (RecyclerView) (adapterRoot == null ? null : adapterRoot.findViewById(R.id.list_history));
            HistoryAdapter adapterToAttach = fragment.historyAdapter;
            if (adapterToAttach == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
            historyList.setAdapter(adapterToAttach);
            // The hasMore observer (case 2) is registered only here, after historyAdapter exists,
            // because that branch dereferences the adapter. It is bound to the view lifecycle
            // owner.
            fragment.getViewModel().getHasMore().observe(fragment.getViewLifecycleOwner(), new HistoryReportObserver(fragment, 2));
            if (historyRecord != null) {
                Logs.debug(kotlin.jvm.internal.Intrinsics.stringPlus("HistoryReportFragment, firstHistoryRecord = ", historyRecord));
                // Opens the child report for the first record by its unique record id.
                fragment.navigateToHistoryChild(historyRecord.getUniqueRecordId());
                return;
            }
            return;
        } else if (caseId == 1) {
            HistoryReportFragment fragment = this.fragment;
            ReportState reportState = (ReportState) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // ReportState values that arrive before the first list is shown are dropped, EMPTY
            // included. The empty view is therefore switched on here only after a list has loaded.
            if (fragment.hasLoaded) {
                if (reportState == ReportState.COMPLETE) {
                    HistoryAdapter historyAdapter = fragment.historyAdapter;
                    if (historyAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = historyAdapter.getLoadMoreModule();
                    // Each load-more call is made only when the adapter has a load-more footer
                    // view; otherwise the state is ignored.
                    if (loadMoreModule.hasLoadMoreView()) {
                        loadMoreModule.loadMoreComplete();
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.FAIL) {
                    HistoryAdapter historyAdapter = fragment.historyAdapter;
                    if (historyAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = historyAdapter.getLoadMoreModule();
                    if (loadMoreModule.hasLoadMoreView()) {
                        loadMoreModule.loadMoreFail();
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.END) {
                    HistoryAdapter historyAdapter = fragment.historyAdapter;
                    if (historyAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                        throw null;
                    }
                    com.chad.library.adapter.base.module.BaseLoadMoreModule loadMoreModule = historyAdapter.getLoadMoreModule();
                    if (loadMoreModule.hasLoadMoreView()) {
                        // true is loadMoreEnd's gone flag, so the footer is hidden instead of
                        // showing an end-of-data row.
                        loadMoreModule.loadMoreEnd(true);
                        return;
                    }
                    return;
                }
                if (reportState == ReportState.EMPTY) {
                    // EMPTY hides the list and shows the empty view, the reverse of what the first
                    // load does.
                    View listRoot = fragment.getView();
                    View listHistory = listRoot == null ? null : listRoot.findViewById(R.id.list_history);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listHistory, "list_history");
                    listHistory.setVisibility(View.GONE);
                    View emptyRoot = fragment.getView();
                    View emptyView = emptyRoot != null ? emptyRoot.findViewById(R.id.empty_view) : null;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emptyView, "empty_view");
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        } else {
            HistoryReportFragment fragment = this.fragment;
            Boolean hasMore = (Boolean) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            // true is ignored. Once auto load-more is switched off below, a later true does not
            // switch it back on in this code.
            if (hasMore.booleanValue()) {
                return;
            }
            HistoryAdapter historyAdapter = fragment.historyAdapter;
            if (historyAdapter != null) {
                // Only automatic loading on scroll is turned off; the enable flag set during the
                // first load is left unchanged.
                historyAdapter.getLoadMoreModule().setAutoLoadMore(false);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("historyAdapter");
                throw null;
            }
        }
    }
}
