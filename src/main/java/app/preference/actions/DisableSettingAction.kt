/*
 * Turns the activity's settings store off by calling setEnabled(false) when invoked.
 */
package app.preference.actions

import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity

class DisableSettingAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.settingsStore.setEnabled(false)
    }
}
