/*
 * A ViewModel that only holds the given PreferenceEditor as a public property.
 */
package teacher.viewmodel

import androidx.lifecycle.ViewModel
import storage.PreferenceEditor

class PreferenceViewModel(
    val sharedPreferences: PreferenceEditor,
) : ViewModel(){

}
