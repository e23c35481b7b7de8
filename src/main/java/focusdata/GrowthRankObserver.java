/*
 * Two LiveData observers for the growth-ranking screen, picked by index. Index 0 installs a
 * period-tab adapter for a chosen class. Any other index lays out a ranking list: it fills the
 * three podium slots and hands the rest to a RecyclerView. It then publishes the list and a title
 * pair into the profile view model.
 */
package focusdata;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model2.GrowthRankModel;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.componentbase.domain.model.ClassModel;
import tech.velvivan.jalrivia.focusdata.ui.fragments.GrowthRankFragment;
import tech.velvivan.jalrivia.teacher.R;
import focusdata.ui.PeriodTabAdapter;
import focusdata.ui.RankListAdapter;

public final class GrowthRankObserver implements Observer {
    public final int i;
    public final GrowthRankFragment fragment;

    public GrowthRankObserver(GrowthRankFragment growthRankFragment, int i) {
        this.i = i;
        this.fragment = growthRankFragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (i) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((DataTabLayout) fragment.getView().findViewById(R.id.tab_rank)).setAdapter(new PeriodTabAdapter(fragment.requireContext(), new GrowthSubTabSetup(fragment, (ClassModel) it)));
            }
            default -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                List list = (List) it;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // Loading becomes true when the list has entries and false when it is empty. Here
                // ^ true is plain negation.
                fragment.getProfileViewModel().getLoading().setValue(list.isEmpty() ^ true);
                if (list.isEmpty() ^ true) {
                    fragment.bindFirstPlace((GrowthRankModel) list.get(0));
                    // The first place is selected by default for any non-empty list, which matches
                    // a tap on the first avatar.
                    fragment.selectRank(list, 0);
                    fragment.getView().findViewById(R.id.iv_first_avatar).setOnClickListener(new GrowthRankClickListener(fragment, list, 0));
                }
                else {
                    fragment.bindFirstPlace(null);
                    fragment.getView().findViewById(R.id.iv_first_avatar).setOnClickListener(null);
                }
                // Each slot is bound or cleared separately based on size. For example, a two-entry
                // list binds first and second, and clears the third slot's data and click listener
                // so nothing from an earlier list stays tappable.
                if (list.size() > 1) {
                    fragment.bindSecondPlace((GrowthRankModel) list.get(1));
                    fragment.getView().findViewById(R.id.iv_second_avatar).setOnClickListener(new GrowthRankClickListener(fragment, list, 1));
                }
                else {
                    fragment.bindSecondPlace(null);
                    fragment.getView().findViewById(R.id.iv_second_avatar).setOnClickListener(null);
                }
                if (list.size() > 2) {
                    fragment.bindThirdPlace((GrowthRankModel) list.get(2));
                    fragment.getView().findViewById(R.id.iv_third_avatar).setOnClickListener(new GrowthRankClickListener(fragment, list, 2));
                }
                else {
                    fragment.bindThirdPlace(null);
                    fragment.getView().findViewById(R.id.iv_third_avatar).setOnClickListener(null);
                }
                // the first three places are shown on the podium, the rest in the list
                List rest = list.size() > 3 ? list.subList(3, list.size()) : CollectionsKt.emptyList();
                ((RecyclerView) fragment.getView().findViewById(R.id.list_rank)).setAdapter(new RankListAdapter(fragment.requireContext(), rest, new GrowthRankDataHandler(fragment)));
                // The full list is published, podium entries included, not only the remainder
                // given to the RecyclerView.
                fragment.getProfileViewModel().getProfileList().setValue(list);
                // Title and subtitle are read from the fragment at this moment and wrapped as a
                // Kotlin Pair.
                fragment.getProfileViewModel().getProfilePair().setValue(new Pair(fragment.getTitle(), fragment.getSubtitle()));
            }
        }
    }
}
