/*
 * Routes TrainingPromptDialog clicks by kind like ButtonClickListener, but dismisses the dialog
 * first. Kind 0 then calls onActionContinue, and any other kind calls onReadReport.
 */
package app.dialog2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final TrainingPromptDialog target;

    public DismissClickListener(TrainingPromptDialog trainingPromptDialog, int kind) {
        this.kind = kind;
        this.target = trainingPromptDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            TrainingPromptDialog trainingPromptDialog = this.target;
            // Dismiss runs before the callback, so the callback sees the dialog already closed.
            trainingPromptDialog.dismiss();
            trainingPromptDialog.onActionContinue.invoke();
            return;
        }
        TrainingPromptDialog trainingPromptDialog = this.target;
        trainingPromptDialog.dismiss();
        trainingPromptDialog.onReadReport.invoke();
    }
}
