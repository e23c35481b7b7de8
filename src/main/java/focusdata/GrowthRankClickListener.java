/*
 * Handles clicks on the three podium avatars. It forwards the stored place index and the captured
 * ranking list to the fragment's selectRank, so a tap selects that place.
 */
package focusdata;

import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthRankFragment;

public final class GrowthRankClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are passed through unchanged, and every other value selects place 2.
     */
    public final int i;
    public final GrowthRankFragment fragment;
    /**
     * GrowthRankObserver passes the same list it binds the podium from, so each index matches the
     * place it was attached to.
     */
    public final List list;

    public GrowthRankClickListener(GrowthRankFragment growthRankFragment, List list, int i) {
        this.i = i;
        this.fragment = growthRankFragment;
        this.list = list;
    }

    @Override
    public final void onClick(View it) {
        switch (this.i) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                fragment.selectRank(list, 0);
            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                fragment.selectRank(list, 1);
            }
            default -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                fragment.selectRank(list, 2);
            }
        }
    }
}
