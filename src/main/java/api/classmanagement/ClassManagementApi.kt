/*
 * Declares the Retrofit endpoints for teacher-side class management. They cover listing classes
 * and grades, adding a class, and roster operations on students: add, reset, reassign class and
 * remove. They also cover listing, granting and revoking a student's completion certificates,
 * adding, adjusting and removing student groups, a paged certificate record list, and school info.
 * Every method is a suspend call. Relative paths resolve against the Retrofit base URL, @Path
 * values fill the braces and @Body objects go through the configured converter.
 */
package api.classmanagement

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tech.velvivan.jalrivia.classmanagement.data.models.AddClassRequest
import tech.velvivan.jalrivia.classmanagement.data.models.AddGroupRequest
import tech.velvivan.jalrivia.classmanagement.data.models.AddStudentsRequest
import tech.velvivan.jalrivia.classmanagement.data.models.ChangeClassRequest
import tech.velvivan.jalrivia.classmanagement.data.models.ClassResponse
import tech.velvivan.jalrivia.classmanagement.data.models.ClearanceRecordResponse
import tech.velvivan.jalrivia.classmanagement.data.models.ClearanceResponse
import tech.velvivan.jalrivia.classmanagement.data.models.ConfigClearanceRequest
import tech.velvivan.jalrivia.classmanagement.data.models.GradeResponse
import tech.velvivan.jalrivia.classmanagement.data.models.ResetOrRemoveStudentsRequest
import tech.velvivan.jalrivia.classmanagement.data.models.RevokeClearanceRequest
import tech.velvivan.jalrivia.classmanagement.data.models.StudentClearanceResponse
import tech.velvivan.jalrivia.classmanagement.data.models.StudentResponse
import tech.velvivan.jalrivia.classmanagement.data.models.UpdateGroupRequest

/**
 * Retrofit builds the implementation at runtime. A suspend method with a plain return type throws
 * HttpException on a non-2xx reply, and the Unit methods discard the body. Reset and remove share
 * one request type and differ only by path. For paged records, pageNo 1 and pageSize 20 yield the
 * path teaching/plan/teacher/license/list/1/20.
 */
interface ClassManagementApi {
    //班级列表
    @GET("teacher/class/list")
    suspend fun getClassList(): List<ClassResponse>

    //班级年级列表
    @GET("teacher/class/grade/list")
    suspend fun getGradeList(): List<GradeResponse>

    //添加班级
    @POST("teacher/class/add/class")
    suspend fun addClass(@Body request: AddClassRequest)

    //学生列表
    @GET("teacher/class/{classId}/student/list")
    suspend fun getClassStudents(@Path("classId") classId: Long): List<StudentResponse>

    //批量添加学生
    @POST("teacher/class/student/add")
    suspend fun addStudents(@Body request: AddStudentsRequest)

    //批量重置学生
    @POST("teacher/class/student/reset")
    suspend fun resetStudents(@Body request: ResetOrRemoveStudentsRequest): Boolean

    //批量重新分班
    @POST("teacher/class/reset/student/class")
    suspend fun changeClass(@Body request: ChangeClassRequest)

    //移除学生
    @POST("teacher/class/student/remove")
    suspend fun removeStudents(@Body request: ResetOrRemoveStudentsRequest): Boolean

    //获取学生对应的结业证列表
    @GET("teaching/plan/{studentId}/category/license/list")
    suspend fun getStudentClearances(@Path("studentId") studentId: Long): List<StudentClearanceResponse>

    //撤回学生结业证
    @POST("teaching/plan/return/student/category/license")
    suspend fun revokeClearance(@Body request: RevokeClearanceRequest): Boolean

    //授予/取消学生结业证
    @POST("teaching/plan/config/student/category/license")
    suspend fun configClearance(@Body request: ConfigClearanceRequest): Boolean

    //添加学生组
    @POST("groups/add")
    suspend fun addGroup(@Body request: AddGroupRequest)

    //修改学生组
    @POST("groups/adjust")
    suspend fun updateGroup(@Body request: UpdateGroupRequest)

    //移除学生组
    @GET("groups/remove/{groupId}")
    suspend fun removeGroup(@Path("groupId") groupId: Long): Boolean

    //结业证信息
    @GET("teaching/plan/teacher/license/list/{pageNo}/{pageSize}")
    suspend fun getClearanceRecords(@Path("pageNo") pageNo : Int, @Path("pageSize") pageSize : Int): ClearanceRecordResponse

    // 学校信息
    @GET("school/info")
    suspend fun getSchoolInfo(): ClearanceResponse
}
