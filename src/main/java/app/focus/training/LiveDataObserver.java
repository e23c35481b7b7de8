/*
 * One observer class serves two LiveData streams, and kind decides how onChanged casts each value.
 * For a BaseCourseActivity it receives an Integer time, passes it to the activity's reward
 * callback, and finishes the training task at 0 when flag is set. For a ReportMainFragment it
 * receives the group course list, installs a SelectableItemAdapter on the report sub tab layout,
 * and, when the fragment's args carry a positive category id, checks the matching tab and opens
 * that category's history report.
 */
package app.focus.training;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.report.adapter.SelectableItemAdapter;
import app.report.ui.PromoteTypeSelectAction;

import focus.model.GroupCourseModel;

import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.componentbase.data.model.TrainingType;
import tech.velvivan.jalrivia.report.ui.fragment.ReportMainFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class LiveDataObserver implements Observer<Object> {
    // 0: owner is a BaseCourseActivity, 1: owner is a ReportMainFragment
    public final int kind;
    public final boolean flag;
    public final Object owner;

    public LiveDataObserver(BaseCourseActivity baseCourseActivity, boolean flag) {
        kind = 0;
        this.owner = baseCourseActivity;
        this.flag = flag;
    }
    public LiveDataObserver(boolean flag, ReportMainFragment reportMainFragment) {
        kind = 1;
        this.flag = flag;
        this.owner = reportMainFragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        switch (kind) {
            case 0:
                // The casts assume the stream type that matches kind. A value of another type
                // throws ClassCastException here.
                LiveDataObserver.onTimeChanged(((BaseCourseActivity)owner), flag, ((Integer)obj));
                break;
            default:
                LiveDataObserver.onGroupCoursesChanged((ReportMainFragment)owner, flag, ((List)obj));
                break;
        }
    }

    private static void onTimeChanged(final BaseCourseActivity activity, final boolean finishAtZero, final Integer time) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Function1<Integer, Unit> rewardCallback = activity.getRewardCallback();
        Intrinsics.checkNotNullExpressionValue(time, "time");
        rewardCallback.invoke(time);
        // checkNotNullExpressionValue above throws on a null time before this unboxing. With
        // finishAtZero false, the task keeps running even when time reaches 0.
        if (finishAtZero && time == 0) {
            activity.finishTrainingTask();
        }
    }

    private static void onGroupCoursesChanged(ReportMainFragment fragment, boolean flag, List<GroupCourseModel> groupCourseModels) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(groupCourseModels, "groupCourseModels");
        // flag is passed straight to the adapter, and PromoteTypeSelectAction gets the fragment so
        // it can handle tab selections.
        SelectableItemAdapter selectableItemAdapter = new SelectableItemAdapter(groupCourseModels, flag, new PromoteTypeSelectAction(fragment));
        View view = fragment.getView();
        ((DataTabLayout)(view == null ? null : view.findViewById(R.id.data_tab_report_sub))).setAdapter(selectableItemAdapter);
        if (fragment.getArgs().getExtraCategoryId() > 0) {
            Iterator<GroupCourseModel> iterator = groupCourseModels.iterator();
            // Example: categories [3, 7, 9] with extra id 7 give index 1, and extra id 5 gives -1.
            int index = 0;
            // position of the preselected category, -1 when it is not in the list
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                boolean matches = iterator.next().getCategory() == fragment.getArgs().getExtraCategoryId();
                if (matches) break;
                ++index;
            }
            View rootView = fragment.getView();
            ((DataTabLayout)(rootView != null ? rootView.findViewById(R.id.data_tab_report_sub) : null)).checkTab(index);
            // Navigation uses the category id from the args, not the list entry. So it runs even
            // when index is -1 and no tab was checked.
            fragment.navigateToHistoryReport(TrainingType.PROMOTE.getType(), fragment.getArgs().getExtraCategoryId(), ReportMainFragment.DEFAULT_FLAG);
        }
    }
}
