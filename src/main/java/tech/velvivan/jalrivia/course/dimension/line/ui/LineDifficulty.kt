/*
 * Four difficulty levels, declared in order from EASY to HARD.
 */
package tech.velvivan.jalrivia.course.dimension.line.ui

enum class LineDifficulty {

  EASY,
  NORMAL,
  MIDDLE,
  HARD,

  ;
}
