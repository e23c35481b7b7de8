/*
 * Immutable snapshot of one student's headband reading: identity, a focus value, a timestamp and
 * device status flags.
 */
package tech.velvivan.jalrivia.liveclass.data.models

/**
 * focus is the only nullable field, and no field has a default, so every argument must be passed.
 */
data class LiveClassEeg(val studentId: Long,
                   val nickname: String,
                   val username: String,
                   val focus: Int?,
                   val timeStamp: Long,
                   val lowPower: Boolean,
                   val contacted: Boolean,
                   val connected: Boolean,
                   val headbandSn: String,
                   val extra: String)
