/*
 * Shows an update prompt built from the VersionModel passed in the intent, and on confirm moves
 * through three steps: storage permission, then (from Android O) permission to install packages,
 * then binding to and starting VersionUpgradeService. When the service connects,
 * UpgradeServiceConnection hands it the model and closes the activity. The activity, its click
 * listeners and the connection share versionModel, isBound and upgradeService. versionModel must
 * be set in onCreate before any click, because the connection reads it. isBound keeps the service
 * from being bound twice and tells onDestroy whether to unbind.
 */
package tech.velvivan.jalrivia.preference.ui.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import dialog.ConfirmDialog
import award.VersionModel
import permission.PermissionGroups
import tech.velvivan.jalrivia.preference.service.VersionUpgradeService
import tech.velvivan.jalrivia.teacher.R
import app.ui.showToast
import coroutine.DimenUtils
import utils.PermissionUtils

class VersionDialogActivity : AppCompatActivity() {

    /**
     * Set from the intent extra in onCreate and read again by UpgradeServiceConnection when the
     * service connects.
     */
    private var versionModel: VersionModel? = null

    /**
     * Holds the result of bindService, not merely whether it was called, so a failed bind leaves
     * it false.
     */
    private var isBound = false
    private var upgradeService: VersionUpgradeService? = null

    /**
     * Lazy, so the object given to bindService is the same instance later passed to unbindService,
     * which needs that exact connection.
     */
    private val serviceConnection = lazy {
        UpgradeServiceConnection(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DimenUtils.hideSystemBars(window)
        setContentView(R.layout.preference_layout_version_dialog)
        versionModel = intent.getParcelableExtra("extra_version_model")
        // Without the extra, onCreate stops after setContentView, so the texts stay unset and
        // neither button gets a listener.
        val versionModel = versionModel ?: return
        findViewById<AppCompatButton>(R.id.btn_version_cancel).apply {
            // A forced update hides the cancel button, so the dialog offers only the update
            // button.
            visibility = if (!versionModel.forceUpdate) View.VISIBLE else View.GONE
        }
        findViewById<AppCompatTextView>(R.id.tv_version_name).apply {
            text = getString(R.string.preference_version_format, versionModel.versionName)
        }
        findViewById<AppCompatTextView>(R.id.tv_version_note).also {
            // The note is parsed as HTML in compact mode, so markup in versionNote shows as styled
            // text rather than raw tags.
            it.text = HtmlCompat.fromHtml(versionModel.versionNote, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        findViewById<AppCompatButton>(R.id.btn_version_cancel).apply {
            // With delay = 1000, a second tap within one second of the last accepted tap is
            // dropped.
            setOnClickListener(CancelClickListener(delay = 1000, activity = this@VersionDialogActivity))
        }
        findViewById<AppCompatButton>(R.id.btn_version_update).apply {
            setOnClickListener(UpdateClickListener(delay = 1000, activity = this@VersionDialogActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isBound) {
            unbindService(serviceConnection.value)
        }
    }

    /**
     * Ignores clicks that follow the previous one within [delay] milliseconds.
     */
    private class CancelClickListener(private val delay: Long, private val activity: VersionDialogActivity) : View.OnClickListener {

        /**
         * Starts at 0, so the first click always passes, because the current time is far beyond
         * 1000 ms.
         */
        private var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime > delay) {
                lastClickTime = currentClickTime
                activity.finishAfterTransition()
            }
        }
    }

    private class UpgradeServiceConnection(private val activity: VersionDialogActivity) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Assumes the binder is VersionUpgradeService.UpgradeBinder. The activity finishes
            // right after handing over the model, and the service stays alive because
            // bindUpgradeService also started it.
            activity.upgradeService = (service as VersionUpgradeService.UpgradeBinder).getService()
            val versionModel = activity.versionModel
            activity.upgradeService?.startUpgrade(versionModel)
            activity.finishAfterTransition()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clears the reference when the connection to the service is lost.
            activity.upgradeService = null
        }
    }

    /**
     * Ignores clicks that follow the previous one within [delay] milliseconds.
     */
    private class UpdateClickListener(private val delay: Long, private val activity: VersionDialogActivity) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime > delay) {
                lastClickTime = currentClickTime
                when {
                    // With storage granted, it goes straight to the install check. Otherwise it
                    // requests the permissions, and the answer arrives in
                    // onRequestPermissionsResult under permissionRequestCode.
                    PermissionUtils.hasPermissions(activity, *PermissionGroups.STORAGE) -> {
                        activity.checkInstallPermission()
                    }
                    else -> {
                        ActivityCompat.requestPermissions(activity, PermissionGroups.STORAGE, permissionRequestCode)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            permissionRequestCode -> {
                // On denial, the loop stops at the first permission that should show a rationale.
                // The settings dialog appears only when none does. Below Android M the flag can
                // never become true, so that dialog appears on every denial there. When a
                // rationale is due, nothing happens and the user can tap update again.
                if (!PermissionUtils.isAllGranted(*grantResults)) {
                    var rationaleOnce = false
                    for (permission in PermissionGroups.STORAGE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rationaleOnce = rationaleOnce || shouldShowRequestPermissionRationale(permission)
                        }
                        if (rationaleOnce) break
                    }
                    if (!rationaleOnce) {
                        val permissionConfirmDialog = ConfirmDialog(
                            context = this,
                            title = R.string.base_require_permission_title,
                            content = R.string.preference_require_storage_permission_content,
                            onConfirm = {
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.parse("package:${this@VersionDialogActivity.packageName}")
                                    // If no activity handles the settings intent, the lambda
                                    // returns without starting anything.
                                    packageManager.resolveActivity(this, PackageManager.MATCH_DEFAULT_ONLY) ?: return@ConfirmDialog
                                    startActivity(this)
                                }
                            },
                            cancelable = false
                        )
                        permissionConfirmDialog.show()
                    }
                } else {
                    checkInstallPermission()
                }
            }
        }
    }

    /**
     * Starts the upgrade when installing packages is allowed, otherwise asks the user to allow it.
     */
    private fun checkInstallPermission() {
        // The package-install check runs only from Android O. Earlier versions bind the service
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returning from the unknown-sources settings screen does not re-run this check, so
            // the user has to tap update again.
            if (!packageManager.canRequestPackageInstalls()) {
                val permissionConfirmDialog = ConfirmDialog(
                    context = this,
                    title = R.string.base_require_permission_title,
                    content = R.string.preference_require_install_apk_permission_content,
                    onConfirm = {
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                            data = Uri.parse("package:${this@VersionDialogActivity.packageName}")
                            packageManager.resolveActivity(this, PackageManager.MATCH_DEFAULT_ONLY) ?: return@ConfirmDialog
                            startActivity(this)
                        }
                    },
                    cancelable = false
                )
                permissionConfirmDialog.show()
            } else {
                bindUpgradeService()
            }
        } else {
            bindUpgradeService()
        }
    }

    private fun bindUpgradeService() {
        if (!isBound) {
            Intent(this, VersionUpgradeService::class.java).also {
                // The service is bound and also started, so it keeps running after onDestroy
                // unbinds it.
                isBound = bindService(it, serviceConnection.value, Context.BIND_AUTO_CREATE)
                startService(it)
                showToast(R.string.preference_version_upgrade_start)
            }
        }
        // Closes the dialog here only when the bind failed; a bound dialog closes once connected.
        if (!isBound) finishAfterTransition()
    }

    companion object {

        /**
         * Matches the request code checked in onRequestPermissionsResult.
         */
        private const val permissionRequestCode = 0
    }
}
