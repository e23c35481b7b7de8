/*
 * Drives the course evaluation report fragment from two LiveData streams, picked by kind. With
 * kind 0 the report card list is filtered to checked records, which go to the tab layout through a
 * ReportCardAdapter whose select action calls back into the fragment. With any other kind, a
 * selected record makes the tab row visible. If that record is checked, it clears the loading
 * flag, navigates to the chart or radar report and moves the tab highlight to the record's
 * position among the checked records. Both paths use the same checked-only filter, so the tab
 * index lines up with the adapter's items.
 */
package app.report.ui;

import android.view.View;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import app.di.EvaluationCardToRadarReportArgs;
import app.di.ReportActionEvaluationcardToChartreportArgs;
import app.log.Logs;
import app.report.adapter.ReportCardAdapter;
import app.report.model.ChartRecordModel;
import app.report.model.RadarRecordModel;
import app.report.model.ReportChartRecord;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.report.ui.fragment.CourseEvaluationReportFragment;
import tech.velvivan.jalrivia.teacher.R;

import java.util.ArrayList;
import java.util.List;

public final class CourseEvaluationObserver implements Observer {
    // 0 observes the report card list, any other value the selected card
    public final int kind;
    public final CourseEvaluationReportFragment fragment;

    public CourseEvaluationObserver(CourseEvaluationReportFragment courseEvaluationReportFragment, int kind) {
        this.kind = kind;
        this.fragment = courseEvaluationReportFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Reused for each view lookup; it stays null when the fragment has no root view.
        View view = null;
        switch (this.kind) {
            case 0:
                CourseEvaluationReportFragment courseEvaluationReportFragment = this.fragment;
                List<ReportChartRecord> list = (List) obj;
                Intrinsics.checkNotNullParameter(courseEvaluationReportFragment, "this$0");
                // A null list leaves the tabs as they were.
                if (list != null) {
                    // Only checked records become tabs. The selection path below rebuilds this
                    // same filtered list to find a tab index.
                    ArrayList checkedRecords = new ArrayList();
                    for (Object item : list) {
                        if (((ReportChartRecord) item).getChecked()) {
                            checkedRecords.add(item);
                        }
                    }
                    View rootView = courseEvaluationReportFragment.getView();
                    if (rootView != null) {
                        view = rootView.findViewById(R.id.data_tab_evaluation);
                    }
                    ((DataTabLayout) view).setAdapter(new ReportCardAdapter(courseEvaluationReportFragment.requireContext(), checkedRecords, new CourseEvaluationSelectAction(courseEvaluationReportFragment)));
                    return;
                }
                return;
            default:
                CourseEvaluationReportFragment selectedFragment = this.fragment;
                ReportChartRecord reportChartRecord = (ReportChartRecord) obj;
                Intrinsics.checkNotNullParameter(selectedFragment, "this$0");
                // A null selection does nothing, and the tabs are not shown.
                if (reportChartRecord != null) {
                    View selectedRootView = selectedFragment.getView();
                    View tabView = selectedRootView == null ? null : selectedRootView.findViewById(R.id.data_tab_evaluation);
                    Intrinsics.checkNotNullExpressionValue(tabView, "data_tab_evaluation");
                    // The tab row is shown for any non-null selection, checked or not.
                    tabView.setVisibility(View.VISIBLE);
                    // An unchecked record stops here, with no loading change, no navigation and no
                    // tab move.
                    if (reportChartRecord.getChecked()) {
                        // Loading is cleared before navigation starts.
                        selectedFragment.getViewModel().isLoading().setValue(Boolean.FALSE);
                        Logs.debug(Intrinsics.stringPlus("CourseEvaluationReportFragment, navigationToDestinationReport, cardModel = ", reportChartRecord));
                        // type 0 opens the chart report, types 1 and 2 the radar report
                        NavDirections navDirections = null;
                        // A type outside 0 to 2, or a matching type whose model is null, leaves
                        // navDirections null. Navigation is then skipped, but the tab is still
                        // updated.
                        int recordType = reportChartRecord.getStartTime();
                        if (recordType != 0) {
                            if (recordType == 1 || recordType == 2) {
                                RadarRecordModel radarRecordModel = reportChartRecord.getReportAnalysis();
                                if (radarRecordModel != null) {
                                    navDirections = new EvaluationCardToRadarReportArgs(radarRecordModel, null);
                                }
                            }
                        } else {
                            ChartRecordModel chartRecordModel = reportChartRecord.getChartRecordModel();
                            if (chartRecordModel != null) {
                                navDirections = new ReportActionEvaluationcardToChartreportArgs(chartRecordModel, null);
                            }
                        }
                        if (navDirections != null) {
                            NavController navController = selectedFragment.navController;
                            // navController is a late-initialised field of the fragment.
                            // throwUninitializedPropertyAccessException always throws, so navigate
                            // is never called on a null controller.
                            if (navController == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("navController");
                                throw null;
                            }
                            navController.navigate(navDirections);
                        }
                        // Reads the current list from the view model rather than a list passed in.
                        // A null value skips the tab update.
                        List<ReportChartRecord> reportList = selectedFragment.getViewModel().getReportList().getValue();
                        if (reportList != null) {
                            // indexOf matches by equals and yields -1 when the record is not among
                            // the checked records of the current reportList.
                            List<ReportChartRecord> checkedList = new ArrayList<>();
                            for (ReportChartRecord record : reportList) {
                                if (record.getChecked()) {
                                    checkedList.add(record);
                                }
                            }
                            // For example, with the list [A unchecked, B checked, C checked] and
                            // selection C, checkedList is [B, C] and the tab index is 1.
                            int tabIndex = checkedList.indexOf(reportChartRecord);
                            View tabRootView = selectedFragment.getView();
                            if (tabRootView != null) {
                                view = tabRootView.findViewById(R.id.data_tab_evaluation);
                            }
                            ((DataTabLayout) view).checkTab(tabIndex);
                        }
                    }
                }
                return;
        }
    }
}
