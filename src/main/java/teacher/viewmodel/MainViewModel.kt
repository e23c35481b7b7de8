/*
 * Drives a home screen's reminder message and the background pre-caching of audio and video.
 * Reminder calls go through ServiceLocator.preferenceService, logging and swallowing errors, and
 * messageData emits only when the current message's id changes. fetchAndPreCacheVideo waits,
 * gathers media URLs from the repository, drops the ones the download proxy reports as completed,
 * and queues each remaining one with VideoDownloadService. hasPendingVideos reports whether
 * anything was queued, and fetch failures become on-screen messages.
 */
package teacher.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.di.ServiceLocator
import app.download.VideoDownloadProxy
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.globals.ApplicationHolder
import app.http.ApiException as HttpApiException
import app.log.Logs
import coroutine.handleApiException
import com.google.android.exoplayer2.offline.DownloadRequest
import focus.model.FocusMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import teacher.repository.TeacherRepository
import tech.velvivan.base.exoplayer.VideoDownloadService
import tech.velvivan.jalrivia.teacher.data.model.Resource
import tech.velvivan.jalrivia.training.data.model.ResourceType
import java.net.SocketTimeoutException
import java.util.SortedSet

class MainViewModel(private val repository: TeacherRepository,
                    private val downloadProxy: VideoDownloadProxy): ViewModel() {

    /**
     * Written only through setCurrentMessage, so observers see a value only when the message
     * changes; null means no message or a failed fetch.
     */
    val messageData = MutableLiveData<FocusMessage?>()
    /**
     * Kept apart from messageData so the id comparison doesn't depend on what observers have seen.
     */
    private var currentMessage: FocusMessage? = null // 目前显示的记忆提醒
    /**
     * True when at least one uncached URL is about to be queued; false when everything is cached
     * or the fetch failed.
     */
    val hasPendingVideos = MutableLiveData<Boolean>()

    /**
     * If preferenceService is null the safe call does nothing; any exception is logged and not
     * rethrown.
     */
    fun checkNewVersion(activity: FragmentManager) {
        viewModelScope.launch {
            try {
                ServiceLocator.preferenceService?.checkNewVersion(activity)
            } catch (e: Exception) {
                Logs.error(e, "checkNewVersion")
            }
        }
    }
    /**
     * @param readRequired 是否需要已读标识
     */
    fun consumeMessage(message: FocusMessage, readRequired: Boolean) {
        // Both marks and the refetch run in sequence in one coroutine, so the refetch starts only
        // after the marks return. Each mark catches its own errors, so a failed mark never blocks
        // the refetch.
        viewModelScope.launch {
            markMessageShown(message.messageId)
            if(readRequired) {
                markMessageRead(message.messageId)
            }
            fetchHomeFocusMessageAsync()
        }
    }

    private suspend fun markMessageRead(messageId: Long) {
        try {
            ServiceLocator.preferenceService?.markRead(messageId)
        } catch (e: Exception) {
            Logs.error(e, "markMessageRead")
        }
    }

    private suspend fun markMessageShown(messageId: Long) {
        try {
            ServiceLocator.preferenceService?.markShown(messageId)
        } catch (e: Exception) {
            Logs.error(e, "markMessageShown")
        }
    }

    fun fetchHomeFocusMessage() {
        viewModelScope.launch {
            fetchHomeFocusMessageAsync()
        }
    }

    /**
     * A null preferenceService yields a null message, which clears the current message exactly as
     * a thrown exception does.
     */
    suspend fun fetchHomeFocusMessageAsync() {
        try {
            val message = ServiceLocator.preferenceService?.getHomeFocusMessage()
            setCurrentMessage(message)
        } catch (e: Exception) {
            setCurrentMessage(null)
            Logs.error(e, "fetchHomeFocusMessage")
        }
    }

    private fun setCurrentMessage(message: FocusMessage?) {
        // Only ids are compared. Example: current id 5 and new id 5 emits nothing; current 5 and
        // new null emits null; both null emits nothing. A message whose content changes but keeps
        // its id is not re-emitted.
        if(currentMessage?.messageId != message?.messageId) { // 只有变化时才更新viewmodel
            currentMessage = message
            messageData.value = message
        }
    }


    fun fetchAndPreCacheVideo() {
        viewModelScope.launch {
            try {
                // Waits two seconds before requesting; if the ViewModel is cleared meanwhile,
                // viewModelScope cancels the coroutine and nothing is fetched.
                delay(2000)
                Logs.debug("MainViewModel, 开始获取资源列表")
                val resources = repository.fetchResources()

                // Flattens every response's resource list, keeps audio and video entries with
                // non-blank URLs, and parses them. The sorted set removes duplicates: if two
                // responses list the same URL, it is queued once.
                val videos: SortedSet<Uri> =
                    resources.fold(mutableListOf<Resource>()) { acc, response ->
                        acc.addAll(response.resources)
                        acc
                    }.asSequence()
                        .filter { it.type == ResourceType.AUDIO.type || it.type == ResourceType.VIDEO.type }
                        .map { it.url }
                        .filter { it.isNotBlank() }  // 去除url为空的资源
                        .map { Uri.parse(it) }
                        .toSortedSet()
                Logs.debug("MainViewModel, 视频url列表解析完成 videos 数量 = ${videos.size}")
                val cachedVideos = downloadProxy.getAllCompletedUri()

                // Subtracts finished downloads by Uri equality, so a URL cached under a different
                // string form would still be queued.
                videos.removeAll(cachedVideos)
                Logs.debug("MainViewModel, 视频url列表过滤完成 videos 数量 = ${videos.size}")
                // Set before queuing starts, so observers learn of pending work even if a later
                // startService call throws.
                hasPendingVideos.value = videos.isNotEmpty()
                if (videos.isNotEmpty()) {
                    videos.forEach { videoUri ->
                        val videoUrl = videoUri.toString()
                        // Hashing the URL gives the same download id for the same URL on every
                        // run.
                        val videoId = CryptoUtils.md5(videoUrl)
                        // The request is sent with ExoPlayer's ADD_DOWNLOAD action, not in the
                        // foreground, and with stop reason 0, ExoPlayer's "no stop reason", so the
                        // download is not held back.
                        val request = DownloadRequest.Builder(videoId, videoUri).build()
                        val context = ApplicationHolder.sApplication.applicationContext
                        // 将下载请求交给后台下载服务
                        context.startService(
                            Intent(context, VideoDownloadService::class.java)
                                .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                                .putExtra("foreground", false)
                                .putExtra("download_request", request)
                                .putExtra("stop_reason", 0)
                        )
                    }
                } else {
                    Logs.debug("MainViewModel, 当前所有资源文件已经缓存完成")
                }
            } catch (e: Exception) {
                // Branches are tested in order and the first matching type wins; any other
                // exception type is dropped without logging.
                when (e) {
                    is NetworkException -> AvatarEvents.messages.show("网络连接断开，请检查网络")
                    is SocketTimeoutException -> AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                    is EmptyApiException -> AvatarEvents.trigger()
                    is ApiException -> {
                        AvatarEvents.messages.show(e.description)
                    }
                    is HttpApiException -> e.handleApiException()
                }
                // Reset on every failure, so observers never keep a stale true from an earlier
                // run.
                hasPendingVideos.value = false
            }
        }
    }
}
