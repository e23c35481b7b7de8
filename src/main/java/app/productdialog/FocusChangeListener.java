/*
 * A single focus listener serves four owners, and the constructor used sets kind and stores the
 * owner as an Object to be cast back later. Every branch acts only when focus is gained. The
 * dialog branch clears an input-method window flag. The fragment and list branches pass focus on
 * to the first child view of a container. The login branch resets the password field while its eye
 * icon is disabled.
 */
package app.productdialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;



import kotlin.sequences.SequencesKt;

import tech.velvivan.jalrivia.promote.ui.fragments.PromoteCourseFragment;
import tech.velvivan.jalrivia.teacher.R;
import tech.velvivan.jalrivia.user.ui.activities.LoginActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   public final int kind;
   public final Object target;

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch (kind) {
         case 0: {
            EditAwardDialog dialog = (EditAwardDialog)target;
            // FLAG_ALT_FOCUSABLE_IM is cleared only when focus is gained, and losing focus does not
            // set it again.
            if (hasFocus) {
               Window window = dialog.getWindow();
               if (window != null) {
                  // Let the soft keyboard interact with the dialog's inputs.
                  window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
               }
            }

            return;
         }
         case 1: {
            PromoteCourseFragment fragment = (PromoteCourseFragment)target;
            if (hasFocus) {
               View root = fragment.getView();
               View grid;
               if (root == null) {
                  grid = null;
               } else {
                  grid = root.findViewById(R.id.grid_promote_main);
               }

               // Hand the focus on to the first child of the grid.
               View firstChild = SequencesKt.firstOrNull(androidx.core.view.ViewGroupKt.getChildren((ViewGroup)grid));
               // An empty grid yields null, and focus stays on the view that just received it.
               if (firstChild != null) {
                  firstChild.requestFocus();
               }
            }

            return;
         }
         case 2: {
            RecyclerView list = (RecyclerView)target;
            if (hasFocus) {
               View firstChild = SequencesKt.firstOrNull(androidx.core.view.ViewGroupKt.getChildren(list));
               // As with the grid, a list with no child views leaves focus where it is.
               if (firstChild != null) {
                  firstChild.requestFocus();
               }
            }

            return;
         }
         default: {
            LoginActivity activity = (LoginActivity)target;
            // The eye icon's enabled state acts as the trigger. While it is disabled, gaining
            // focus clears the password text and enables the icon, so later focus changes leave
            // the field alone.
            if (hasFocus && !((ImageView)activity.findViewById(R.id.img_eyes)).isEnabled()) {
               ((EditText)activity.findViewById(R.id.edit_password)).setText("");
               ((ImageView)activity.findViewById(R.id.img_eyes)).setEnabled(true);
            }

            return;
         }
      }
   }

   /**
    * The constructors set kinds as follows: the RecyclerView gets 2, the dialog 0, the fragment 1
    * and the activity 3. The switch relies on these values to choose the right cast.
    */
   public FocusChangeListener(RecyclerView list) {
      super();
      this.kind = 2;
      this.target = list;
   }

   public FocusChangeListener(EditAwardDialog dialog) {
      super();
      this.kind = 0;
      this.target = dialog;
   }

   public FocusChangeListener(PromoteCourseFragment fragment) {
      super();
      this.kind = 1;
      this.target = fragment;
   }

   public FocusChangeListener(LoginActivity activity) {
      super();
      this.kind = 3;
      this.target = activity;
   }
}
