/*
 * Routes a toggle's checked state to one of three owners, chosen by the constructor used. The
 * add-student dialog switches pager pages, the activity sets a refreshing flag on its view model,
 * and the training fragment sets a loading flag on its view model. The variant fixed at
 * construction selects the branch, and INSTANCE holds the owner, which that branch casts back to
 * its type.
 */
package classmanagement.dialog;

import android.view.View;
import android.widget.CompoundButton;

import androidx.viewpager2.widget.ViewPager2;

import app.training.TrainingMainFragment;

import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity;
import tech.velvivan.jalrivia.teacher.R;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int variant;
   public final Object INSTANCE;

   public CheckedChangeListener(AddStudentDialog dialog) {
      this.variant = 0;
      this.INSTANCE = dialog;
   }

   public CheckedChangeListener(IxlaTiaActivity activity) {
      this.variant = 1;
      this.INSTANCE = activity;
   }

   public CheckedChangeListener(TrainingMainFragment fragment) {
      this.variant = 2;
      this.INSTANCE = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch(this.variant) {
      case 0: {
         androidx.fragment.app.DialogFragment dialog = (AddStudentDialog)this.INSTANCE;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
         // The pager is looked up in the dialog's view; checked moves it to page 1 and unchecked
         // to page 0.
         View view = dialog.getView();
         ((ViewPager2)(view == null ? null : view.findViewById(R.id.pager_add_student)))
               .setCurrentItem(isChecked ? 1 : 0);
         break;
      }
      case 1: {
         IxlaTiaActivity activity = (IxlaTiaActivity)this.INSTANCE;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.getViewModel().isRefreshing().setValue(isChecked);
         break;
      }
      // Reached for variant 2, the only other value a constructor sets.
      default: {
         TrainingMainFragment fragment = (TrainingMainFragment)this.INSTANCE;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
         fragment.getViewModel().isLoading().setValue(isChecked);
      }
      }

   }
}
