/*
 * Resumes an activity's training task when one of its dialogs is cancelled. The constructor that
 * is called sets kind, and onCancel uses kind to cast owner back to that activity type before it
 * calls the matching static handler. The dialog argument is passed through to the handler but
 * never read. With DialogShowListener, a dialog that is shown pauses the task, and a dialog that
 * is cancelled resumes it.
 */
package app.focus.training;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    // 0: owner is a BaseCourseActivity, 1: owner is a ClassTaskActivity
    public final int kind;
    public final Object owner;

    public DialogCancelListener(BaseCourseActivity baseCourseActivity) {
        kind = 0;
        this.owner = baseCourseActivity;
    }
    public DialogCancelListener(ClassTaskActivity classTaskActivity) {
        kind = 1;
        this.owner = classTaskActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Any kind other than 0 takes the ClassTaskActivity branch. Only the two constructors set
        // kind, so the cast always matches the object that was stored.
        switch (kind) {
            case 0:
                DialogCancelListener.onCourseDialogCancel(((BaseCourseActivity) owner), dialogInterface);
                break;
            default:
                DialogCancelListener.onClassTaskDialogCancel(((ClassTaskActivity) owner), dialogInterface);
                break;
        }
    }

    private static void onCourseDialogCancel(BaseCourseActivity activity, DialogInterface dialog) {
        // Kotlin's checkNotNullParameter throws NullPointerException if activity is null, before
        // resumeTrainingTask is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.resumeTrainingTask();
    }

    private static void onClassTaskDialogCancel(ClassTaskActivity activity, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.resumeTrainingTask();
    }
}
