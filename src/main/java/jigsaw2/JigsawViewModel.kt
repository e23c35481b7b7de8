package jigsaw2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.classtask.model.JigsawModel
import ug.CourseRepository
import coroutine.r0_2

class JigsawViewModel(val repository: CourseRepository) : ViewModel() {
    var pageNumber = 1
    var pageIndex = 0;
    val jigsawInfo = MutableLiveData<JigsawModel>()
    val pageLabel = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val failed = MutableLiveData<Boolean>()
    /**
     * Lazy, so it is built on first access. Example: values 1920 and 1080 give 1920 × 1080 × 4 × 3
     * = 24,883,200.
     */
    val memoryCache: i4.c_2 by lazy {
        val height = r0_2.n()
        i4.i_2(r0_2.m() * height * 4 * 3L)
    }

    override fun onCleared() {
        memoryCache.b()
    }

    fun updatePageLabel() {
        jigsawInfo.value?.let {
            // pageNumber starts at 1. With 5 items and page 2, the label is "2/5: " plus the title
            // of content[1].
            if (pageNumber <= it.content.size) {
                pageLabel.value = "$pageNumber/${it.content.size}: ${it.content[pageNumber - 1].title}"
            }
        }
    }
}
