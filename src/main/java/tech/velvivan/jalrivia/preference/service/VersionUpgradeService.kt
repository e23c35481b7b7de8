/*
 * Downloads an upgrade APK through the system DownloadManager and hands it to the package
 * installer once its MD5 matches the model's. A start, or startUpgrade, stores the VersionModel
 * and then looks through existing downloads for one whose source URI equals the model's
 * downloadUrl. A successful download goes straight to triggerInstallApk, a failed one goes to
 * DeleteAndRetryTask, and if none matches a new request is enqueued and its id kept in downloadId.
 * The completion receiver is registered in onCreate and removed in onDestroy, and it installs that
 * stored id. The MD5 check reads versionModel at completion time, so versionModel must still hold
 * the model being downloaded.
 */
package tech.velvivan.jalrivia.preference.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.upgrade.DeleteAndRetryTask
import award.VersionModel
import app.crypto.CryptoUtils
import io.agora.rtm.R
import java.io.File
import kotlinx.coroutines.launch
import app.log.Logs
import app.ui.showToast
import tech.velvivan.jalrivia.teacher.R as TeacherR

class VersionUpgradeService : LifecycleService() {

    /**
     * Set only by onStartCommand, and read later by both the download request and the MD5 check.
     */
    var versionModel: VersionModel? = null

    /**
     * Id of the request enqueued by downloadUpgradeApk, and -1 until one is enqueued.
     */
    var downloadId: Long = -1L

