/*
 * Lists the available line colours, each pairing a colour resource with a description string.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

import androidx.annotation.ColorRes
import tech.velvivan.jalrivia.teacher.R

enum class LineColor(@ColorRes val color: Int, val description: String) {

  ORANGE(R.color.course_colorLineOrange, "橙色"),
  YELLOW(R.color.course_colorLineYellow, "黄色"),
  BLUE(R.color.course_colorLineBLue, "蓝色"),
  PURPLE(R.color.course_colorLinePurple, "紫色"),
  RED(R.color.course_colorLineRed, "红色"),
  GREEN(R.color.course_colorLineGreen, "绿色"),

  ;
}
