/*
 * Lists five course kinds: video, meditation and three kinds of game.
 */
package tech.velvivan.jalrivia.training.domain.model

enum class CourseType {
    VIDEO,
    MEDITATION,
    NEURAL_GAME,
    FENTERA_GAME,
    NORMAL_GAME
}
