/*
 * Updates the teaching-summary screen from two LiveData streams chosen by the constructor's mode.
 * Mode 0 writes a String into the plan-name label, and any other mode toggles the summary
 * indicator from a Boolean.
 */
package groupRank;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.liveclass.ui.fragments.TeachingSummaryFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class TeachingSummaryObserver implements Observer {
    public final int mode;
    public final TeachingSummaryFragment fragment;

    @Override
        public final void onChanged(Object obj) {
            switch (this.mode) {
                case 0:
                    TeachingSummaryFragment teachingSummaryFragment = this.fragment;
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(teachingSummaryFragment, "this$0");
                    AppCompatTextView appCompatTextView = (AppCompatTextView) (teachingSummaryFragment.getView() == null ? null : teachingSummaryFragment.getView().findViewById(R.id.tv_plan_name));
                    // A null name clears the label to an empty string instead of passing null to
                    // setText.
                    if (it == null) {
                        it = "";
                    }
                    appCompatTextView.setText(it);
                    return;
                default:
                    TeachingSummaryFragment teachingSummaryFragment2 = this.fragment;
                    Boolean visible = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(teachingSummaryFragment2, "this$0");
                    View view = teachingSummaryFragment2.getView() == null ? null : teachingSummaryFragment2.getView().findViewById(R.id.summary_indicator);
                    Intrinsics.checkNotNullExpressionValue(view, "summary_indicator");
                    // Only Boolean.TRUE makes the indicator VISIBLE; false and null both set it to
                    // GONE, which also removes it from the layout.
                    view.setVisibility(Intrinsics.areEqual(visible, Boolean.TRUE) ? View.VISIBLE : View.GONE);
                    return;
            }
        }

        /**
         * The mode is fixed here, so one instance handles one stream's value type for its whole
         * life.
         */
        public TeachingSummaryObserver(TeachingSummaryFragment teachingSummaryFragment, int i) {
            this.mode = i;
            this.fragment = teachingSummaryFragment;
    }
}
