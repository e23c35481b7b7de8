/*
 * Observes live data for a training main fragment; kind picks the reaction. For kind 0, a non-null
 * page list is diffed into the pager adapter, copied into its data and mirrored into a rebuilt
 * category tab bar. A fresh page-change listener is then bound and the loading flag cleared. Kinds
 * 1 to 3 take a boolean and toggle the favourite and lock checkboxes: kind 1 shows or hides the
 * favourite box, kind 2 sets its checked state and the lock's visibility, and other kinds show or
 * hide the lock.
 */
package app.training;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Collection;
import java.util.List;

import app.adapter.MultiTypeDiffCallback;
import app.focus.ui.TrainingPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.base.ui.widget.DataTabLayout;
import tech.velvivan.jalrivia.teacher.R;
import training.ui.adapter.CategoryTabProvider;

public final class TrainingPagerObserver
  implements Observer {
  public final TrainingMainFragment owner;
  public final int kind;
  /**
   * Holds the callback registered by the last non-null kind-0 update, so the next update can
   * unregister it. Only this observer instance tracks it.
   */
  private CategoryPageChangeListener pageListener;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0: {
        TrainingMainFragment owner = this.owner;
        List it = (List) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // A null list leaves the pager, adapter, tabs and loading state untouched.
        if (it != null) {
          View view = owner.getView();
          ViewPager2 pager = (ViewPager2) (view == null ? null
            : view.findViewById(R.id.pager_training_main));

          int range;
          // The limit is the size minus one, with a floor of 1. For example, five pages give 4,
          // and one or zero pages give 1.
          pager.setOffscreenPageLimit((range = it.size() - 1) < 1 ? 1 : range);
          TrainingPagerAdapter mainAdapter = owner.mainAdapter;
          if (mainAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
            throw null;
          }
          Object data = mainAdapter.getData();
          // The diff runs against the adapter's old data, with detectMoves true, before that data
          // is replaced. Replacing the data first would compare the new list with itself and
          // dispatch no changes.
          DiffUtil.DiffResult diff =
            DiffUtil.calculateDiff(new MultiTypeDiffCallback((List) data, it, 7), true);
          TrainingPagerAdapter mainAdapter1 = owner.mainAdapter;
          if (mainAdapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
            throw null;
          }
          diff.dispatchUpdatesTo(new AdapterListUpdateCallback(mainAdapter1));
          TrainingPagerAdapter mainAdapter2 = owner.mainAdapter;
          if (mainAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
            throw null;
          }
          // Only after the diff has notified the adapter is its data cleared and refilled with the
          // new items.
          data = mainAdapter2.getData();
          Collection items = (Collection) data;
          items.clear();
          TrainingPagerAdapter mainAdapter4 = owner.mainAdapter;
          if (mainAdapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainAdapter");
            throw null;
          }
          data = mainAdapter4.getData();
          items = (Collection) it;
          ((Collection) data).addAll(items);
          // Loading is turned off once the adapter holds the new pages.
          owner.getViewModel().isLoading().setValue(Boolean.FALSE);
          View tabRoot = owner.getView();
          DataTabLayout tlMain = (DataTabLayout) (tabRoot == null ? null
            : tabRoot.findViewById(R.id.tab_training_category));
          // The pager's current position goes to the tab provider, together with the list and a
          // selector bound to this fragment and list.
          int pendingSelection = ((ViewPager2) (owner.getView() == null ? null : owner.getView().findViewById(R.id.pager_training_main))).getCurrentItem();
          CategoryTabSelector tabSelector = new CategoryTabSelector(owner, it);
          CategoryTabProvider provider = new CategoryTabProvider(it, pendingSelection, tabSelector);
          tlMain.setAdapter(provider);
          // Each non-null update replaces the CategoryPageChangeListener added by the previous one.
          if (pageListener != null) {
            pager.unregisterOnPageChangeCallback(pageListener);
          }
          CategoryPageChangeListener listener = new CategoryPageChangeListener(owner, it);
          pageListener = listener;
          ((ViewPager2) (owner.getView() == null ? null : owner.getView().findViewById(R.id.pager_training_main)))
            .registerOnPageChangeCallback(listener);
        }
        break;
      }

      case 1: {
        Fragment fragment = owner;
        Boolean it = (Boolean) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        View view = fragment.getView();
        View cbFavourite = (view == null ? null : view.findViewById(R.id.cb_training_favourite));
        Intrinsics.checkNotNullExpressionValue(cbFavourite, "cb_training_favourite");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // true shows the favourite box, and false removes it from the layout.
        cbFavourite.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
        break;
      }

      case 2: {
        TrainingMainFragment owner = this.owner;
        Boolean it = (Boolean) value;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        View view = owner.getView();
        View cb = (view == null ? null : view.findViewById(R.id.cb_training_favourite));
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ((AppCompatCheckBox) cb).setChecked(it.booleanValue());
        View lockRoot = owner.getView();
        View cbLock = (lockRoot == null ? null : lockRoot.findViewById(R.id.cb_training_lock));
        Intrinsics.checkNotNullExpressionValue(cbLock, "cb_training_lock");
        cbLock.setVisibility(it.booleanValue() ? View.GONE : View.VISIBLE);
        break;
      }

      default: {
        Fragment fragment = owner;
        Boolean it = (Boolean) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        View view = fragment.getView();
        View cbLock = (view == null ? null : view.findViewById(R.id.cb_training_lock));
        Intrinsics.checkNotNullExpressionValue(cbLock, "cb_training_lock");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Unlike kind 2, true here shows the lock box.
        cbLock.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
        break;
      }
    }
  }

  public TrainingPagerObserver(TrainingMainFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
}
