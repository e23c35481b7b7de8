/*
 * Serves three LiveData streams of a class-ranking screen, picked by the index i given at
 * construction. Index 0 shows or hides the loading indicator. Index 1 shows either the no-data
 * layout or the student ranking list. Any other index reacts to a chosen class: it marks loading
 * and launches a coroutine for that class's ranking. Because the default branch sets the view
 * model's loading value to true, an index-0 observer watching that value shows the indicator
 * before the fetch runs.
 */
package focusdata;

import android.view.View;
import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import tech.velvivan.componentbase.domain.model.ClassModel;
import tech.velvivan.jalrivia.focusdata.ui.fragments.ClassRankFragment;
import tech.velvivan.jalrivia.teacher.R;
import focusdata.ui.StudentRankAdapter;
import app.focusdata.viewmodel.ClassRankViewModel;
import app.focusdata.viewmodel.StudentRankDataCoroutine;

public final class ClassRankObserver implements Observer {
    /**
     * Selects the branch of onChanged, and every value other than 0 and 1 takes the default
     * branch. The observed value's type must match the index, or the cast throws
     * ClassCastException.
     */
    public final int i;
    public final ClassRankFragment fragment;

    public ClassRankObserver(ClassRankFragment classRankFragment, int i) {
        this.i = i;
        this.fragment = classRankFragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (i) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // True shows the indicator and false hides it with GONE, so it takes no layout
                // space. A null value would throw on unboxing.
                fragment.getView().findViewById(R.id.focus_loading).setVisibility(((Boolean) it).booleanValue() ? View.VISIBLE : View.GONE);
            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                List students = (List) it;
                // Null and empty lists are treated alike. Both show the no-data layout and leave
                // the list's earlier layout manager and adapter in place.
                boolean noData = students == null || students.isEmpty();
                if (noData) {
                    fragment.getView().findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
                }
                else {
                    fragment.getView().findViewById(R.id.layout_no_data).setVisibility(View.GONE);
                    ((RecyclerView) fragment.getView().findViewById(R.id.list_student_rank)).setLayoutManager(new LinearLayoutManager(fragment.requireContext(), RecyclerView.VERTICAL, false));
                    RecyclerView recyclerView = (RecyclerView) fragment.getView().findViewById(R.id.list_student_rank);
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    // A new adapter and click handler are built on each non-empty emission,
                    // replacing any adapter set by an earlier one.
                    recyclerView.setAdapter(new StudentRankAdapter(context, students, new ClassRankClickHandler(fragment)));
                }
            }
            default -> {
                ClassModel classModel = (ClassModel) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ClassRankViewModel viewModel = fragment.getViewModel();
                long classId = classModel.getClassId();
                // Loading is set before the launch so it is already true while the coroutine runs.
                // The job runs in the view model's scope, so it is cancelled when the view model
                // is cleared.
                viewModel.getLoading().setValue(Boolean.TRUE);
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StudentRankDataCoroutine(viewModel, classId, null));
            }
        }
    }
}
