/*
 * Lists six cell shapes, from CIRCLE to TRIANGLE, each pairing a drawable resource with a
 * description string.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

import androidx.annotation.DrawableRes
import tech.velvivan.jalrivia.teacher.R

enum class LineShape(@DrawableRes val drawableRes: Int, val description: String) {

  CIRCLE(R.drawable.course_ic_line_circle, "圆形"),
  HEART(R.drawable.course_ic_line_heart, "心形"),
  HEXAGON(R.drawable.course_ic_line_hexagon, "六边形"),
  RHOMB(R.drawable.course_ic_line_rhomb, "菱形"),
  SQUARE(R.drawable.course_ic_line_square, "正方形"),
  TRIANGLE(R.drawable.course_ic_line_triangle, "三角形"),

  ;
}
