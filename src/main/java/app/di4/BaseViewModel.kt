/*
 * Base ViewModel giving subclasses a loading flag as LiveData they can update.
 */
package app.di4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData()
}
