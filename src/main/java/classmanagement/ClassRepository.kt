/*
 * Wraps the class-management API calls, maps their responses into app models and turns any
 * exception into the result of ErrorMapper.toApiException before throwing it again. It also holds
 * the selected class and the class list, both as plain fields and as LiveData. The selection is
 * saved under "KEY_CHECKED_CLASS" and restored when the repository is built. fetchClassList hands
 * its result to setClassList, which may pick the first class through setCurrentClass. That call
 * saves the selection, publishes it and refreshes the live-class service. Setting a
 * MutableLiveData value must happen on the main thread, so construction and both setters have to
 * run there.
 */
package classmanagement

import api.classmanagement.ClassManagementApi
import api.error.ErrorMapper
import androidx.lifecycle.MutableLiveData
import app.model.ClearanceModel
import app.model.ClearanceRecord
import app.model.GradeModel
import app.model.StudentClearance
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import mapping.toGroupMembers
import services.ServiceLocator
import storage.PreferenceEditor
import tech.velvivan.componentbase.domain.model.ClassModel
import tech.velvivan.jalrivia.classmanagement.data.models.AddClassRequest
import tech.velvivan.jalrivia.classmanagement.data.models.AddGroupRequest
import tech.velvivan.jalrivia.classmanagement.data.models.AddStudentsRequest
import tech.velvivan.jalrivia.classmanagement.data.models.ChangeClassRequest
import tech.velvivan.jalrivia.classmanagement.data.models.ConfigClearanceRequest
import tech.velvivan.jalrivia.classmanagement.data.models.ResetOrRemoveStudentsRequest
import tech.velvivan.jalrivia.classmanagement.data.models.RevokeClearanceRequest
import tech.velvivan.jalrivia.classmanagement.data.models.UpdateGroupRequest
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

