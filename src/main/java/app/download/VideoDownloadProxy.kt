/*
 * Owns an ExoPlayer DownloadManager backed by a non-evicting SimpleCache and turns its download
 * changes into a shared progress count. Each change launches an IO coroutine. Under a mutex, it
 * recounts every stored download, stores and publishes a new ProgressInfo when the count differs,
 * and posts or updates a single notification. The notification builder reads the progress field,
 * so that field is updated before the notification is built. downloadOptions gives a cache-first
 * data source factory over the same cache, and init creates the notification channel on Android O
 * and later.
 */
package app.download

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.log.Logs
import storage.PreferenceEditor
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import io.reactivex.subjects.PublishSubject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.Executors
import org.koin.core.context.GlobalContext
import tech.velvivan.jalrivia.teacher.R

class VideoDownloadProxy(
        val context: Context
) : CoroutineScope {

    /**
     * Backs coroutineContext, so launch calls in this class run on the main-thread scope unless
     * given a dispatcher.
     */
    private val scope = MainScope()

    private val settings: PreferenceEditor by GlobalContext.get().inject()

    /**
     * Subscribers only receive counts emitted after they subscribe; the latest value is kept in
     * progress.
     */
    val progressSubject = PublishSubject.create<ProgressInfo>()

    /**
     * Starts at 0/0, which already reads as finished; it is written only inside progressLock and
     * read by the notification builder.
     */
    var progress = ProgressInfo(0, 0)

    /**
     * Serialises recount, publish and notify, so overlapping change callbacks cannot interleave
     * their updates.
     */
    private val progressLock = Mutex()

    private val notificationManager by lazy { NotificationManagerCompat.from(context) }

    private val downloadConfig: DatabaseProvider by GlobalContext.get().inject()

    /**
     * Four download threads, matching the four parallel downloads allowed below.
     */
    val fixedThreadPool by lazy { Executors.newFixedThreadPool(4) }

    private val requestBuilder: HttpDataSource.Factory by lazy { DefaultHttpDataSource.Factory() }

    private val downloadCache: Cache by lazy {
        // Uses app-specific external storage, falling back to internal files when
        // getExternalFilesDir returns null.
        val exoPlayerCacheDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "downloads")
        // NoOpCacheEvictor never removes downloaded data on its own; the injected DatabaseProvider
        // stores the cache index.
        SimpleCache(exoPlayerCacheDir, NoOpCacheEvictor(), downloadConfig)
    }

    /**
     * Built on first access, and the listener is attached here, so progress events start only once
     * something touches downloadManager.
     */
    val downloadManager: DownloadManager by lazy {
        DownloadManager(
                context,
                downloadConfig,
                downloadCache,
                requestBuilder,
                fixedThreadPool
        ).apply {
            // Downloads wait while device storage is low.
            setRequirements(Requirements(Requirements.DEVICE_STORAGE_NOT_LOW))
            setMinRetryCount(1)
            setMaxParallelDownloads(4)

            addListener(DownloadListener())
        }
    }

    /**
     * Reads from the download cache first and goes to the network otherwise;
     * FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error.
     */
    val downloadOptions by lazy {
        val upstreamFactory = DefaultDataSourceFactory(context, requestBuilder)
        CacheDataSource.Factory()
                .setCache(downloadCache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .apply {
                    if (settings.isCacheReadOnly()) {
                        // In read-only mode, a null write sink keeps network reads from being
                        // written into the cache.
                        setCacheWriteDataSinkFactory(null)
                    }
                }
    }

    private inner class DownloadListener : DownloadManager.Listener {

        override fun onInitialized(downloadManager: DownloadManager) {
            Logs.debug("DownloadListener, onInitialized")
        }

        /**
         * Ignores the single changed download and recounts the whole index, so the result reflects
         * all stored downloads.
         */
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            launch(Dispatchers.IO) { progressLock.withLock {
                val downloadCursor = downloadManager.downloadIndex.getDownloads()
                // The total includes every state, such as queued or downloading, not only finished
                // ones.
                val maxProgress = downloadCursor.count
                // completed and failed downloads both count as processed
                var currentProgress = 0
                // Example: with five downloads, three completed and one failed, the count is 4/5;
                // when the last completes, it becomes 5/5 and finished.
                while (downloadCursor.moveToNext()) {
                    val state = downloadCursor.download.state
                    if (state == Download.STATE_COMPLETED || state == Download.STATE_FAILED) {
                        currentProgress++
                    }
                }
                downloadCursor.close()
                val progress = ProgressInfo(currentProgress = currentProgress, maxProgress = maxProgress)
                // Data class equality drops repeated counts, so subscribers see each distinct
                // count once.
                if (progress != this@VideoDownloadProxy.progress) {
                    this@VideoDownloadProxy.progress = progress
                    progressSubject.onNext(progress)
                }

                // Reuses notificationId, so this non-ongoing, auto-cancelling alert replaces the
                // progress notification; an empty index (0/0) also takes this path.
                if (this@VideoDownloadProxy.progress.finished) {
                    val builder = createProgressNotificationBuilder().apply {
                        setDefaults(Notification.DEFAULT_ALL)
                        setOnlyAlertOnce(true)
                        setContentTitle(context.getString(R.string.base_video_download_finished))
                        setAutoCancel(true)
                        setOngoing(false)
                    }
                    notificationManager.notify(notificationId, builder.build())
                }
                else notificationManager.notify(notificationId, createProgressNotificationBuilder().build())
            } }
        }
    }

    /**
     * A single id, so every update replaces the same notification.
     */
    private val notificationId = 617
    /**
     * Serves as channel id, channel name and notification subtext.
     */
    private val channelId = "课程下载"
    /**
     * Builds a determinate, ongoing notification from the progress field; with 2 of 5, the bar
     * shows 2 out of 5 and the title is formatted with 2 and 5.
     */
    private fun createProgressNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId).apply {
            setOnlyAlertOnce(true)
            setContentText(null)
            setSubText(channelId)
            setSmallIcon(R.mipmap.base_ic_launcher)
            setColor(ContextCompat.getColor(context, R.color.base_colorPrimary))
            setOngoing(true)
            setContentIntent(null)

            setProgress(progress.maxProgress, progress.currentProgress, false)
            setContentTitle(context.getString(R.string.base_video_download_progress, progress.currentProgress, progress.maxProgress))
            setAutoCancel(false)
        }
    }

    /**
     * Collects request URIs of completed downloads on the IO dispatcher; the insertion-ordered set
     * drops duplicates while keeping cursor order.
     */
    suspend fun getAllCompletedUri(): List<Uri> = withContext(Dispatchers.IO) {
        val uris = mutableSetOf<Uri>()
        val downloadCursor = downloadManager.downloadIndex.getDownloads(Download.STATE_COMPLETED)
        while (downloadCursor.moveToNext()) {
            val download = downloadCursor.download
            val requestUri = download.request.uri
            uris += requestUri
        }
        downloadCursor.close()
        uris.toList()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    init {
        // Notification channels exist only from API 26; on older versions, NotificationCompat
        // ignores channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(
                    channelId,
                    channelId,
                    android.app.NotificationManager.IMPORTANCE_HIGH).apply {
                setShowBadge(true)
                vibrationPattern = longArrayOf(0)
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
            }

            notificationManager.createNotificationChannel(channel)
        }
    }
}
