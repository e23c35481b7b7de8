/*
 * Token value paired with its expiry time; @Keep stops shrinkers renaming its members.
 */
package tech.velvivan.jalrivia.teacher.data.model

import androidx.annotation.Keep

@Keep
data class AliyunToken(
  val expireTime: Long,
  val token: String,
)
