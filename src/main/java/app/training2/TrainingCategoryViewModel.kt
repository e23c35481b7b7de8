/*
 * Backs a training category page: it loads a category's trainings or its favourites, fetches a
 * single training item when one is picked, and sends subscription changes. The loading flag is
 * raised before each load. fetchTrainingItem lowers it in finally. The picked item and error texts
 * go out through PublishSubject2 streams instead of LiveData. fetchTrainingItem shows each error
 * through AvatarEvents according to its type. Every type except EmptyApiException also publishes a
 * text on errorMessage.
 */
package app.training2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarEvents
import app.error4.ApiException
import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import app.subject.PublishSubject2
import com.server.ServerException
import coroutine.DimenUtils
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import training2.TrainingRepository
import tech.velvivan.jalrivia.training.domain.model.FavouriteModel
import tech.velvivan.jalrivia.training.domain.model.InnerTrainingModel
import tech.velvivan.jalrivia.training.domain.model.OuterTrainingModel

class TrainingCategoryViewModel(val repository: TrainingRepository) : ViewModel() {
    val loading = MutableLiveData(false)
    val favourites = MutableLiveData<List<FavouriteModel>>()
    val outerTrainings = MutableLiveData<List<OuterTrainingModel>>()

    /**
     * Emits once for each successful fetchTrainingItem; a failed fetch emits nothing here.
     */
    val trainingSelected = PublishSubject2<InnerTrainingModel>()
    /**
     * Backing value for selectedTab; starts at 0, the first tab.
     */
    var selectedIndex = 0
    val categories = MutableLiveData<List<String>>()

    /**
     * Receives the error text produced by fetchTrainingItem's catch block.
     */
    val errorMessage = PublishSubject2<String>()

    /**
     * Plain list behind allOuterTrainings; unlike outerTrainings it has no observers.
     */
    var outerTrainingList = listOf<OuterTrainingModel>()

    /** The selected category tab; the same value as selectedIndex. */
    var selectedTab: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }

    /** Every training of the page, before filtering by tab. */
    val allOuterTrainings: List<OuterTrainingModel>
        get() = outerTrainingList

    /**
     * Sends the checked (add) and unchecked (remove) training ids for the current class; the
     * LiveData emits true once the request succeeds.
     */
    fun updateSubscriptions(add: LongArray, remove: LongArray): LiveData<Boolean> = liveData {
        // The block runs when the returned LiveData gets an active observer; unlockTrainingItem
        // receives this view model and both arrays.
        unlockTrainingItem(this@TrainingCategoryViewModel, add, remove)
    }


    fun fetchTrainingItem(trainingId: Long, type: Int) {
        viewModelScope.launch {
            // Set inside the coroutine and cleared in finally, whether the fetch succeeds or
            // throws.
            loading.value = true

            try {
                trainingSelected.onNext(repository.getInnerTrainingItem(trainingId, type))
            } catch (e: Exception) {
                // Each branch first shows an avatar message for its exception type. Every branch
                // except EmptyApiException then publishes a text.
                if (e is NetworkException) {
                    AvatarEvents.instance.triggerNameEvent("网络连接断开，请检查网络")
                    // Publishes the description for UnknownServerException or ApiException.
                    // Otherwise it publishes message.toString(), which gives "null" when there is
                    // no message.
                    when (e) {
                        is UnknownServerException -> {
                            errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            errorMessage.onNext(e.description)
                        }
                        else -> errorMessage.onNext(e.message.toString())
                    }
                } else if (e is SocketTimeoutException) {
                    AvatarEvents.instance.triggerNameEvent("网络连接超时，请检查网络后重试")
                    when (e) {
                        is UnknownServerException -> {
                            errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            errorMessage.onNext(e.description)
                        }
                        else -> errorMessage.onNext(e.message.toString())
                    }
                } else if (e is EmptyApiException) {
                    // Triggers the avatar only; no text reaches errorMessage for this type.
                    AvatarEvents.trigger()
                } else if (e is ApiException) {
                    AvatarEvents.instance.triggerNameEvent(e.description)
                    when (e) {
                        is UnknownServerException -> {
                            errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            errorMessage.onNext(e.description)
                        }
                        else -> errorMessage.onNext(e.message.toString())
                    }
                } else if (e is ServerException) {
                    // The exception goes to DimenUtils first, and an error text is still published
                    // afterwards.
                    DimenUtils.handleException(e)
                    when (e) {
                        is UnknownServerException -> {
                            errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            errorMessage.onNext(e.description)
                        }
                        else -> errorMessage.onNext(e.message.toString())
                    }
                } else {
                    // Exceptions of other types show no avatar message but still publish a text.
                    when (e) {
                        is UnknownServerException -> {
                            errorMessage.onNext(e.description)
                        }
                        is ApiException -> {
                            errorMessage.onNext(e.description)
                        }
                        else -> errorMessage.onNext(e.message.toString())
                    }
                }
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Chooses the favourites loader or the category loader by isFavourite. loading is set to true
     * synchronously before each launch. Nothing in this method clears it again.
     */
    fun launchTrainingPage(categoryId: Int, isFavourite: Boolean){
        if (isFavourite) {
            loading.value = true

            viewModelScope.launch {
                getFavouriteTrainingList(categoryId)
            }
        } else {
            loading.value = true

            viewModelScope.launch {
                fetchTrainingList(categoryId)
            }
        }
    }
}
