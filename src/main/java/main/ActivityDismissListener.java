/*
 * Dialog dismiss listener shared by two activities, where the constructor overload fixes both the
 * variant and the runtime type of the target. When a MainActivity's dialog closes, it asks that
 * activity's view model to check for a new version using the activity's fragment manager. When a
 * DimensionProgressActivity's dialog closes, it sets the training phase to FINISHED.
 */
package main;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.training2.TrainingPhase;

import teacher.viewmodel.MainViewModel;

import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity;
import tech.velvivan.jalrivia.training.ui.activity.DimensionProgressActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    // 0 for MainActivity, 1 for DimensionProgressActivity.
    public final int variant;
    /**
     * Typed Object so one field can serve both activities; onDismiss casts it back according to
     * variant, and the two constructors keep variant and type matched.
     */
    public final Object target;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                MainViewModel viewModel = mainActivity.getViewModel();
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                // This is the same call MainActivityObserver makes when no training result dialog
                // is shown, so the version check runs on either path.
                viewModel.checkNewVersion(fragmentManager);
                return;
            }
            default: {
                DimensionProgressActivity progressActivity = (DimensionProgressActivity) this.target;
                // Runs however the dialog was dismissed, so closing it by any means ends the
                // training phase.
                progressActivity.getViewModel().getPhase().setValue(TrainingPhase.FINISHED);
                return;
            }
        }
    }

    public ActivityDismissListener(MainActivity mainActivity) {
        this.variant = 0;
        this.target = mainActivity;
    }

    public ActivityDismissListener(DimensionProgressActivity dimensionProgressActivity) {
        this.variant = 1;
        this.target = dimensionProgressActivity;
    }
}
