/*
 * Reacts to LiveData changes for a chart report fragment and picks its behaviour by kind. Kind 0
 * shows or hides the loading view from a Boolean, and any other kind hands a ChartRecordModel to
 * the chart wrapper view. Both paths look views up through the fragment's current root view, so
 * they must run while the fragment has a view.
 */
package app.report.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.log.Logs;
import app.observer.TaskRunnable;
import app.report.model.ChartRecordModel;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.report.ui.fragment.ChartReportFragment;
import tech.velvivan.jalrivia.report.ui.widget.FocusChartWrapper;
import tech.velvivan.jalrivia.teacher.R;

public final class ChartReportObserver implements Observer {
    // 0 observes the loading state, any other value the chart data
    public final int kind;
    public final ChartReportFragment fragment;

    public ChartReportObserver(ChartReportFragment chartReportFragment, int kind) {
        this.kind = kind;
        this.fragment = chartReportFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Stays null when the fragment has no root view. The kind 0 path then throws
        // NullPointerException from the non-null check, and the other path throws it from the post
        // call.
        View view = null;
        switch (this.kind) {
            case 0:
                Fragment chartReportFragment = this.fragment;
                Boolean loading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(chartReportFragment, "this$0");
                View rootView = chartReportFragment.getView();
                if (rootView != null) {
                    view = rootView.findViewById(R.id.focus_loading);
                }
                Intrinsics.checkNotNullExpressionValue(view, "focus_loading");
                Intrinsics.checkNotNullExpressionValue(loading, "loading");
                // GONE, not INVISIBLE, so a hidden loading view takes no layout space.
                view.setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            default:
                ChartReportFragment chartFragment = this.fragment;
                ChartRecordModel chartRecordModel = (ChartRecordModel) obj;
                Intrinsics.checkNotNullParameter(chartFragment, "this$0");
                // Logs the record through its toString before any view is touched.
                Logs.debug(Intrinsics.stringPlus("ChartReportFragment, setChartData chartRecord = ", chartRecordModel));
                View chartRootView = chartFragment.getView();
                if (chartRootView != null) {
                    view = chartRootView.findViewById(R.id.focus_chart_wrapper);
                }
                FocusChartWrapper focusChartWrapper = (FocusChartWrapper) view;
                // post queues the update on the UI thread, or holds it until the wrapper is
                // attached, so the chart is drawn after onChanged returns rather than inside it.
                focusChartWrapper.post(new TaskRunnable(focusChartWrapper, chartFragment, chartRecordModel));
                return;
        }
    }
}
