/*
 * Three levels, each with a seconds threshold and a maximum and minimum score.
 */
package app.puzzle.model

enum class Difficulty(val secondThreshold: Int,val scoreMax : Int, val scoreMin : Int) {
    ONE(7,25,5),
    TWO(12,30,0),
    THREE(20,45,0)
}
