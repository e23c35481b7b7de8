/*
 * Flips the auto-download switch in the settings activity; without switch_auto_download in the
 * layout the toggle call throws.
 */
package app.preference.actions

import androidx.appcompat.widget.SwitchCompat
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.R

class ToggleAutoDownloadThirdAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<SwitchCompat>(R.id.switch_auto_download).toggle()
    }
}
