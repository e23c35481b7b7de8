/*
 * Routes TrainingPromptDialog clicks by kind: kind 0 calls onActionContinue and any other kind
 * calls onReadReport. Neither path dismisses the dialog, so it stays visible unless the callback
 * closes it.
 */
package app.dialog2;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final TrainingPromptDialog target;

    public ButtonClickListener(TrainingPromptDialog trainingPromptDialog, int kind) {
        this.kind = kind;
        this.target = trainingPromptDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            TrainingPromptDialog trainingPromptDialog = this.target;
            trainingPromptDialog.onActionContinue.invoke();
            return;
        }
        TrainingPromptDialog trainingPromptDialog = this.target;
        trainingPromptDialog.onReadReport.invoke();
    }
}
