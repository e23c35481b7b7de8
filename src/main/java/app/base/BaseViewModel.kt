/*
 * Abstract ViewModel base that holds one Boolean LiveData, toggleState.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    val toggleState = MutableLiveData<Boolean>()
}
