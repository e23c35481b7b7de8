/*
 * Pairs each game color with three Android resource ids: a string for its name, a string for its
 * spelling, and a color resource for how it is drawn.
 */
package tech.velvivan.jalrivia.course.dimension.color

import tech.velvivan.jalrivia.teacher.R

// 表示颜色信息
enum class GameColor(val colorName: Int, val colorNameSpelling: Int, val colorRes: Int) {

    RED(
        R.string.course_red,
        R.string.course_red_spelling,
        R.color.course_colorGameRed
    ),

    GREEN(
        R.string.course_green,
        R.string.course_green_spelling,
        R.color.course_colorGameGreen
    ),

    BROWN(
        R.string.course_brown,
        R.string.course_brown_spelling,
        R.color.course_colorGameBrown
    ),

    BLUE(
        R.string.course_blue,
        R.string.course_blue_spelling,
        R.color.course_colorGameBlue
    ),

    PURPLE(
        R.string.course_purple,
        R.string.course_purple_spelling,
        R.color.course_colorGamePurple
    ),

    BLACK(
        R.string.course_black,
        R.string.course_black_spelling,
        R.color.course_colorGameBlack
    )
}