    /**
     * Resolved on first use, so getSystemService is not called before the service is attached to
     * its context.
     */
    val downloadManagerLazy: Lazy<DownloadManager> = lazy {
        getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * The receiver passes the stored downloadId rather than any id carried by the broadcast.
     */
    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logs.debug("VersionUpgradeService, onReceive action = ${intent?.action}")
            if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                triggerInstallApk(downloadId)
            }
        }
    }

    fun getDownloadManager(): DownloadManager {
        return downloadManagerLazy.value
    }

    // 触发安装apk文件
    fun triggerInstallApk(downloadId: Long) {
        // An id of -1 or an unknown id matches no row and falls through to a fresh download. Every
        // exception inside is caught and only logged.
        try {
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = getDownloadManager().query(query)
            cursor.use {
            if (cursor.moveToFirst()) {
                val intent = Intent(Intent.ACTION_VIEW)
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                // With setDestinationInExternalFilesDir the local URI is a file URI, so its path
                // gives the APK on disk.
                val fileUri =
                    Uri.parse(if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex))
                val localFile = File(fileUri.path)
                if (localFile.exists() && localFile.isFile) {
                    // Only an exact MD5 match installs. A mismatch shows an error toast and
                    // deletes the file, so a later start finds the row but no file and downloads
                    // again.
                    val localMd5 = CryptoUtils.md5File(localFile)
                    val md5 = versionModel?.md5
                    Logs.debug("VersionUpgradeService, localFile md5 = $localMd5")
                    Logs.debug("VersionUpgradeService, versionModel md5 = $md5")
                    if (localMd5 == md5) {
                        var apkUri = fileUri
                        // From Android N, file URIs cannot be handed to other apps. The APK is
                        // therefore shared through the FileProvider authority
                        // "<package>.fileProvider", with read permission granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            apkUri = FileProvider.getUriForFile(
                                this,
                                "$packageName.fileProvider",
                                localFile
                            )
                            intent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            )
                        }
                        // Required because the activity is started from a service context rather
                        // than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                        // The installer starts only if some activity handles the APK type, and the
                        // service stops itself either way.
                        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent)
                        }
                        stopSelf()
                    } else {
                        this.showToast(TeacherR.string.preference_version_file_check_error)
                        localFile.delete()
                    }
                } else {
                    // The row exists but its file is gone, for example after a failed check
                    // deleted it, so the APK is fetched again.
                    downloadUpgradeApk()
                }
            } else {
                downloadUpgradeApk()
            }
            }
        } catch (e: Exception) {
            Logs.error(e, "VersionUpgradeService, triggerInstallApk")
        }
    }

    fun downloadUpgradeApk() {
        // Returns without doing anything unless external storage is mounted and the download URL
        // is not blank, since the file is written to the app's external Downloads directory.
        val externalStorageState = Environment.getExternalStorageState()
        if (externalStorageState != Environment.MEDIA_MOUNTED || versionModel?.downloadUrl.isNullOrBlank()) {
            return
        }
        try {
            val request = DownloadManager.Request(Uri.parse(versionModel?.downloadUrl))
            request.setTitle(getString(R.string.app_name))
            request.setDescription(
                getString(
                    TeacherR.string.preference_version_format,
                    versionModel?.versionName
                )
            )
            // The file is named "<channel>-<versionName>.apk", so channel "a" with version "2.1"
            // gives a-2.1.apk.
            request.setDestinationInExternalFilesDir(
                this,
                Environment.DIRECTORY_DOWNLOADS,
                "${versionModel?.channel}-${versionModel?.versionName}.apk"
            )
            request.setMimeType("application/vnd.android.package-archive")
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The new id replaces any earlier one, so the completion receiver only looks at the
            // latest request.
            downloadId = getDownloadManager().enqueue(request)
            Logs.debug("VersionUpgradeService, downloadId = $downloadId")
        } catch (e: Exception) {
            Logs.error(e, "VersionUpgradeService, downloadUpgradeApk error")
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logs.debug("VersionUpgradeService, onCreate")
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        this.registerReceiver(downloadReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // service.
        this.unregisterReceiver(downloadReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logs.debug("VersionUpgradeService, onStartCommand")
        // A start without the extra leaves versionModel unchanged and does nothing.
        intent?.extras?.getParcelable<VersionModel>("extra_version_model")?.let {
            Logs.debug("VersionUpgradeService, downloadUpgradeApk $it")
            this.versionModel = it

            try {
                // An unfiltered query lists every download visible to this app.
                // Uri.parse(...).toString() returns the same string, so each row's COLUMN_URI is
                // compared as plain text with downloadUrl.
                val downloadQuery = DownloadManager.Query()
                val cursor = getDownloadManager().query(downloadQuery)
                cursor.use {
                while (cursor.moveToNext()) {
                    val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_URI)
                    val downloadUri = if (cursor.isNull(uriIndex)) null else cursor.getString(uriIndex)
                    Logs.debug("VersionUpgradeService, downloadUri = $downloadUri")
                    // A null downloadUrl makes Uri.parse throw. The catch below then calls
                    // downloadUpgradeApk, which returns at once for a blank URL.
                    if (Uri.parse(versionModel?.downloadUrl).toString() == downloadUri) {
                        val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val status =
                            (if (cursor.isNull(statusIndex)) null else cursor.getInt(statusIndex))
                                ?: return@let
                        // Statuses other than successful or failed, such as pending, running or
                        // paused, take no action and start no new request.
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> { // 已下载完成
                                val idIndex = cursor.getColumnIndex(DownloadManager.COLUMN_ID)
                                val downloadId =
                                    if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                                // A null id becomes -1, which matches no row, so triggerInstallApk
                                // enqueues a fresh download.
                                triggerInstallApk(downloadId ?: -1L)
                            }
                            DownloadManager.STATUS_FAILED -> { // 文件下载错误
                                val localUriIndex =
                                    cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                                val path = Uri.parse(
                                    if (cursor.isNull(localUriIndex)) null else cursor.getString(localUriIndex)
                                ).path
                                // The task runs in this service's lifecycleScope, so it is
                                // cancelled when the service is destroyed.
                                lifecycleScope.launch {
                                    DeleteAndRetryTask(this@VersionUpgradeService, path).run()
                                }
                            }
                        }
                        // Only the first matching row is handled, and returning here skips the
                        // fresh download below.
                        return@let
                    }
                }
                }
                // Reached only when no earlier download has this URL.
                downloadUpgradeApk()
            } catch (e: Exception) {
                Logs.error(e, "VersionUpgradeService, downloadUpgradeApk")
                // A failed query still falls back to enqueueing a new download.
                downloadUpgradeApk()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Handed to the bound version dialog, which then starts the upgrade on this service. */
    inner class UpgradeBinder : Binder() {
        fun getService(): VersionUpgradeService = this@VersionUpgradeService
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        // Each bind returns a new binder, and every one of them exposes this same service
        // instance.
        return UpgradeBinder()
    }

    /**
     * The same as a start carrying the model: installs a finished download of it, retries a failed
     * one, or downloads it.
     */
    fun startUpgrade(model: VersionModel?) {
        // The flags and start id of 0 are only passed through to the superclass, and the return
        // value is discarded.
        onStartCommand(Intent().putExtra("extra_version_model", model), 0, 0)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logs.debug("VersionUpgradeService, onUnbind")
        return super.onUnbind(intent)
    }
}
