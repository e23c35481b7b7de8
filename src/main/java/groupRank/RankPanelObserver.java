/*
 * Applies LiveData results to a `GroupRankFragment` from one Observer, with `which` choosing the
 * branch. Value 0 stores pending text. Value 1 fills the group list once. Value 2 shows or
 * dismisses the loading dialog. Any other value rebuilds the rank list from a pair of rows and
 * plan item.
 */
package groupRank;

import androidx.lifecycle.Observer;

import java.util.List;

import app.base.BaseFragment;
import classroom.report.TeachingPlanModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class RankPanelObserver implements Observer {
    public final int which;
    public final GroupRankFragment fragment;

    public RankPanelObserver(GroupRankFragment groupRankFragment, int i) {
        this.which = i;
        this.fragment = groupRankFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 1: {
                GroupRankFragment fragment = this.fragment;
                List it = (List) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Groups are taken only while the fragment's list is still empty. Once filled,
                // later emissions are ignored. An empty emission leaves it empty, so a later list
                // can still fill it.
                if (!fragment.groups.isEmpty()) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(it, "it");
                fragment.groups = it;
                return;
            }
            // Reached for every value except 0, 1 and 2. The pair's first item is the row list and
            // its second is the plan item, with the flag passed as false.
            default: {
                GroupRankFragment fragment = this.fragment;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.refreshRankList((List) pair.getFirst(), (TeachingPlanModel.Item) pair.getSecond(), false);
                return;
            }
            case 2: {
                BaseFragment fragment = this.fragment;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // True shows the loading dialog and false dismisses it, so a matching false must
                // follow each true.
                if (it.booleanValue()) {
                    fragment.showLoadingDialog();
                    return;
                } else {
                    fragment.dismissLoadingDialog();
                    return;
                }
            }
            case 0: {
                GroupRankFragment fragment = this.fragment;
                String pendingText = (String) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(pendingText, "it");
                // Only stored here. Nothing is drawn from this branch.
                fragment.pendingText = pendingText;
                return;
            }
        }
    }
}
