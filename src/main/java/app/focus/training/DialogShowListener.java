/*
 * Pauses an activity's training task when one of its dialogs is shown, and is the counterpart of
 * DialogCancelListener. Each constructor fixes kind, and onShow uses it to cast owner back to the
 * right activity type before it calls that type's static handler. The dialog argument is passed
 * along but never read.
 */
package app.focus.training;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    // 0: owner is a BaseCourseActivity, 1: owner is a ClassTaskActivity
    public final int kind;
    public final Object owner;

    public DialogShowListener(BaseCourseActivity baseCourseActivity) {
        kind = 0;
        this.owner = baseCourseActivity;
    }
    public DialogShowListener(ClassTaskActivity classTaskActivity) {
        kind = 1;
        this.owner = classTaskActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Any kind other than 0 takes the ClassTaskActivity branch, which matches what the second
        // constructor stores.
        switch (kind) {
            case 0:
                DialogShowListener.onCourseDialogShow(((BaseCourseActivity) owner), dialogInterface);
                break;
            default:
                DialogShowListener.onClassTaskDialogShow(((ClassTaskActivity) owner), dialogInterface);
                break;
        }
    }

    private static void onCourseDialogShow(BaseCourseActivity activity, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.pauseTrainingTask();
    }

    private static void onClassTaskDialogShow(ClassTaskActivity activity, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.pauseTrainingTask();
    }
}
