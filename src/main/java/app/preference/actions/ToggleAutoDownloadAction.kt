/*
 * Flips the auto-download switch in the settings activity, whose layout must contain
 * switch_auto_download or the toggle call throws.
 */
package app.preference.actions

import androidx.appcompat.widget.SwitchCompat
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.R

class ToggleAutoDownloadAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<SwitchCompat>(R.id.switch_auto_download).toggle()
    }
}
