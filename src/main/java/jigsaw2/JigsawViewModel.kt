/*
 * Holds the jigsaw screen state: the 1-based pageNumber, pageIndex, the loaded jigsawInfo and
 * LiveData for the page label, loading and failure flags. It also owns a Glide bitmap pool, which
 * onCleared empties.
 */
package jigsaw2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.classtask.model.JigsawModel
import ug.CourseRepository
import coroutine.DimenUtils

class JigsawViewModel(val repository: CourseRepository) : ViewModel() {
    var pageNumber = 1
    var pageIndex = 0;
    val jigsawInfo = MutableLiveData<JigsawModel>()
    val pageLabel = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val failed = MutableLiveData<Boolean>()
    val memoryCache: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool by lazy {
        val height = DimenUtils.screenWidth()
        // LruBitmapPool takes its maximum size in bytes, so a screen 1920 high and 1080 wide gives
        // 1920 * 1080 * 4 * 3 = 24,883,200.
        com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(DimenUtils.getScreenHeight() * height * 4 * 3L)
    }

    override fun onCleared() {
        // Releases the pooled bitmaps when the view model is destroyed.
        memoryCache.clearMemory()
    }

    fun updatePageLabel() {
        jigsawInfo.value?.let {
            // pageNumber is 1-based, so with 5 pages and pageNumber 2 the label becomes "2/5: "
            // plus content[1].name. If pageNumber exceeds the page count, the old label stays.
            if (pageNumber <= it.content.size) {
                pageLabel.value = "$pageNumber/${it.content.size}: ${it.content[pageNumber - 1].name}"
            }
        }
    }
}
