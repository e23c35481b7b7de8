/*
 * Every field is nullable; the JSON key items fills courseItems with CourseItem records.
 */
package tech.velvivan.jalrivia.promote.data.model

import com.google.gson.annotations.SerializedName

data class HomeworkResponse(
  val hasHomework: Boolean?,
  val day: String?,
  @SerializedName("items") val courseItems: List<CourseItem>?
)
