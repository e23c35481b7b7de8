/*
 * Handles taps on the five sort headers of a `PersonalRankFragment`, with `which` naming the
 * header. Values 0 to 3 are best, average, ratio and score, and any other value is coin. Each tap
 * highlights only the tapped header, sets `sortMode` from that header's checkbox state, and then
 * calls `refreshRank` so the list is redrawn in the new order.
 */
package groupRank;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.liveclass.ui.fragments.SummarySort;
import tech.velvivan.jalrivia.teacher.R;

public final class SortHeaderClickListener implements View.OnClickListener {
    public final int which;
    /**
     * Target fragment whose header selection and `sortMode` are changed on every tap.
     */
    public final PersonalRankFragment fragment;

    public SortHeaderClickListener(PersonalRankFragment personalRankFragment, int i) {
        this.which = i;
        this.fragment = personalRankFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                PersonalRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each header is selected only if it equals the view found for the tapped id, so
                // exactly that header stays highlighted.
                for (View headerView : fragment.getHeaderViews()) {
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_best)));
                }
                View root = fragment.getView();
                // Checked gives `BEST` and unchecked gives `BEST_ASC`. The box toggles per tap, so
                // taps switch between them.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_best) : null)).isChecked() ? SummarySort.BEST : SummarySort.BEST_ASC;
                // Runs after `sortMode` is set, so the refresh uses the new mode.
                fragment.refreshRank();
                return;
            }
            case 1: {
                PersonalRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                for (View headerView : fragment.getHeaderViews()) {
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_average)));
                }
                View root = fragment.getView();
                // The average header maps checked to `ATTENTION` and unchecked to `ATTENTION_ASC`.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_average) : null)).isChecked() ? SummarySort.ATTENTION : SummarySort.ATTENTION_ASC;
                fragment.refreshRank();
                return;
            }
            case 2: {
                PersonalRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                for (View headerView : fragment.getHeaderViews()) {
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_ratio)));
                }
                View root = fragment.getView();
                // For example, a checked ratio box yields `RATIO`, and the next tap unchecks it to
                // give `RATIO_ASC`.
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_ratio) : null)).isChecked() ? SummarySort.RATIO : SummarySort.RATIO_ASC;
                fragment.refreshRank();
                return;
            }
            case 3: {
                PersonalRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same effect as the for-each loops in the other branches, written with an
                // explicit index.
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
                fragment.refreshRank();
                return;
            }
            // Covers 4 and any other value: the coin header, which switches between `REWARD` and
            // `REWARD_ASC`.
            default: {
                PersonalRankFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                for (View headerView : fragment.getHeaderViews()) {
                    View root = fragment.getView();
                    headerView.setSelected(Intrinsics.areEqual(headerView, root == null ? null : root.findViewById(R.id.tv_header_coin)));
                }
                View root = fragment.getView();
                fragment.sortMode = ((AppCompatCheckBox) (root != null ? root.findViewById(R.id.tv_header_coin) : null)).isChecked() ? SummarySort.REWARD : SummarySort.REWARD_ASC;
                fragment.refreshRank();
                return;
            }
        }
    }
}
