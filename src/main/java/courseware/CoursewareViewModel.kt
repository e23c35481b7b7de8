/*
 * Downloads a course PDF and gives the UI the local path of the cached copy through LiveData.
 * downloadCourseware starts a coroutine that sets isLoading, fetches and drains the response body,
 * then asks getCachedFile whether the file now exists in the app's external cache. Failures become
 * user messages or handler calls, chosen by exception type, and isLoading is cleared on every exit
 * path, including cancellation.
 */
package courseware

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.crypto.CryptoUtils
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.globals.ApplicationHolder
import coroutine.DimenUtils
import ug.CourseRepository
import kotlinx.coroutines.launch
import java.io.File
import java.net.SocketTimeoutException

class CoursewareViewModel(
    private val repository: CourseRepository
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val pdfPath = MutableLiveData<String>()

    fun downloadCourseware() {
        viewModelScope.launch {
            //判断网络请求状态
            isLoading.value = true
            try {
                val pdfUrl = repository.courseParams.pdfUrl
                // The cache keeps the file only once its body has been read to the end.
                val body = repository.downloadCourseware(pdfUrl)
                // Reading runs on the IO dispatcher, and use closes the body even if reading
                // throws.
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { body.use { it.source().readAll(okio.blackholeSink()) } }
                val file = getCachedFile(repository.courseParams.pdfUrl)
                // When storage is unmounted or the file was not kept, no path is posted, so
                // observers see no new value.
                if(file!=null){
                    pdfPath.value = file.absolutePath
                }
            } catch (e: Exception) {
                // The first matching branch wins. Cancellation is rethrown so the coroutine ends
                // as cancelled instead of showing an error message.
                when(e){
                    is NetworkException->{
                        // Each failure type shows its own message. Other exceptions show a
                        // generic failure message.
                        AvatarEvents.messages.show("网络连接断开，请检查网络")
                    }
                    is SocketTimeoutException->{
                        AvatarEvents.messages.show("网络连接超时，请检查网络后重试")
                    }
                    is EmptyApiException ->{
                        AvatarEvents.trigger()
                    }
                    is ApiException->{
                        AvatarEvents.messages.show(e.description)
                    }
                    is app.exception.ApiException ->{
                        DimenUtils.handleException(e)
                    }
                    is kotlinx.coroutines.CancellationException ->{
                        throw e
                    }
                    else ->{
                        AvatarEvents.messages.show("课件下载失败，请重试")
                    }
                }
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Returns the file named by the MD5 of the URL plus ".1" in the courseware folder of the
     * external cache. Returns null when external storage is not mounted or no regular file of that
     * name exists, and creates the folder as a side effect.
     */
    private fun getCachedFile(pdfUrl: String): File? {
        if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)
        ) {
            return null
        }
        val app  = ApplicationHolder.application!!
        var file = File(app.applicationContext.externalCacheDir, "courseware")
        if (!file.exists()) {
            file.mkdirs()
        }
        file = File(file, CryptoUtils.md5(pdfUrl) + ".1")
        return if (file.exists() && file.isFile) {
            file
        } else null
    }
}
