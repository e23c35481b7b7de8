/*
 * One ranking row: a user with avatar, optional gender, class and grade, plus a duration value.
 */
package tech.velvivan.jalrivia.focusdata.data.model

data class GrowthRankInfo(
  val userId: Long,
  val username: String,
  val avatarUri: String,
  val gender: Int?,
  val classId: Long,
  val className: String,
  val gradeId: Long,
  val gradeName: String,
  val duration: Long
)
