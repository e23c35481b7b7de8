/*
 * ExoPlayer download service for videos that shares its DownloadManager and worker resources with
 * VideoDownloadProxy, taken from Koin. It shows a progress notification built from the current
 * downloads and asks the system to restart it after it is killed. On destroy it shuts down the
 * proxy's thread pool and cancels the proxy's coroutine work.
 */
package tech.velvivan.base.exoplayer

import android.app.Notification
import android.app.Service
import android.content.Intent
import com.google.android.exoplayer2.offline.DownloadService as m_2
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import app.download.VideoDownloadProxy
import kotlinx.coroutines.cancel
import app.log.Logs
import org.koin.android.ext.android.get
import tech.velvivan.jalrivia.teacher.R

/**
 * Arguments: foreground notification id 617, notification update interval 1000 ms, channel id, and
 * string resources for the channel name and description.
 */
class VideoDownloadService : m_2 (
    617,
    1000L,
    "课程下载",
    R.string.base_video_download_channel,
    R.string.base_video_download_channel_desc
) {
    private val proxy by lazy { get<VideoDownloadProxy>() }

    /**
     * Uses the same channel id as the constructor, so progress notifications post to the channel
     * the service sets up.
     */
    private val notificationHelper by lazy { DownloadNotificationHelper(this, "课程下载") }

    /** The proxy's manager, so the service runs the same downloads the proxy queues and reports. */
    override fun getDownloadManager(): DownloadManager = proxy.downloadManager

    /** No scheduler: downloads resume only while the app runs. */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification =
        notificationHelper.buildProgressNotification(this, R.mipmap.base_ic_launcher, null, null, downloads)

    override fun onCreate() {
        super.onCreate()
        Logs.debug("VideoDownloadService, onCreate")
    }


    override fun onUnbind(intent: Intent?): Boolean {
        Logs.debug("VideoDownloadService, onUnbind")
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logs.debug("VideoDownloadService, onStartCommand")
        super.onStartCommand(intent, flags, startId)
        // Returns START_STICKY whatever super returns, so the system recreates the service after
        // killing it.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        Logs.debug("VideoDownloadService, onDestroy")
        Logs.debug("VideoDownloadProxy, onDestroy")
        // The proxy's pool and scope are stopped before super.onDestroy, so no proxy work keeps
        // running once the service is gone.
        proxy.fixedThreadPool.shutdown()
        proxy.cancel()
        super.onDestroy()
    }
}
