/*
 * Backs a feedback screen: it loads the selectable feedback tags once, uploads screenshots as the
 * user adds them, and on submit zips the cached logger folder, uploads it, posts a link message
 * and then sends the feedback request through the repository. Screenshot URLs build up in a
 * private list that submitFeedback reads later, so only uploads that have finished by then are
 * included. The UI sees progress and outcome through the loading and submitted LiveData, and
 * errors are logged and mostly swallowed rather than rethrown.
 */
package app.ixlatia

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.HttpErrorException
import app.error4.NetworkException
import app.globals.ApplicationHolder
import app.log.Logs
import app.error4.UnknownServerException
import app.text.reportMessage
import coroutine.DispatcherSelector
import coroutine.report
import preference.domain.PreferenceRepository
import tech.velvivan.jalrivia.preference.data.model.DingTalkLink
import tech.velvivan.jalrivia.preference.data.model.DingTalkMessage
import tech.velvivan.jalrivia.preference.data.model.FeedbackRequest
import tech.velvivan.jalrivia.preference.data.model.FeedbackTag
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.SocketTimeoutException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val repository: PreferenceRepository): ViewModel() {
    /**
     * Set true when submitFeedback starts and false in its finally block, whatever the outcome.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the repository's result on success and false on an HTTP error; any other failure
     * leaves it unchanged.
     */
    val submitted = MutableLiveData<Boolean>()

    /**
     * Every uploaded screenshot URL in upload order; the whole list goes into the request as
     * pictures, and it is never cleared here.
     */
    private val screenshotUrls = mutableListOf<String>()
    /**
     * Only the most recently uploaded URL, for the UI to show.
     */
    val screenshotUrl = MutableLiveData<String>()

    /**
     * Fetched once, when first observed; on failure nothing is emitted, and the branches are
     * checked in order, so an exception matching several types takes the first; types not listed
     * are only logged.
     */
    val feedbackTags: LiveData<List<FeedbackTag>> = liveData {
        try {
            val data = repository.fetchFeedbackTags()
            emit(data)
        } catch (e: Exception) {
            Logs.error(e, "FeedbackViewModel, fetchFeedbackTags")
            when (e) {
                is NetworkException -> {
                    AvatarEvents.tryToast("网络连接断开，请检查网络")
                }
                is SocketTimeoutException -> {
                    AvatarEvents.tryToast("网络连接超时，请检查网络后重试")
                }
                is EmptyApiException -> {
                    AvatarEvents.handleBugsly()
                }
                is ApiException -> {
                    AvatarEvents.tryToast(e.description)
                }
                is UnknownServerException -> {
                    e.report()
                }
            }
        }
    }

    /**
     * A failed upload is only logged, so the URL list and screenshotUrl keep their previous
     * values.
     */
    fun uploadScreenshot(file: File, fileName: String) {
        viewModelScope.launch {
            try {
                val imgUrl = repository.uploadScreenshot(file, fileName)
                screenshotUrls.add(imgUrl)
                screenshotUrl.value = imgUrl
            } catch (e: Exception) {
                Logs.error(e, "FeedbackViewModel, uploadScreenshot")
            }
        }
    }

    /**
     * submitFeedback passes the contact string as devId; for example contact 555, version 2.1 code
     * 21 on Android 12 gives a title ending ", 555 App2.1-21, Android12 SDK31".
     */
    private suspend fun sendMessageToDingTalk(feedbackMessage: String, devId: String, logFileZipUrl: String?, imgUrl: String?) {
        val context = ApplicationHolder.sApplication.applicationContext
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val title = StringBuilder("专注云课堂(教师版)用户反馈")
                .append(", $devId App").append(packageInfo.versionName).append("-").append(packageInfo.versionCode)
                .append(", Android").append(Build.VERSION.RELEASE).append(" SDK").append(Build.VERSION.SDK_INT).toString()
        val dingTalkLink = DingTalkLink(title, feedbackMessage, logFileZipUrl, imgUrl)
        val message = DingTalkMessage("link", dingTalkLink)
        // Failures while sending are ignored
        runCatching {
            // If reportMessage throws, the repository send is skipped as well; a missing log URL
            // is reported as an empty string.
            reportMessage("用户反馈 $devId $feedbackMessage", logFileZipUrl ?: "", true)
            repository.sendDingTalkMessage(message)
        }
    }

    /**
     * Returns at most one URL: an empty list when the logger folder is missing or any step fails,
     * since exceptions are logged here and not rethrown.
     */
    private suspend fun uploadLoggerFile(): List<String> {
        val logFiles = mutableListOf<String>()
        try {
            val loggerDir = File(ApplicationHolder.sApplication.applicationContext.cacheDir, "logger")
            if (loggerDir.exists()) {
                val loggerZip = File(ApplicationHolder.sApplication.applicationContext.cacheDir, "logger.zip")
                withContext(DispatcherSelector.immediateDispatcher) {
                    zipFolder(loggerDir, loggerZip.absolutePath)
                }
                // zipFolder logs its own errors without rethrowing, so the upload is attempted
                // even after a zipping failure.
                val url = repository.uploadLoggerFile(loggerZip)
                logFiles.add(url)
            }
        } catch (e: Exception) {
            Logs.error(e, "FeedbackViewModel, uploadLoggerFile")
        }
        return logFiles
    }

    fun submitFeedback(tagIds: IntArray, feedBack: String, contact: String) {
        viewModelScope.launch {
            loading.value = true
            // Runs before the try and catches its own errors, so logs are uploaded before the
            // request is built and cannot abort submission.
            val logFiles = uploadLoggerFile()
            try {
                val feedbackRequest = FeedbackRequest(
                        types = tagIds,
                        content = feedBack,
                        contactPhone = contact,
                        pictures = screenshotUrls,
                        logPaths = logFiles
                )
                // Only the first log and screenshot URLs go into the link message; the request
                // itself carries every URL.
                val logFileZipUrl: String? = logFiles.firstOrNull()
                val imgUrl: String? = screenshotUrls.firstOrNull()
                // Sent before the request; its failures are swallowed, so they never block
                // submission.
                sendMessageToDingTalk(feedBack, contact, logFileZipUrl, imgUrl)
                val success = repository.submitFeedback(feedbackRequest)
                submitted.value = success
            } catch (e: Exception) {
                Logs.error(e, "FeedbackViewModel, submitFeedback")
                // Only HTTP errors set submitted to false; other failures are just logged.
                when (e) {
                    is HttpErrorException -> {
                        submitted.value = false
                    }
                }
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Copies the file into one entry named by its bare name through a 4 KB buffer; read returns -1
     * at end of stream, which ends the loop.
     */
    fun writeFileToZip(file: File, zipStream: ZipOutputStream): Unit {
        val zipEntry = ZipEntry(file.name)
        FileInputStream(file).use {
            zipStream.putNextEntry(zipEntry)
            val bytes = ByteArray(4096)
            var i = it.read(bytes)
            while (i != -1) {
                zipStream.write(bytes, 0, i)
                i = it.read(bytes)
            }
            zipStream.closeEntry()
        }
    }

    @Throws(java.lang.Exception::class)
    private fun zipFolder(srcFolder: File, destZipFile: String) {
        var zip: ZipOutputStream? = null
        var fileWriter: FileOutputStream? = null

        try {
            fileWriter = FileOutputStream(destZipFile)
            zip = ZipOutputStream(fileWriter)
            // A plain file becomes a single entry, and an empty folder becomes one directory entry
            // whose name ends with the separator.
            if (srcFolder.isFile) {
                writeFileToZip(srcFolder, zip)
            } else {
                if (srcFolder.list().size == 0) {
                    zip.putNextEntry(ZipEntry(srcFolder.name + File.separator))
                    zip.closeEntry()
                } else {
                    // Only the first ten entries in listFiles order are zipped; the rest are left
                    // out.
                    srcFolder.listFiles().take(10).forEach {
                        writeFileToZip(it, zip)
                    }
                }
            }
        } catch (e: Exception) {
            Logs.error(e, "zipFolder")
        } finally {
            // Runs even after a logged failure so the archive is finished and closed; zip stays
            // null if opening the output file failed.
            zip?.flush()
            zip?.finish()
            zip?.close()
        }
    }
}
