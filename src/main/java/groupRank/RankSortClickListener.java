/*
 * Handles taps on the five sort headers of a `GroupRankFragment`, with `which` naming the header.
 * Values 0 to 3 are best, average, ratio and score, and any other value is coin. Each tap marks
 * only the tapped header as selected, picks a sort mode from that header's checkbox state, and
 * then calls `reapplyRankState`. The selection loop must run before the mode is set, so the header
 * highlight and the sort agree when the list is reapplied.
 */
package groupRank;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort;
import tech.velvivan.jalrivia.teacher.R;

public final class RankSortClickListener implements View.OnClickListener {
    /**
     * Fixed per listener instance, so each header gets its own listener with its own value.
     */
    public final int which;
    public final GroupRankFragment fragment;

    public RankSortClickListener(GroupRankFragment groupRankFragment, int i) {
        this.which = i;
        this.fragment = groupRankFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                GroupRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Every header is compared with the view found for the tapped id. Only that one
                // ends `selected = true`, and the rest are cleared.
                View[] headerViews = fragment.getHeaderViews();
                int length = headerViews.length;
                int index = 0;
                while (index < length) {
                    View headerView = headerViews[index];
                    index++;
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_best)));
                }
                View root = fragment.getView();
                // A checked box gives `BEST`, and an unchecked one gives `BEST_ASC`. Because the
                // box toggles on each tap, repeated taps switch between the two.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_best) : null)).isChecked() ? SummarySort.BEST : SummarySort.BEST_ASC;
                // Called last so the list is rebuilt with the mode just stored.
                fragment.reapplyRankState();
                return;
            }
            case 1: {
                GroupRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View[] headerViews = fragment.getHeaderViews();
                int length = headerViews.length;
                int index = 0;
                while (index < length) {
                    View headerView = headerViews[index];
                    index++;
                    View root = fragment.getView();
                    // The same pattern for the average header. Here the mode choice is `ATTENTION`
                    // or `ATTENTION_ASC`.
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_average)));
                }
                View root = fragment.getView();
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_average) : null)).isChecked() ? SummarySort.ATTENTION : SummarySort.ATTENTION_ASC;
                fragment.reapplyRankState();
                return;
            }
            case 2: {
                GroupRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View[] headerViews = fragment.getHeaderViews();
                int length = headerViews.length;
                int index = 0;
                while (index < length) {
                    View headerView = headerViews[index];
                    index++;
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_ratio)));
                }
                View root = fragment.getView();
                // For example, an unchecked ratio box leaves `sortMode` at `RATIO_ASC`.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_ratio) : null)).isChecked() ? SummarySort.RATIO : SummarySort.RATIO_ASC;
                fragment.reapplyRankState();
                return;
            }
            case 3: {
                GroupRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View[] headerViews = fragment.getHeaderViews();
                int length = headerViews.length;
                int index = 0;
                while (index < length) {
                    View headerView = headerViews[index];
                    index++;
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_score)));
                }
                View root = fragment.getView();
                // The score header switches between `SCORE` and `SCORE_ASC`.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_score) : null)).isChecked() ? SummarySort.SCORE : SummarySort.SCORE_ASC;
                fragment.reapplyRankState();
                return;
            }
            // Covers 4 and any other value: the coin header. It switches between `REWARD` and
            // `REWARD_ASC`.
            default: {
                GroupRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View[] headerViews = fragment.getHeaderViews();
                int length = headerViews.length;
                int index = 0;
                while (index < length) {
                    View headerView = headerViews[index];
                    index++;
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_coin)));
                }
                View root = fragment.getView();
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_coin) : null)).isChecked() ? SummarySort.REWARD : SummarySort.REWARD_ASC;
                fragment.reapplyRankState();
                return;
            }
        }
    }
}
