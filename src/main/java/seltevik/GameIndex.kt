/*
 * Pairs a navigation route with the difficulty level a game opens at.
 */
package seltevik

data class GameIndex(val destRoutePath: String, val gameLevel: DifficultyLevel) {
    constructor() : this("/default/no_dispatcher", DifficultyLevel.ONE)
}
