/*
 * Steps a group-size dialog's group count by one on each click, up for kind 0 and down for any
 * other kind. The new value goes through AppUtilsKt.coerceIn with bounds 2 and 6 before it is
 * stored on the dialog.
 */
package app.dialog;

import android.view.View;

import app.text.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
  public final GroupSizeDialog owner;
  public final View dialogView;
  /**
   * Set at construction, this alone decides the direction, because the clicked view argument is
   * never read.
   */
  public final int kind;

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        GroupSizeDialog dialog = owner;
        View dialogView = this.dialogView;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        dialog.setGroupCount(AppUtilsKt.coerceIn(dialog.getGroupCount() + 1, 2, 6));
        Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
        // The refresh comes after the store, so the dialog view shows the count as stored.
        dialog.refreshCounts(dialogView);
        break;
      }

      default: {
        GroupSizeDialog dialog = owner;
        View dialogView = this.dialogView;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        dialog.setGroupCount(AppUtilsKt.coerceIn(dialog.getGroupCount() - 1, 2, 6));
        Intrinsics.checkNotNullExpressionValue(dialogView, "dialogView");
        dialog.refreshCounts(dialogView);
        break;
      }
    }
  }

  public DialogClickListener(GroupSizeDialog owner, View dialogView, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.dialogView = dialogView;
  }
}
