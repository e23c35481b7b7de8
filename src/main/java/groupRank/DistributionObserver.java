/*
 * Binds live-class distribution data to the views of a `DistributionFragment` from a single
 * LiveData Observer. The `which` value picks what the emitted object is and which views it fills.
 * Value 0 fills the average-attention text. Value 1 rebuilds the tab strip. Value 2 updates the
 * pie chart and four count labels. Value 3 shows the teaching plan name. Any other value sets the
 * student count and sends the list to the rank adapter. Each view is looked up again through
 * `fragment.getView()`, so these updates depend on the fragment having a view when the data
 * arrives.
 */
package groupRank;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.liveclass.AttentionTab;
import app.liveclass.TabPagerAdapter;

import java.util.List;

import classroom.report.AttentionDistribution;
import classroom.report.TeachingPlanModel;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.liveclass.ui.fragments.DistributionFragment;
import tech.velvivan.jalrivia.liveclass.ui.widgets.LiveClassPieChart;
import tech.velvivan.jalrivia.teacher.R;

public final class DistributionObserver implements Observer {
    /**
     * Fixed at construction and compared on every change to decide how `obj` is cast.
     */
    public final int which;
    public final DistributionFragment fragment;

    public DistributionObserver(DistributionFragment distributionFragment, int i) {
        this.which = i;
        this.fragment = distributionFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            // Catches every value other than 0 to 3. The count label shows the list size, and the
            // same list goes to the rank adapter.
            default: {
                DistributionFragment fragment = this.fragment;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getView();
                ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.text_students_count))).setText(String.valueOf(list.size()));
                fragment.getRankAdapter().submitList(list);
                return;
            }
            // Chart work is posted to the pie chart's message queue, so it runs after the current
            // layout pass rather than inline.
            case 2: {
                DistributionFragment fragment = this.fragment;
                AttentionDistribution attentionDistribution = (AttentionDistribution) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View chartRoot = fragment.getView();
                ((LiveClassPieChart) (chartRoot == null ? null : chartRoot.findViewById(R.id.pie_chart))).post(new io.sentry.android.core.d_2(fragment, attentionDistribution));
                View highRoot = fragment.getView();
                ((AppCompatTextView) (highRoot == null ? null : highRoot.findViewById(R.id.tv_high_count))).setText(fragment.getString(R.string.liveclass_focus_high, Integer.valueOf(attentionDistribution.getHighNumber())));
                View mediumRoot = fragment.getView();
                ((AppCompatTextView) (mediumRoot == null ? null : mediumRoot.findViewById(R.id.tv_medium_count))).setText(fragment.getString(R.string.liveclass_focus_medium, Integer.valueOf(attentionDistribution.getMediumNumber())));
                View lowRoot = fragment.getView();
                ((AppCompatTextView) (lowRoot == null ? null : lowRoot.findViewById(R.id.tv_low_count))).setText(fragment.getString(R.string.liveclass_focus_low, Integer.valueOf(attentionDistribution.getLowNumber())));
                View failureRoot = fragment.getView();
                ((AppCompatTextView) (failureRoot != null ? failureRoot.findViewById(R.id.tv_non_contacted_count) : null)).setText(fragment.getString(R.string.liveclass_focus_failure, Integer.valueOf(attentionDistribution.getFailureNumber())));
                return;
            }
            // Shows the emitted Integer as text through `String.valueOf`.
            case 0: {
                Fragment fragment = this.fragment;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getView();
                ((AppCompatTextView) (view == null ? null : view.findViewById(R.id.text_average_attention))).setText(String.valueOf(num));
                return;
            }
            // Shows the emitted plan's name in the plan title label.
            case 3: {
                Fragment fragment = this.fragment;
                TeachingPlanModel teachingPlanItem = (TeachingPlanModel) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getView();
                ((AppCompatTextView) (view != null ? view.findViewById(R.id.tv_plan_name) : null)).setText(teachingPlanItem.getName());
                return;
            }
            case 1: {
                DistributionFragment fragment = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only an exact `Boolean.TRUE` enables every tab. False or null limits the strip
                // to `ALL` and `PERSONAL`.
                boolean allTabs = Intrinsics.areEqual(bool, Boolean.TRUE);
                // A new adapter is built on every emission and replaces the previous one. Tab
                // navigation goes through a `NavigateAction` bound to this fragment.
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragment.requireContext(), allTabs ? AttentionTab.values() : new AttentionTab[]{AttentionTab.ALL, AttentionTab.PERSONAL}, new NavigateAction(fragment));
                View view = fragment.getView();
                ((DataTabLayout) (view != null ? view.findViewById(R.id.group_tab) : null)).setAdapter(tabPagerAdapter);
                return;
            }
        }
    }
}
