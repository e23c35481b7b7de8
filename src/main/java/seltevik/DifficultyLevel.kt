package seltevik

/**
 * Game difficulty; level is the number the course parameters carry (1 to 7).
 */
enum class DifficultyLevel(val level: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7)
}
