/*
 * Turns the activity's settings store on by calling setEnabled(true) when invoked.
 */
package app.preference.actions

import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity

class EnableSettingAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.settingsStore.setEnabled(true)
    }
}
