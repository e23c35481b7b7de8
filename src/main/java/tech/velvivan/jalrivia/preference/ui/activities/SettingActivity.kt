/*
 * Builds the settings screen: it shows the current username and wires the password, about, logout
 * and auto-download views to click listeners. The password, about and logout listeners share one
 * rule: a click counts only if more than the given interval has passed since the last counted
 * click. Logout goes through a confirmation dialog whose positive button calls the private logout,
 * which runs LogoutCoroutine in the activity's lifecycle scope.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import dialog.BaseAlertDialog
import kotlinx.android.synthetic.main.preference_activity_setting.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.focus.training.Navigator
import services.ServiceLocator
import app.preference.actions.LogoutCoroutine
import app.preference.actions.SettingClickListener
import storage.PreferenceEditor
import tech.velvivan.jalrivia.teacher.R

class SettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Injected lazily through Koin, so the store is first resolved when the switch state is read
     * in onCreate.
     */
    val settingsStore: PreferenceEditor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_activity_setting)
        showNorvoTor()
        val userService = ServiceLocator.userService

        tv_account.text = userService.currentUser().username
        // Each listener here gets a 1000 ms interval, so repeated taps within a second are
        // ignored.
        tv_password.setOnClickListener(SecurityClickListener(1000))
        tv_about.setOnClickListener(AboutClickListener(1000, this))
        btn_logout.setOnClickListener(LogoutClickListener(1000, this))
        // The label and the switch share SettingClickListener, told apart only by the second
        // argument, 0 or 1.
        tv_auto_download.setOnClickListener(SettingClickListener(this, 0))
        // The switch starts from the stored auto-download flag.
        switch_auto_download.isChecked = settingsStore.isAutoDownloadEnabled()
        switch_auto_download.setOnClickListener(SettingClickListener(this, 1))
    }

    private fun logout() {
        // Tied to lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch(block = LogoutCoroutine(this, null))
    }

    class SecurityClickListener(private val interval: Long) : View.OnClickListener {

        /**
         * Starts at 0, so the first click always passes, since the current time far exceeds the
         * interval.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val nowClickTime: Long = System.currentTimeMillis()
            // With interval 1000, clicks at 5000 and 5600 give 600, not above 1000, so the second
            // is ignored; a click at 6001 gives 1001 and passes. Only accepted clicks move
            // lastClickTime.
            if (nowClickTime - lastClickTime > interval) {
                lastClickTime = nowClickTime
                Navigator.navigateTo("/user/security")
            }
        }
    }

    class AboutClickListener(
        private val interval: Long,
        private val activity: SettingActivity
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val nowClickTime: Long = System.currentTimeMillis()
            if (nowClickTime - lastClickTime > interval) {
                lastClickTime = nowClickTime
                activity.startActivity(
                    Intent(activity, AboutActivity::class.java)
                )
            }
        }
    }

    class LogoutClickListener(
        private val interval: Long,
        private val activity: SettingActivity
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View?) {
            val nowClickTime: Long = System.currentTimeMillis()
            if (nowClickTime - lastClickTime > interval) {
                lastClickTime = nowClickTime
                // Logout runs only from the positive button; cancelling just closes the dialog.
                BaseAlertDialog(
                    activity,
                    titleRes = R.string.preference_title_confirm_logout,
                    onPositive = activity::logout,
                    showCancel = true
                ).show()
            }
        }
    }
}
