/*
 * Four transform kinds as plain constants: two along axes and two rotations.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

enum class LineTransform {

  HORIZONTAL,
  VERTICAL,
  LEFT_ROTATE,
  RIGHT_ROTATE,

  ;
}
