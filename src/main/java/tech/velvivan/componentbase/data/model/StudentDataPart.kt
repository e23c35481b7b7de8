/*
 * Pairs a student's headband status with one training result in a single immutable value.
 */
package tech.velvivan.componentbase.data.model

/**
 * Headband fields default to empty, zero, false or null, while the training fields have no
 * defaults and must always be passed.
 */
data class StudentDataPart(
  val id: Long,
  val username: String,
  val nickname: String,
  val focus: Int? = null,
  val headbandSn: String = "",
  val timeStamp: Long = 0L,
  val headbandConnected: Boolean = false,
  val headbandContacted: Boolean = false,
  val isLowPower: Boolean = false,
  val trainingId: Long,
  val identifier: String,
  val score: Int,
  val usedTime: Int,
  val finished: Boolean
)
