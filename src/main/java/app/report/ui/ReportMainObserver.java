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

/**
 * Dispatches LiveData changes for ReportMainFragment. caseId 0 expects a TrainingType, 1 a
 * Boolean, and any other value an EvaluationType.
 */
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
        int i = this.caseId;
        View view = null;
        if (i == 0) {
            ReportMainFragment reportMainFragment = this.fragment;
            TrainingType trainingType = (TrainingType) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment, "this$0");
            Context context = reportMainFragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trainingType, "it");
            TrainingTypeAdapter trainingTypeAdapter = new TrainingTypeAdapter(context, trainingType, new RotationEvent(reportMainFragment));
            // Requires fragment.getView(). If it is null, view stays null and the setAdapter call throws
            // NullPointerException.
            View view2 = reportMainFragment.getView();
            if (view2 != null) {
                view = view2.findViewById(R.id.data_tab_report_main);
            }
            ((DataTabLayout) view).setAdapter(trainingTypeAdapter);
        } else if (i == 1) {
            ReportMainFragment reportMainFragment2 = this.fragment;
            Boolean bool = (Boolean) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment2, "this$0");
            View view3 = reportMainFragment2.getView();
            if (view3 != null) {
                view = view3.findViewById(R.id.data_tab_report_sub);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "data_tab_report_sub");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
            // true shows the sub tab row (View.VISIBLE, 0), and false removes it from layout
            // (View.GONE, 8).
            view.setVisibility(!bool.booleanValue() ? 8 : 0);
        } else {
            ReportMainFragment reportMainFragment3 = this.fragment;
            EvaluationType evaluationType = (EvaluationType) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reportMainFragment3, "this$0");
            View view4 = reportMainFragment3.getView();
            View findViewById = view4 == null ? null : view4.findViewById(R.id.data_tab_report_sub);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "data_tab_report_sub");
            // The sub tab row is made visible before its adapter is replaced, whatever case 1 last
            // set.
            findViewById.setVisibility(View.VISIBLE);
            View view5 = reportMainFragment3.getView();
            DataTabLayout dataTabLayout = (DataTabLayout) (view5 == null ? null : view5.findViewById(R.id.data_tab_report_sub));
            Context context2 = reportMainFragment3.requireContext();
            dataTabLayout.setAdapter(new EvaluationTypeAdapter(context2, evaluationType.getType(), new EvaluationTypeSelectAction(reportMainFragment3)));
        }
    }
}
