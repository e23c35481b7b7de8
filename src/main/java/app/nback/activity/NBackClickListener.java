/*
 * Click listener that submits a yes or no answer for an n-back activity through
 * NBackActivity.Companion.checkAnswer; one instance is made per button, and its variant fixes
 * which answer that button sends.
 */
package app.nback.activity;

import android.view.View;

import tech.velvivan.jalrivia.course.dimension.nback.NBackActivity;

public final class NBackClickListener implements View.OnClickListener {
    // 0 answers with true, any other value with false.
    public final int variant;
    /**
     * Passed to checkAnswer on every click.
     */
    public final NBackActivity activity;

    public NBackClickListener(NBackActivity nBackActivity, int i) {
        this.variant = i;
        this.activity = nBackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                NBackActivity.Companion.checkAnswer(this.activity, true);
                return;
            default:
                NBackActivity.Companion.checkAnswer(this.activity, false);
                return;
        }
    }
}
