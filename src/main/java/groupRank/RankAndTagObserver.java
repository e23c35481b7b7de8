/*
 * Serves two unrelated LiveData callbacks, and the constructor used fixes which one runs. The
 * group-rank constructor sets `which` to 0 and captures a group row and a personal row. A true
 * result refreshes those two rows in the fragment's rank adapter, and false shows a reward-failure
 * toast. The feedback constructor sets `which` to 1 and captures two color lists. Each emitted tag
 * list becomes checkable chips added to the activity's tag group. `host`, `first` and `second` are
 * untyped and cast per branch, so each branch relies on the pairing its constructor set.
 */
package groupRank;

import android.content.res.ColorStateList;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import app.liveclass.RankAdapter;
import app.courseware.ui.DispatchClickListener;
import classroom.report.GroupRank;
import classroom.report.PersonalRank;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.preference.data.model.FeedbackTag;
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class RankAndTagObserver implements Observer {
    public final int which;
    /**
     * Owner of the UI being updated: a `GroupRankFragment` for branch 0, a `FeedbackActivity`
     * otherwise.
     */
    public final Object host;
    /**
     * Captured value: the `GroupRank` in branch 0, the chip background colors in the feedback
     * branch.
     */
    public final Object first;
    /**
     * Captured value: the `PersonalRank` in branch 0, the chip text colors in the feedback branch.
     */
    public final Object second;

    public RankAndTagObserver(GroupRankFragment groupRankFragment, GroupRank groupRank, PersonalRank personalRank) {
        this.which = 0;
        this.host = groupRankFragment;
        this.first = groupRank;
        this.second = personalRank;
    }

    public RankAndTagObserver(FeedbackActivity feedbackActivity, ColorStateList colorStateList, ColorStateList colorStateList2) {
        this.which = 1;
        this.host = feedbackActivity;
        this.first = colorStateList;
        this.second = colorStateList2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0: {
                GroupRankFragment fragment = (GroupRankFragment) this.host;
                GroupRank groupRank = (GroupRank) this.first;
                PersonalRank personalRank = (PersonalRank) this.second;
                Boolean success = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(groupRank, "$groupRank");
                Intrinsics.checkNotNullParameter(personalRank, "$personalRank");
                Intrinsics.checkNotNullExpressionValue(success, "success");
                // The Boolean is unboxed here, and the non-null check just above guarantees a
                // value.
                if (success) {
                    RankAdapter rankAdapter = fragment.rankAdapter;
                    // `rankAdapter` is read again before each use. If it was never set, Kotlin's
                    // uninitialized-property exception is thrown.
                    if (rankAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                        throw null;
                    }
                    int groupPosition = rankAdapter.getItemPosition(groupRank);
                    // A negative position skips the refresh, so a reward for a row not in the
                    // current list changes nothing on screen.
                    if (groupPosition >= 0) {
                        RecyclerView.Adapter groupAdapter = fragment.rankAdapter;
                        if (groupAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                            throw null;
                        }
                        // Only the changed row is rebound, not the whole list.
                        groupAdapter.notifyItemChanged(groupPosition);
                    }
                    RankAdapter personalRankAdapter = fragment.rankAdapter;
                    if (personalRankAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                        throw null;
                    }
                    // The personal row is looked up separately, so one result can refresh zero,
                    // one or two rows.
                    int personalPosition = personalRankAdapter.getItemPosition(personalRank);
                    if (personalPosition >= 0) {
                        RecyclerView.Adapter personalAdapter = fragment.rankAdapter;
                        if (personalAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                            throw null;
                        }
                        personalAdapter.notifyItemChanged(personalPosition);
                    }
                } else {
                    // Shown in place of any row refresh when the reward call reports failure.
                    Toast.makeText(fragment.requireContext(), R.string.liveclass_reward_failure, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                FeedbackActivity activity = (FeedbackActivity) this.host;
                ColorStateList chipBackgroundColor = (ColorStateList) this.first;
                ColorStateList textColors = (ColorStateList) this.second;
                List<FeedbackTag> tags = (List) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(chipBackgroundColor, "$chipBackgroundColor");
                Intrinsics.checkNotNullParameter(textColors, "$textColors");
                Intrinsics.checkNotNullExpressionValue(tags, "it");
                // One checkable chip per feedback tag
                for (FeedbackTag tag : tags) {
                    Chip chip = new Chip(activity, null);
                    chip.setCheckable(true);
                    // `setPadding` takes pixels, while `setTextSize(float)` below uses scaled
                    // pixels, so these two sizes scale differently.
                    chip.setPadding(18, 8, 18, 8);
                    chip.setText(tag.getLabel());
                    chip.setChipBackgroundColor(chipBackgroundColor);
                    chip.setTextColor(textColors);
                    chip.setTextSize(18.0f);
                    // The tag object rides on the chip, and its hash code becomes the chip's view
                    // id within the group.
                    chip.setTag(tag);
                    chip.setId(tag.hashCode());
                    chip.setOnClickListener(new DispatchClickListener(activity, chip));
                    ((ChipGroup) activity.findViewById(R.id.flex_tag)).addView(chip);
                }
                return;
            }
        }
    }
}
