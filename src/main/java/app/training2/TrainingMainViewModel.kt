/*
 * Keeps the training main screen's observable flags, event subjects, category list and the
 * selection to restore. TrainingCategoryLoader reads repository and writes trainingCategories for
 * it.
 */
package app.training2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subject.PublishSubject2
import tech.velvivan.jalrivia.training.domain.model.TrainingCategory
import tech.velvivan.jalrivia.training.domain.model.TrainingCategoryModel
import training2.TrainingRepository

class TrainingMainViewModel(
    val repository: TrainingRepository
) : ViewModel() {

    val isLoading = MutableLiveData(false)

    //加载失败
    val isError = MutableLiveData<Boolean?>()
    val loadingEvent = PublishSubject2<Boolean>()
    val finishEvent = PublishSubject2<Boolean>()

    //权限
    val canStart = MutableLiveData<Boolean?>()

    //数据
    val trainingCategories = MutableLiveData<List<TrainingCategoryModel>?>()

    //恢复之前选择
    var selectedCategoryId: Int? = null
    var lastSearch: String? = null

    /**
     * True only for a non-null id equal to the category of POEM_SCHULTE, FINGER_SPELLING or
     * FAMOUS_CLASS; a null id returns false before any comparison.
     */
    fun isAttentionCategory(categoryId: Int?): Boolean {
        return categoryId != null && (
                categoryId == TrainingCategory.POEM_SCHULTE.category ||
                        categoryId == TrainingCategory.FINGER_SPELLING.category ||
                        categoryId == TrainingCategory.FAMOUS_CLASS.category
                )
    }

    /** Loads the training categories into trainingCategories. */
    suspend fun loadTrainingCategories() {
        // The loader catches Exceptions from the fetch and does not rethrow them, so callers see
        // only the updated trainingCategories; it must be called on the main thread.
        TrainingCategoryLoader(this)()
    }
}
