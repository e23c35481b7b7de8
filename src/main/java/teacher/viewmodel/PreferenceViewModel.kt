package teacher.viewmodel

import androidx.lifecycle.ViewModel
import preferences.SharedPreferencesStore

/**
 * Only exposes the given store; it declares no state or behaviour of its own.
 */
class PreferenceViewModel(
    val sharedPreferences: SharedPreferencesStore,
) : ViewModel(){

}
