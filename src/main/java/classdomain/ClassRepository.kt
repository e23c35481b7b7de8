package classdomain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import tech.velvivan.componentbase.domain.model.ClassModel

/**
 * The teacher's classes and the selected one, as the class-management module publishes them to
 * the other modules.
 */
interface ClassRepository {
    fun getSelectedClass(): ClassModel
    fun getCurrentClass(): LiveData<ClassModel>
    fun getClassList(): MutableLiveData<List<ClassModel>>
    fun clear()
    suspend fun sync()

    fun currentClass(): ClassModel = getSelectedClass()

    fun current(): ClassModel = getSelectedClass()

    fun currentClassInfo(): ClassModel = getSelectedClass()

    fun getClassInfo(): ClassModel = getSelectedClass()

    fun getClassLiveData(): LiveData<ClassModel> = getCurrentClass()

    fun getClasses(): MutableLiveData<List<ClassModel>> = getClassList()

    fun reset() = clear()

    suspend fun loadClasses() = sync()
}
