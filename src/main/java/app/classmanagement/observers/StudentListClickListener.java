/*
 * Handles taps on the student list screen that open the class picker. Both kind values run the
 * same steps: while a live class is active the tap only shows a short warning toast, and otherwise
 * the fragment's dropdown is shown with the class list held by its view model's repository. As a
 * result, the class cannot be changed from here during a live class.
 */
package app.classmanagement.observers;

import android.app.Application;
import android.content.Context;
import android.view.View;

import app.globals.ApplicationHolder;
import services.ServiceLocator;
import app.ui.ContextUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import tech.velvivan.jalrivia.classmanagement.ui.fragment.StudentListFragment;
import tech.velvivan.jalrivia.teacher.R;

public final class StudentListClickListener implements View.OnClickListener {
        public final int kind;
        public final StudentListFragment fragment;

        public StudentListClickListener(StudentListFragment fragment, int kind) {
                this.kind = kind;
                this.fragment = fragment;
        }

        @Override public final void onClick(View view) {
                switch (kind) {
                        case 0:
                                StudentListFragment fragment = this.fragment;
                                Intrinsics.checkNotNullParameter(fragment, "this$0");
                                // The live class state is read at tap time from the shared service
                                // locator, so the check reflects the state when the user taps, not
                                // when the listener was created.
                                if (ServiceLocator.INSTANCE.getLiveClassService().isLiveClassActive()) {
                                        // The toast uses the application-wide context rather than
                                        // the fragment's; ApplicationHolder.application must be
                                        // set by then, or the Kotlin helper throws
                                        // UninitializedPropertyAccessException.
                                        Application application = ApplicationHolder.application;
                                        if (application == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("sApplication");
                                                throw null;
                                        }
                                        Context applicationContext = application.getApplicationContext();
                                        Intrinsics.checkNotNullExpressionValue(applicationContext, "Utils.app.applicationContext");
                                        ContextUtilsKt.showToast(applicationContext, R.string.base_warning_forbid_change_class, false);
                                } else {
                                        // The list is fetched from the repository on each tap, so
                                        // the dropdown shows whatever the repository holds at that
                                        // moment.
                                        fragment.showClassDropdown(fragment.getViewModel().getRepository().getClassList());
                                }
                                return;
                        // Any kind other than 0 lands here and behaves exactly like kind 0.
                        default:
                                StudentListFragment fragment2 = this.fragment;
                                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                                // This is the same live class guard as above; a change to one
                                // branch must be copied to the other to keep the two kinds alike.
                                if (ServiceLocator.INSTANCE.getLiveClassService().isLiveClassActive()) {
                                        Application application = ApplicationHolder.application;
                                        if (application == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("sApplication");
                                                throw null;
                                        }
                                        Context applicationContext = application.getApplicationContext();
                                        Intrinsics.checkNotNullExpressionValue(applicationContext, "Utils.app.applicationContext");
                                        ContextUtilsKt.showToast(applicationContext, R.string.base_warning_forbid_change_class, false);
                                } else {
                                        fragment2.showClassDropdown(fragment2.getViewModel().getRepository().getClassList());
                                }
                }
        }
}
