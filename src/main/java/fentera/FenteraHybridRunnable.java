/*
 * Runs one of two actions on a FenteraHybridActivity when executed: kind 0 finishes the activity,
 * and any other value starts its training task.
 */
package fentera;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.fentera.FenteraHybridActivity;

public final class FenteraHybridRunnable implements Runnable {
    // Selects which of the activity's tasks this instance runs.
    public final int kind;
    public final FenteraHybridActivity activity;

    public FenteraHybridRunnable(FenteraHybridActivity fenteraHybridActivity, int i) {
        this.kind = i;
        this.activity = fenteraHybridActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        FenteraHybridActivity fenteraHybridActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(fenteraHybridActivity, "this$0");
                // finish() only requests closing, and the activity then goes through its normal
                // lifecycle teardown.
                fenteraHybridActivity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(fenteraHybridActivity, "this$0");
                fenteraHybridActivity.startTrainingTask();
                return;
        }
    }
}
