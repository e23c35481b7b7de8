/*
 * Applies LiveData results to a `PersonalRankFragment` from one Observer, with `which` choosing
 * the branch. Value 0 stores the class id, and value 1 rebuilds the rank list from a pair of rows
 * and plan item. Any other value handles a reward result: a null student shows a failure toast,
 * and otherwise only that student's row is refreshed in the rank adapter.
 */
package groupRank;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.liveclass.ProgressRankAdapter;
import classroom.report.StudentModel;
import classroom.report.TeachingPlanModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import tech.velvivan.jalrivia.teacher.R;

public final class RewardRankObserver implements Observer {
    public final int which;
    public final PersonalRankFragment fragment;

    public RewardRankObserver(PersonalRankFragment personalRankFragment, int i) {
        this.which = i;
        this.fragment = personalRankFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0: {
                PersonalRankFragment fragment = this.fragment;
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Only stored for later use. No view is updated here.
                fragment.classId = it;
                return;
            }
            case 1: {
                PersonalRankFragment fragment = this.fragment;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // First is the row list and second is the plan item, with the flag passed as
                // false.
                fragment.updateRankList((List) pair.getFirst(), (TeachingPlanModel.Item) pair.getSecond(), false);
                return;
            }
            default: {
                PersonalRankFragment fragment = this.fragment;
                StudentModel studentModel = (StudentModel) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Null is the failure signal, so no row is touched in that case.
                if (studentModel == null) {
                    Toast.makeText(fragment.requireContext(), R.string.liveclass_reward_failure, Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressRankAdapter rankAdapter = fragment.rankAdapter;
                // Throws Kotlin's uninitialized-property exception if the adapter was never set.
                if (rankAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                    throw null;
                }
                int position = rankAdapter.getItemPosition(studentModel);
                // A student not in the current list gives a negative position, and nothing is
                // refreshed.
                if (position >= 0) {
                    RecyclerView.Adapter adapter = fragment.rankAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rankAdapter");
                        throw null;
                    }
                    adapter.notifyItemChanged(position);
                }
                return;
            }
        }
    }
}
