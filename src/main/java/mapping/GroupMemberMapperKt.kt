package mapping

import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember
import tech.velvivan.jalrivia.classmanagement.data.models.StudentResponse

/**
 * A student without a group gets groupId -1 (so hasGroup is false) and an empty group name.
 */
fun List<StudentResponse>.toGroupMembers(): List<GroupMember> = map {
    GroupMember(
        id = it.id,
        nickname = it.nickname,
        userName = it.loginName,
        email = it.email,
        sn = it.deviceSn,
        studentId = it.studentId,
        groupId = it.groupId ?: -1L,
        groupName = it.groupName ?: ""
    )
}
