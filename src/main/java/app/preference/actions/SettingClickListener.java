/*
 * Handles two clicks on the settings screen, both about the auto-download switch. Kind 0 forwards
 * a click to the switch, and any other kind asks the user to confirm the switch's current state.
 * The confirmation dialog is built anew on each click.
 */
package app.preference.actions;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity;
import tech.velvivan.jalrivia.teacher.R;

import dialog.BaseAlertDialog;

public final class SettingClickListener implements View.OnClickListener {
    // Selects which of the screen's click actions this instance handles.
    public final int kind;
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            {
                SettingActivity settingActivity = this.activity;
                SwitchCompat switchCompat = (SwitchCompat) settingActivity.findViewById(R.id.switch_auto_download);
                // performClick toggles the switch and runs its own click listener, so a click here
                // acts like a tap on the switch itself.
                switchCompat.performClick();
                return;
            }

            default:
            {
                SettingActivity settingActivity = this.activity;
                SwitchCompat autoDownloadSwitch = (SwitchCompat) settingActivity.findViewById(R.id.switch_auto_download);
                // When the click comes from the switch, CompoundButton has already toggled it, so
                // checked here means it was just switched on and the "on" dialog is shown.
                if (autoDownloadSwitch.isChecked()) {
                    Dialog baseAlertDialog = new BaseAlertDialog(settingActivity, R.string.preference_auto_download_on, R.string.preference_auto_download_on_message, null, R.string.base_confirm, R.string.base_cancel, new EnableSettingAction(settingActivity), new ToggleAutoDownloadAction(settingActivity), new ToggleAutoDownloadAltAction(settingActivity), true);
                    // Not cancelable, so the back key and outside taps cannot dismiss the dialog,
                    // and the user must press confirm or cancel.
                    baseAlertDialog.setCancelable(false);
                    baseAlertDialog.show();
                    return;
                }
                Dialog offDialog = new BaseAlertDialog(settingActivity, R.string.preference_auto_download_off, R.string.preference_auto_download_off_message, null, R.string.base_confirm, R.string.base_cancel, new DisableSettingAction(settingActivity), new ToggleAutoDownloadSecondAction(settingActivity), new ToggleAutoDownloadThirdAction(settingActivity), true);
                offDialog.setCancelable(false);
                offDialog.show();
                return;
            }
        }
    }

    /**
     * The kind fixes the branch for this instance's whole life.
     */
    public SettingClickListener(SettingActivity settingActivity, int kind) {
        this.kind = kind;
        this.activity = settingActivity;
    }
}
