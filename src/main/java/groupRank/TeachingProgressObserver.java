/*
 * Handles two LiveData streams on the teaching-progress screen, chosen by the constructor's mode.
 * Mode 0 receives a teaching plan and shows the plan's name. It then picks a layout for the
 * progress list by item count and binds a fresh adapter and connector decoration. Finally it
 * selects one plan item in the fragment's view model: either the fragment's selected tab or the
 * last finished item. Any other mode shows or hides a progress indicator from a Boolean.
 */
package groupRank;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.liveclass.PlanProgressAdapter;
import classroom.report.TeachingPlanModel;
import kotlin.collections.IntIterator;
import liveclass.ui.ConnectorItemDecoration;
import app.text.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.liveclass.ui.fragments.TeachingProgressFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class TeachingProgressObserver implements Observer {
    public final int mode;
    public final TeachingProgressFragment fragment;

    @Override
        public final void onChanged(Object obj) {
            // Mode 0 expects TeachingPlanModel values and any other mode expects Boolean values,
            // since each branch casts without checking.
            switch (this.mode) {
                case 0:
                    TeachingProgressFragment teachingProgressFragment = this.fragment;
                    TeachingPlanModel it = (TeachingPlanModel) obj;
                    Intrinsics.checkNotNullParameter(teachingProgressFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    ((AppCompatTextView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.tv_plan_name))).setText(it.getName());
                    // With 8 or fewer items, the list lays them out in one non-wrapping flexbox
                    // row spread across the width; with 9 or more it switches to a horizontally
                    // scrolling linear list. For example, 8 items give the flexbox and 9 give the
                    // linear list.
                    if (it.getItems().size() <= 8) {
                        RecyclerView recyclerView = (RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress));
                        // A new layout manager is created on every plan update, replacing any set
                        // by an earlier one.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(teachingProgressFragment.requireContext(), FlexDirection.ROW, FlexWrap.NOWRAP);
                        // Justify content is set to SPACE_BETWEEN and the layout requested only when
                        // the value differs, so an unchanged value triggers nothing.
                        if (layoutManager.getJustifyContent() != JustifyContent.SPACE_BETWEEN) {
                            layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
                            layoutManager.requestLayout();
                        }
                        recyclerView.setLayoutManager(layoutManager);
                    } else {
                        RecyclerView recyclerView = (RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress));
                        teachingProgressFragment.requireContext();
                        recyclerView.setLayoutManager(new LinearLayoutManager(teachingProgressFragment.requireContext(), LinearLayoutManager.HORIZONTAL, false));
                    }
                    RecyclerView recyclerView5 = (RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress));
                    // The adapter gets the plan items, the fragment's selectedTab and a listener
                    // bound to the same fragment; the 8 here is the same value as the item
                    // threshold used above.
                    recyclerView5.setAdapter(new PlanProgressAdapter(teachingProgressFragment.requireContext(), it.getItems(), true, teachingProgressFragment.selectedTab, 8, new ProgressItemSelectedListener(teachingProgressFragment)));
                    // Removes decorations left by earlier updates before the new connector
                    // decoration is added; the index range is built once, from the count read
                    // before the loop starts.
                    Iterator decorationIndices = AppUtilsKt.until(0, ((RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress))).getItemDecorationCount()).iterator();
                    while (decorationIndices.hasNext()) {
                        int nextInt = ((IntIterator) decorationIndices).nextInt();
                        RecyclerView recyclerView7 = (RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress));
                        recyclerView7.removeItemDecorationAt(nextInt);
                    }
                    RecyclerView recyclerView9 = (RecyclerView) (teachingProgressFragment.getView() == null ? null : teachingProgressFragment.getView().findViewById(R.id.list_plan_progress));
                    // The connector decoration is given the whole plan model, not just its items.
                    recyclerView9.addItemDecoration(new ConnectorItemDecoration(teachingProgressFragment.requireContext(), it));
                    TeachingPlanModel.Item teachingPlanItem = null;
                    // Without a selected tab, fall back to the last finished item
                    if (teachingProgressFragment.selectedTab == -1) {
                        List<TeachingPlanModel.Item> items = it.getItems();
                        // Starting the iterator at size walks the list backwards from its last
                        // element, so the first finished item met is the latest one. For example,
                        // finished flags [true, true, false] select the second item; with none
                        // finished, nothing is selected.
                        ListIterator<TeachingPlanModel.Item> listIterator = items.listIterator(items.size());
                        while (true) {
                            if (listIterator.hasPrevious()) {
                                TeachingPlanModel.Item previous = listIterator.previous();
                                if (previous.getFinished()) {
                                    teachingPlanItem = previous;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Any value other than -1 is used directly as an index, so selectedTab
                        // must lie within the item list.
                        teachingPlanItem = it.getItems().get(teachingProgressFragment.selectedTab);
                    }
                    if (teachingPlanItem != null) {
                        // The view model is told only when an item was found.
                        teachingProgressFragment.getViewModel().selectPlanItem(teachingPlanItem);
                    }
                    return;
                // Handles the progress indicator's Boolean stream.
                default:
                    TeachingProgressFragment teachingProgressFragment2 = this.fragment;
                    Boolean visible = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(teachingProgressFragment2, "this$0");
                    View view = teachingProgressFragment2.getView() == null ? null : teachingProgressFragment2.getView().findViewById(R.id.progress_indicator);
                    Intrinsics.checkNotNullExpressionValue(view, "progress_indicator");
                    // Only Boolean.TRUE shows the indicator (VISIBLE). Both false and null hide it
                    // (GONE).
                    view.setVisibility(Intrinsics.areEqual(visible, Boolean.TRUE) ? View.VISIBLE : View.GONE);
                    return;
            }
        }

        /**
         * Keeps the fragment and the mode; mode 0 selects the plan branch and every other value
         * selects the indicator branch.
         */
        public TeachingProgressObserver(TeachingProgressFragment teachingProgressFragment, int i) {
            this.mode = i;
            this.fragment = teachingProgressFragment;
    }
}
