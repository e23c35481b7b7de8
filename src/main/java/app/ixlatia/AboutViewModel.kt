/*
 * Holds a version check's result as LiveData and pushes its error messages through a subject for
 * observers.
 */
package app.ixlatia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subject.PublishSubject2
import award.VersionModel
import preference.domain.PreferenceRepository

class AboutViewModel(val repository: PreferenceRepository):ViewModel() {
    val versionInfo = MutableLiveData<VersionModel>()
    val errorEvent = PublishSubject2<String>()
}
