/*
 * Observes category data for a training category fragment; kind picks the reaction. Kind 0 shows
 * subcategory tabs with the selected index from the training view model. Kind 1 toggles the
 * loading indicator. Kinds 2 and 3 launch lifecycle-scoped coroutines to refresh subcategories or
 * favourites. Kind 4 reloads the training page when the joined state changes for the current
 * category. Other kinds toast and reapply the category after a successful subscription.
 */
package app.training;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import app.training2.TrainingCategoryViewModel;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.teacher.R;
import training.ui.adapter.StringTabProvider;

public final class TrainingPanelObserver implements Observer {
  public final CommonCategoryFragment owner;
  public final int kind;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0: {
        CommonCategoryFragment owner = this.owner;
        List list = (List) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        TrainingCategoryViewModel trainingModel = owner.getTrainingViewModel();
        int selectedCategoryIndex = trainingModel.selectedIndex;
        View view = owner.getView();
        View tabSubCategory = view == null ? null : view.findViewById(R.id.tab_training_group);
        Intrinsics.checkNotNullExpressionValue(tabSubCategory, "tab_training_group");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // 8 and 0 are View.GONE and View.VISIBLE, so an empty list removes the tab row and any
        // other list shows it.
        tabSubCategory.setVisibility(list.isEmpty()  ? 8 : 0);
        View view2 = owner.getView();
        DataTabLayout tabSubCategory1 = (DataTabLayout) (view2 == null ? null
          : view2.findViewById(R.id.tab_training_group));
        // selectedIndex is read before the provider is built and passed to it with the list and a
        // selector bound to this fragment.
        StringTabProvider adapter = new StringTabProvider(list, selectedCategoryIndex, new SubcategoryTabSelector(owner));
        tabSubCategory1.setAdapter(adapter);
        break;
      }

      case 1: {
        Fragment fragment = owner;
        Boolean value2 = (Boolean) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        View view = fragment.getView();
        View focusLoading = view == null ? null : view.findViewById(R.id.focus_loading);
        Intrinsics.checkNotNullExpressionValue(focusLoading, "focus_loading");
        Intrinsics.checkNotNullExpressionValue(value2, "showLoading");
        // true gives 0 (VISIBLE), and false gives 8 (GONE).
        focusLoading.setVisibility(value2.booleanValue() ? 0 : 8);
        break;
      }

      case 2: {
        CommonCategoryFragment owner = this.owner;
        List category = (List) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(category, "list");
        // The work runs in a coroutine in the fragment's lifecycle scope with default start. So
        // the observer returns at once, and the task is cancelled with that lifecycle.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubcategoryRefreshTask(owner, category, null));
        break;
      }

      case 3: {
        CommonCategoryFragment owner = this.owner;
        List list = (List) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(list, "it");

        // Uses the same launch pattern as kind 2, with RefreshFavouriteListAction given the new
        // list.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshFavouriteListAction(owner, list, null));
        break;
      }

      case 4: {
        CommonCategoryFragment owner = this.owner;
        Boolean hasJoined = (Boolean) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Bundle args = owner.f;
        // The fragment's arguments in owner.f are required, and without them the update is
        // dropped.
        if (args == null) break;

        int categoryId = args.getInt("extra_category");
        Integer loadingId = owner.getCategoryViewModel().currentCategoryId;
        // Goes on only when the view model is loading this same category and the flag really
        // changed. For example, an argument of 5, a current id of 5, a stored false and a new true
        // go on, while a repeated true stops here.
        if (loadingId == null || categoryId != loadingId
          || Intrinsics.areEqual(owner.hasJoined, hasJoined)) break;

        TrainingCategoryViewModel viewModel = owner.getTrainingViewModel();
        Intrinsics.checkNotNullExpressionValue(hasJoined, "it");
        viewModel.launchTrainingPage(categoryId, hasJoined);
        // The assignment stores the new flag, and its value then picks which field to clear:
        // resourceFinder when joined, gson when not.
        if (owner.hasJoined = hasJoined) owner.resourceFinder = null;
        else owner.gson = null;

        break;
      }

      default: {
        CommonCategoryFragment owner = this.owner;
        Boolean isSubscribed = (Boolean) value;
        int marker = CommonCategoryFragment.INIT_MARKER;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intrinsics.checkNotNullExpressionValue(isSubscribed, "it");
        // Only true shows the success toast and reapplies the category, and false does nothing.
        if (isSubscribed) {
          Toast.makeText(owner.requireContext(), R.string.training_unlock_training_item_success, Toast.LENGTH_SHORT).show();
          owner.applyCategory();
        }
        break;
      }
    }
  }

  public TrainingPanelObserver(CommonCategoryFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