class ClassRepository(
        private val apiService: ClassManagementApi,
        val sharedPreferences: PreferenceEditor
) {

    /**
     * Gets a value only when setCurrentClass sees a class unequal to currentClass. A restored
     * class that equals ClassModel.empty() therefore leaves it with no value.
     */
    val selectedClassLiveData = MutableLiveData<ClassModel>()
    /**
     * The JvmName keeps this property's setter from clashing on the JVM with the setCurrentClass
     * function. Assigning the property directly skips saving, LiveData and the service refresh.
     */
    @set:JvmName("assignCurrentClass") var currentClass: ClassModel = ClassModel.empty()


    /**
     * Renamed for the same reason as currentClass, because of the clash with setClassList. A
     * direct assignment does not update classListLiveData.
     */
    @set:JvmName("assignClassList") var classList: List<ClassModel> = listOf()
    val classListLiveData = MutableLiveData<List<ClassModel>>()

    init {
        // 读取上次选中的班级，解析失败时视为未选择
        val json = sharedPreferences.preferences.getString("KEY_CHECKED_CLASS", "")
        // Null when the stored text cannot be parsed or Gson yields null. Both cases fall back to
        // the empty class below.
        val savedClass: ClassModel? =
                if (json != null) {
                    try {
                        // The anonymous TypeToken subclass records the target type for Gson.
                        Gson().fromJson<ClassModel>(json, object : TypeToken<ClassModel>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
        // Because this runs in the constructor, building the repository can write the selection
        // back to storage, post it to LiveData and refresh the live-class service.
        setCurrentClass(savedClass ?: ClassModel.empty())
    }

    /**
     * Replaces the list and publishes it before the selection check, so observers see the new list
     * first.
     */
    fun setClassList(value: List<ClassModel>) {
        classList = value
        classListLiveData.value = value

        // 当前未选择班级时，默认选中列表中的第一个班级
        if (currentClass.isEmpty() && classList.isNotEmpty()) {
            setCurrentClass(classList.first())
        }
    }

    /**
     * The equality guard makes repeated calls with an equal class do nothing: no save, no LiveData
     * post and no refresh.
     */
    fun setCurrentClass(classModel: ClassModel) {
        if (currentClass != classModel) {
            currentClass = classModel
            sharedPreferences.putObject("KEY_CHECKED_CLASS", classModel, false)
            selectedClassLiveData.value = classModel
            // 班级变化时刷新实时课堂服务
            ServiceLocator.liveClassService.refresh()
        }
    }

    // ── Class API ──────────────────────────────────

    /**
     * 获取班级列表
     */
    suspend fun fetchClassList() {
        // Every API method below uses this pattern: any exception is caught and the mapped
        // exception from ErrorMapper is thrown instead.
        try {
            val classes =
                    apiService.getClassList().map {
                        // The API's name becomes className and its number becomes studentsCount.
                        ClassModel(
                                classId = it.classId,
                                className = it.name,
                                studentsCount = it.number,
                                gradeName = it.gradeName
                        )
                    }
            // Reached only when the request and the mapping succeed. On failure the cached list
            // and the selection stay as they were.
            setClassList(classes)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 获取学生列表
     * @param classId 班级 ID
     * @return 班级内学生实体列表
     */
    suspend fun fetchStudentList(classId: Long): List<GroupMember> {
        try {
            return apiService.getClassStudents(classId).toGroupMembers()
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 添加班级
     * @param request 添加班级请求
     */
    suspend fun addNewClass(request: AddClassRequest) {
        try {
            apiService.addClass(request)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 获取年度列表
     * @return 年度实体列表
     */
    suspend fun fetchGradeList(): List<GradeModel> {
        try {
            // displayName joins typeName and levelName with no separator. For example, "Grade" and
            // "3" give "Grade3".
            return apiService.getGradeList().map {
                GradeModel(
                        displayName = it.typeName + it.levelName,
                        gradeId = it.id
                )
            }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 删除班级/分组
     * @param groupId 待删除的班级或分组 ID
     * @return 是否删除成功
     */
    suspend fun removeGroupAsync(groupId: Long): Boolean {
        try {
            // Returns the server's boolean unchanged. Failures surface as the mapped exception,
            // not as false.
            return apiService.removeGroup(groupId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 修改班级或分组
     * @param request 修改班级或分组请求
     */
    suspend fun updateGroupAsync(request: UpdateGroupRequest) {
        try {
            apiService.updateGroup(request)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 批量添加学生
     * @param classId 对应班级 ID
     * @param way 添加方式
     */
    suspend fun addStudents(classId: Long, way: Int) {
        try {
            // way is sent as the request's num field.
            apiService.addStudents(AddStudentsRequest(num = way, classId = classId))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 添加单个学生到班级
     * @param classId 或 groupId 班级 ID
     * @param name 学生姓名
     * @param number 学生编号，学号
     */
    suspend fun addOneStudent(classId: Long, number: String, name: String?) {
        try {
            // num is fixed at 1, and the student number is sent in the request's email field.
            apiService.addStudents(
                    AddStudentsRequest(num = 1, classId = classId, email = number, name = name)
            )
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 重置学生服务
     * @param students 学生 ID
     */
    suspend fun resetStudent(students: Long): Boolean {
        try {
            // Wraps the single ID in a list so it can use the same request type as removeStudents.
            return apiService.resetStudents(
                    ResetOrRemoveStudentsRequest(ids = listOf(students))
            )
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 批量删除学生
     * @param students 学生 ID 列表
     */
    suspend fun removeStudents(students: List<Long>): Boolean {
        try {
            return apiService.removeStudents(ResetOrRemoveStudentsRequest(ids = students))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 修改学生班级
     * @param classId 或 groupId 班级 ID
     * @param student 学生 ID
     */
    suspend fun changeStudentClass(classId: Long, student: Long) {
        try {
            apiService.changeClass(ChangeClassRequest(classId = classId, studentId = student))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * Sends the group request unchanged and returns nothing. Errors are mapped in the same way as
     * the other calls.
     */
    suspend fun addGroupAsync(request: AddGroupRequest) {
        try {
            apiService.addGroup(request)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    // ── Code API ──────────────────────────────────

    /**
     * 绑定CS至学生
     * @param student 学生 ID
     * @param cs cs ID
     * @return 是否绑定成功
     */
    suspend fun configStudentClearance(student: Long, cs: Long): Boolean {
        try {
            // cs goes into the category field. The == true comparison yields false unless the API
            // returns exactly true.
            return apiService.configClearance(ConfigClearanceRequest(category = cs, studentId = student)) == true
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 解绑CS至学生
     * @param student 学生 ID
     * @param cs cs ID
     * @return 是否解绑成功
     */
    suspend fun revokeStudentClearance(student: Long, cs: Long): Boolean {
        try {
            // Unlike configStudentClearance, cs is sent here as studentLicenseId.
            return apiService.revokeClearance(RevokeClearanceRequest(studentLicenseId = cs, studentId = student)) == true
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 获取学生功能包/cs信息清单
     * @param student 学生 ID
     * @return 学生功能包 cs 信息清单
     */
    suspend fun fetchClearanceOfStudent(student: Long): List<StudentClearance> {
        try {
            // license maps to clearanceNeeded, usedLicense to clearanceConsumed, studentLicenseId
            // to configId and configLicense to hasConfig.
            return apiService.getStudentClearances(student).map {
                StudentClearance(
                        id = it.id,
                        label = it.label,
                        clearanceNeeded = it.license,
                        configId = it.studentLicenseId,
                        clearanceConsumed = it.usedLicense,
                        hasConfig = it.configLicense
                )
            }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 获取当前学校cs信息
     * @return 当前学校 cs 信息
     */
    suspend fun fetchClearanceInfo(): ClearanceModel {
        try {
            // Maps the single school-info response into one ClearanceModel.
            return apiService.getSchoolInfo().let {
                ClearanceModel(
                        id = it.id,
                        name = it.name,
                        availableLicense = it.availableLicense,
                        usedLicense = it.usedLicense
                )
            }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * 获取授权绑定/解绑记录
     * @param page 页数
     * @param pagesize 页面大小
     * @return 授权绑定/解绑记录列表
     */
    suspend fun fetchClearanceRecord(page: Int, pagesize: Int): List<ClearanceRecord> {
        try {
            // Only the list inside the paged response is returned. A null studentName becomes an
            // empty string, and the other fields are copied as they are.
            return apiService.getClearanceRecords(page, pagesize).list.map {
                ClearanceRecord(
                        studentId = it.studentId,
                        studentName = it.studentName ?: "",
                        categoryName = it.categoryName,
                        typeName = it.typeName,
                        time = it.time,
                        operatorLicense = it.operatorLicense
                )
            }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

}
