/*
 * Cancels a RevokeClearanceDialog when a click arrives. The variant passed in selects a branch,
 * and each branch calls cancel on the same dialog, so any variant value acts alike.
 */
package classmanagement.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
   public final int variant;
   public final RevokeClearanceDialog INSTANCE;

   public DialogCancelClickListener(RevokeClearanceDialog dialog, int variant) {
      this.variant = variant;
      this.INSTANCE = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.variant) {
      case 0: {
         Dialog dialog = this.INSTANCE;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
         // Dialog.cancel also dismisses the dialog and notifies any cancel listener.
         dialog.cancel();
         break;
      }
      default: {
         Dialog dialog = this.INSTANCE;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
         dialog.cancel();
      }
      }

   }
}
