/*
 * Links a student id to one group's id and name.
 */
package tech.velvivan.componentbase.data.model

data class StudentGroupPart(
  val id: Long,
  val groupId: Long,
  val groupName: String
)
