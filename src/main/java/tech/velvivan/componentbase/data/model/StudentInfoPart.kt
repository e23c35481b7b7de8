/*
 * Holds a student's headband status alone, with no training fields; only id, username and nickname
 * must be passed.
 */
package tech.velvivan.componentbase.data.model

data class StudentInfoPart(
  val id: Long,
  val username: String,
  val nickname: String,
  val focus: Int? = null,
  val headbandSn: String = "",
  val timeStamp: Long = 0L,
  val headbandConnected: Boolean = false,
  val headbandContacted: Boolean = false,
  val isLowPower: Boolean = false
) {
  /**
   * Reachable as StudentInfoPart.TABLE_NAME without an instance.
   */
  companion object {
    /** The Room table these rows are stored in. */
    const val TABLE_NAME = "live_student_data"
  }
}
