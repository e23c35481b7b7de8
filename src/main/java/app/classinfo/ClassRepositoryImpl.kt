/*
 * Adapter that hands class lookups and syncing to the classmanagement repository and resets its
 * stored class state.
 */
package app.classinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.Logs
import classdomain.ClassRepository
import tech.velvivan.componentbase.domain.model.ClassModel

class ClassRepositoryImpl(
    val repository: classmanagement.ClassRepository
) : ClassRepository {

    override fun getSelectedClass(): ClassModel = repository.currentClass

    override fun getCurrentClass(): LiveData<ClassModel> = repository.selectedClassLiveData

    override fun getClassList(): MutableLiveData<List<ClassModel>> = repository.classListLiveData

    /**
     * Resets the in-memory current class and list first, then removes every entry from the shared
     * preferences; apply writes asynchronously.
     */
    override fun clear() {
        repository.currentClass = ClassModel.empty()
        repository.classList = emptyList()
        val sharedPreferences = repository.sharedPreferences
        Logs.debug("ClassSharedPreferences, clear")
        val editor = sharedPreferences.preferences.edit()
        editor.clear()
        editor.apply()
    }

    override suspend fun sync() {
        repository.fetchClassList()
    }
}
