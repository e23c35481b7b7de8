/*
 * Maps each game type to an integer category code. The codes are not contiguous; for example,
 * FOCUS_JIGSAW is 300060.
 */
package tech.velvivan.jalrivia.course.domain.model

enum class GameCategory(val category: Int) {
    MEDITATION(category = 1),
    NEURAL_FEEDBACK(category = 2),
    POEM_SCHULTE(category = 14),
    FINGER_SPELLING(category = 15),
    FOCUS_JIGSAW(category = 300060),
    ANIMAL_MEMORY(category = 300061);

    companion object
}
