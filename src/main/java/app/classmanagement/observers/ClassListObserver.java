/*
 * Turns LiveData updates from the class list screen into UI changes, with one observer class
 * serving three roles picked by the kind value given at construction. Kind 0 takes a Boolean
 * loading flag and shows or dismisses the fragment's loading dialog. Kind 1 takes the class list
 * and installs a fresh adapter on the list view. Any other kind takes the class list and rebinds
 * the add-class button's click listener. The payload type must match the kind, since onChanged
 * casts without checking.
 */
package app.classmanagement.observers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.BaseFragment;
import app.classmanagement.ClassListAdapter;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.classmanagement.ui.fragment.ClassListFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class ClassListObserver implements Observer {
public final int kind;
public final ClassListFragment fragment;

public ClassListObserver(ClassListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        }

@Override public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                BaseFragment fragment = this.fragment;
                Boolean isLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                if (isLoading.booleanValue()) {
                    fragment.showLoadingDialog();
                    return;
                } else {
                    fragment.dismissLoadingDialog();
                    return;
                }
            case 1:
                Fragment fragment2 = this.fragment;
                List classList = (List) obj;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                View view = fragment2.getView();
                // The fragment must have a view here; with none, recyclerView is null and the
                // setAdapter call below throws.
                RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.list_class));
                Context context = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(classList, "it");
                // A new adapter is built on every update rather than the old one being refreshed,
                // so the list is redrawn from the new data each time.
                ClassListAdapter classListAdapter = new ClassListAdapter(context, classList);
                recyclerView.setAdapter(classListAdapter);
                return;
            default:
                ClassListFragment fragment3 = this.fragment;
                List classList2 = (List) obj;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                View root = fragment3.getView();
                View addClassTv = root == null ? null : root.findViewById(R.id.tv_add_class);
                Intrinsics.checkNotNullExpressionValue(addClassTv, "tv_add_class");
                // The listener is replaced on each emission so that a click works with the latest
                // class list, which is passed in along with the fragment and 1000L.
                addClassTv.setOnClickListener(new DebouncedClickListener(1000L, fragment3, classList2));
                return;
        }
        }
}
