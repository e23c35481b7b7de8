/*
 * Reacts to three LiveData sources of ReportMainFragment through one Observer type, chosen by
 * caseId. A TrainingType installs a new adapter on the main tab row. A Boolean shows or hides the
 * sub tab row. Any other case installs an EvaluationTypeAdapter on the sub row and forces that row
 * visible. The sub row's final visibility therefore depends on which of the last two sources
 * emitted last.
 */
package app.report.ui;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import app.report.adapter.EvaluationTypeAdapter;
import app.report.adapter.TrainingTypeAdapter;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.componentbase.data.model.EvaluationType;
import tech.velvivan.componentbase.data.model.TrainingType;
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class ReportMainObserver implements Observer {
    // Selects which of the fragment's observed values this instance handles
    public final int caseId;
    public final ReportMainFragment fragment;

    public ReportMainObserver(ReportMainFragment reportMainFragment, int i) {
        this.caseId = i;
        this.fragment = reportMainFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int caseId = this.caseId;
        // view is shared by the first two branches and stays null when the fragment has no view.
        View view = null;
        if (caseId == 0) {
            ReportMainFragment reportMainFragment = this.fragment;
            TrainingType trainingType = (TrainingType) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment, "this$0");
            Context context = reportMainFragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trainingType, "it");
            // Every TrainingType emission builds a new adapter with a RotationEvent for this
            // fragment, replacing whatever the main tab row held.
            TrainingTypeAdapter trainingTypeAdapter = new TrainingTypeAdapter(context, trainingType, new RotationEvent(reportMainFragment));
            // Requires fragment.getView(). If it is null, view stays null and the setAdapter call throws
            // NullPointerException.
            View rootView = reportMainFragment.getView();
            if (rootView != null) {
                view = rootView.findViewById(R.id.data_tab_report_main);
            }
            ((DataTabLayout) view).setAdapter(trainingTypeAdapter);
        } else if (caseId == 1) {
            ReportMainFragment reportMainFragment = this.fragment;
            Boolean showSubTabs = (Boolean) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment, "this$0");
            View rootView = reportMainFragment.getView();
            if (rootView != null) {
                view = rootView.findViewById(R.id.data_tab_report_sub);
            }
            // checkNotNullExpressionValue throws if the fragment has no view or the row is
            // missing. The Boolean must also be non-null, or the second check throws.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "data_tab_report_sub");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(showSubTabs, "it");
            // true shows the sub tab row (View.VISIBLE), and false removes it from layout
            // (View.GONE).
            view.setVisibility(!showSubTabs.booleanValue() ? View.GONE : View.VISIBLE);
        } else {
            // Any caseId other than 0 or 1 lands here and casts obj to EvaluationType.
            ReportMainFragment reportMainFragment = this.fragment;
            EvaluationType evaluationType = (EvaluationType) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment, "this$0");
            View rootView = reportMainFragment.getView();
            View subTabRow = rootView == null ? null : rootView.findViewById(R.id.data_tab_report_sub);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subTabRow, "data_tab_report_sub");
            // Forces the sub row visible whatever the Boolean source last said; a later false from
            // that source hides it again.
            subTabRow.setVisibility(View.VISIBLE);
            View adapterRoot = reportMainFragment.getView();
            DataTabLayout dataTabLayout = (DataTabLayout) (adapterRoot == null ? null : adapterRoot.findViewById(R.id.data_tab_report_sub));
            Context context = reportMainFragment.requireContext();
            // Only evaluationType.getType() reaches the new adapter. A null EvaluationType is not
            // checked and throws NullPointerException here. Selections go to
            // EvaluationTypeSelectAction for this fragment.
            dataTabLayout.setAdapter(new EvaluationTypeAdapter(context, evaluationType.getType(), new EvaluationTypeSelectAction(reportMainFragment)));
        }
    }
}
