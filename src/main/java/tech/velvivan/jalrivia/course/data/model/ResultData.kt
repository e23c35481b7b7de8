/*
 * Holds error, right and total counts plus totalTime and totalTurn integers.
 */
package tech.velvivan.jalrivia.course.data.model

data class ResultData(
    val errorNum: Int,
    val rightNum: Int,
    val totalNum: Int,
    val totalTime: Int,
    val totalTurn: Int
)
