/*
 * Holds one student's live headband and training readings and derives freshness from timeStamp.
 * isExpired and isOffline are computed once, when the object is built, against the current clock,
 * so connected, contacted and focusValue reflect that moment and not the moment they are read.
 * dataPart, infoPart and groupPart each build a new object from a subset of fields on every
 * access. groupId and groupName stay mutable, so a group can be assigned after creation.
 */
package tech.velvivan.componentbase.data.model

data class LiveStudentData(

    val id: Long,
    val username: String,
    val nickname: String,
    val avatar: String,
    val focus: Int? = null,
    val headbandSn: String = "",
    val timeStamp: Long = 0,
    val headbandConnected: Boolean = false,
    val headbandContacted: Boolean = false,
    val isLowPower: Boolean = false,

    var groupId: Long = -1,
    var groupName: String = "",

    val trainingId: Long,
    val identifier: String,
    val score: Int,
    val usedTime: Int,
    val finished: Boolean

) {

    // Data older than 10 s counts as expired, older than 60 s as offline
    val isExpired: Boolean = (System.currentTimeMillis() - timeStamp) > 10_000L

    /**
     * With the default timeStamp of 0, both flags are true, so connected and contacted are false.
     */
    val isOffline: Boolean = (System.currentTimeMillis() - timeStamp) > 60_000L

    val connected: Boolean
        get() = headbandConnected && !isOffline

    val contacted: Boolean
        get() = headbandContacted && !isExpired

    // 原始数据部分
    val dataPart: StudentDataPart
        get() = StudentDataPart(
            id,
            username,
            nickname,
            focus,
            headbandSn,
            timeStamp,
            headbandConnected,
            headbandContacted,
            isLowPower,
            trainingId,
            identifier,
            score,
            usedTime,
            finished
        )

    // 基础信息部分
    val infoPart: StudentInfoPart
        get() = StudentInfoPart(
            id,
            username,
            nickname,
            focus,
            headbandSn,
            timeStamp,
            headbandConnected,
            headbandContacted,
            isLowPower
        )

    // 分组部分
    val groupPart: StudentGroupPart
        get() = StudentGroupPart(
            id,
            groupId,
            groupName
        )

    /**
     * This is null once the reading is more than 10 s old, even when focus holds a value.
     */
    val focusValue: Int?
        get() = if (isExpired) null else focus

    /**
     * The default groupId of -1 means no group, while 0 counts as a group.
     */
    val hasGroup: Boolean
        get() = groupId >= 0

}
