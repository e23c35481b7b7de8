/*
 * Handles clicks for a ResultDialog, with the constructor's kind choosing the action. Kind 0 plays
 * the motion container's transition to its end state and keeps the dialog open. Kind 1 dismisses
 * and calls onActionContinue, and any other kind dismisses and calls onReadReport.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import tech.velvivan.jalrivia.teacher.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ResultDialog target;

    public ActionClickListener(ResultDialog resultDialog, int kind) {
        this.kind = kind;
        this.target = resultDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // ResultDialog is assignable to AlertDialog, so findViewById searches the dialog's own
            // layout.
            AlertDialog alertDialog = this.target;
            ((MotionLayout)alertDialog.findViewById(R.id.motion_container)).transitionToEnd();
            return;
        }
        if (kind == 1) {
            ResultDialog resultDialog = this.target;
            // Dismissing before invoking means the callback runs with the dialog already closed.
            resultDialog.dismiss();
            resultDialog.onActionContinue.invoke();
            return;
        }
        ResultDialog resultDialog = this.target;
        resultDialog.dismiss();
        resultDialog.onReadReport.invoke();
    }
}
