/*
 * Builds, once, a lookup table from course game keys to GameIndex values, each naming a navigation
 * route and the DifficultyLevel to open it at. The whole table is written out as literal pairs in
 * the init block and then copied into a HashMap that is exposed as a field. Several keys share one
 * route and differ only in level, so the route alone does not identify the key. A lookup by an
 * unknown key returns null rather than a default entry.
 */
package seltevik

/** Maps a course's game key to the route and level of the game it opens. */
object RouteRegistry {
    @JvmField
    val gameIndexes: HashMap<String, GameIndex>

    /**
     * Kotlin runs this block once, when RouteRegistry is first touched, and JVM class
     * initialization guarantees that single run even if several threads touch it at once.
     * gameIndexes is a val with no initializer, so it must be assigned exactly once here.
     */
    init {
        // The level comes only from this table, not from the key's digits. For example,
        // "neuralfeedback-tree-3-013" gives /course/plant_tree_game at THREE, matching its last
        // digit. But "focus-dimension-selective-1-02" gives /course/color_judge at THREE, while
        // "focus-dimension-selective-2-01" gives TWO. Similar keys can also lead to different
        // routes: "neuralfeedback-car-1-01" opens /course/race_game while
        // "neuralfeedback-car-1-011" opens /course/new_race_game, and
        // "focus-dimension-observational-3-01" opens /course/line_game instead of find_diff. If a
        // key were written twice in mapOf, the later pair would silently win, so each new key must
        // be unique.
        val indexesInitial = mapOf(
            "neuralfeedback-colorful-1-01" to GameIndex(
                "/course/colorful_game",
                DifficultyLevel.ONE
            ),
            "neuralfeedback-tree-3-011" to GameIndex("/course/plant_tree_game", DifficultyLevel.ONE),
            "neuralfeedback-tree-3-012" to GameIndex("/course/plant_tree_game", DifficultyLevel.TWO),
            "neuralfeedback-tree-3-013" to GameIndex(
                "/course/plant_tree_game",
                DifficultyLevel.THREE
            ),
            "neuralfeedback-tree-3-014" to GameIndex(
                "/course/plant_tree_game",
                DifficultyLevel.FOUR
            ),
            "neuralfeedback-tree-3-015" to GameIndex(
                "/course/plant_tree_game",
                DifficultyLevel.FIVE
            ),
            "neuralfeedback-tree-3-016" to GameIndex("/course/plant_tree_game", DifficultyLevel.SIX),
            "neuralfeedback-tree-3-017" to GameIndex(
                "/course/plant_tree_game",
                DifficultyLevel.SEVEN
            ),

            "neuralfeedback-quarts-3-011" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.ONE
            ),
            "neuralfeedback-quarts-3-012" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.TWO
            ),
            "neuralfeedback-quarts-3-013" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.THREE
            ),
            "neuralfeedback-quarts-3-014" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.FOUR
            ),
            "neuralfeedback-quarts-3-015" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.FIVE
            ),
            "neuralfeedback-quarts-3-016" to GameIndex("/course/dig_gold_game", DifficultyLevel.SIX),
            "neuralfeedback-quarts-3-017" to GameIndex(
                "/course/dig_gold_game",
                DifficultyLevel.SEVEN
            ),

            "neuralfeedback-rocket-1-01" to GameIndex("/course/rocket_game", DifficultyLevel.ONE),
            "neuralfeedback-rocket-2-01" to GameIndex("/course/rocket_game", DifficultyLevel.TWO),

            "neuralfeedback-car-1-01" to GameIndex("/course/race_game", DifficultyLevel.ONE),
            "neuralfeedback-car-2-01" to GameIndex("/course/race_game", DifficultyLevel.TWO),

            "neuralfeedback-car-1-011" to GameIndex("/course/new_race_game", DifficultyLevel.ONE),
            "neuralfeedback-car-1-012" to GameIndex("/course/new_race_game", DifficultyLevel.TWO),
            "neuralfeedback-car-1-013" to GameIndex("/course/new_race_game", DifficultyLevel.THREE),
            "neuralfeedback-car-1-014" to GameIndex("/course/new_race_game", DifficultyLevel.FOUR),
            "neuralfeedback-car-1-015" to GameIndex("/course/new_race_game", DifficultyLevel.FIVE),
            "neuralfeedback-car-1-016" to GameIndex("/course/new_race_game", DifficultyLevel.SIX),
            "neuralfeedback-car-1-017" to GameIndex("/course/new_race_game", DifficultyLevel.SEVEN),


            "neuralfeedback-shooting-1-01" to GameIndex(
                "/course/shooting_game",
                DifficultyLevel.ONE
            ),

            "focus-dimension-selective-1-01" to GameIndex(
                "/course/color_judge",
                DifficultyLevel.ONE
            ),
            "focus-dimension-selective-2-01" to GameIndex(
                "/course/color_judge",
                DifficultyLevel.TWO
            ),
            "focus-dimension-selective-1-02" to GameIndex(
                "/course/color_judge",
                DifficultyLevel.THREE
            ),
            "focus-dimension-observational-1-01" to GameIndex(
                "/course/find_diff",
                DifficultyLevel.ONE
            ),
            "focus-dimension-observational-2-01" to GameIndex(
                "/course/find_diff",
                DifficultyLevel.TWO
            ),
            "focus-dimension-observational-3-01" to GameIndex(
                "/course/line_game",
                DifficultyLevel.ONE
            ),

            "focus-dimension-conversion-1-01" to GameIndex(
                "/course/red_blue",
                DifficultyLevel.ONE
            ),

            "focus-dimension-conversion-2-01" to GameIndex(
                "/course/red_blue",
                DifficultyLevel.TWO
            ),
            "focus-dimension-conversion-1-02" to GameIndex("/course/red_blue", DifficultyLevel.THREE),

            "focus-dimension-continuous-1-01" to GameIndex("/course/n_back", DifficultyLevel.ONE),
            "focus-dimension-continuous-2-01" to GameIndex("/course/n_back", DifficultyLevel.TWO),
            //n-back
            "focus-dimension-continuous-2-02" to GameIndex("/course/n_back", DifficultyLevel.THREE),
            "focus-dimension-continuous-3-01" to GameIndex(
                "/course/square_game",
                DifficultyLevel.ONE
            ),


            "focus-dimension-distributive-1-01" to GameIndex(
                "/course/schulte_game",
                DifficultyLevel.ONE
            ),
            "focus-dimension-distributive-2-01" to GameIndex(
                "/course/schulte_game",
                DifficultyLevel.TWO
            ),
            "focus-dimension-distributive-3-01" to GameIndex(
                "/course/schulte_game",
                DifficultyLevel.THREE
            ),
            "focus-dimension-distributive-setting" to GameIndex(
                "/course/schulte_game",
                DifficultyLevel.SEVEN
            ),
            "focus-dimension-distributive-1-02" to GameIndex(
                "/course/gesture_game",
                DifficultyLevel.ONE
            ),
            "focus-dimension-distributive-2-02" to GameIndex(
                "/course/gesture_game",
                DifficultyLevel.TWO
            ),
            "focus-dimension-fentera-hybrid" to GameIndex(
                "/course/fentera_hybrid",
                DifficultyLevel.ONE
            ),
            "focus-dimension-fentera-video" to GameIndex(
                "/course/fentera_video",
                DifficultyLevel.ONE
            ),

            "neuralfeedback-particle-1-01" to GameIndex("/course/concentrate", DifficultyLevel.ONE),
            "neuralfeedback-shoot-1-01" to GameIndex("/course/shooting_game", DifficultyLevel.ONE),

            "focus-game-poem-schulte" to GameIndex("/course/poem_schulter", DifficultyLevel.ONE),

            "focus-game-finger-spelling" to GameIndex("/course/finger_spelling", DifficultyLevel.ONE),

            "focus-dimension-observational-jigsaw" to GameIndex("/course/jigsaw_game", DifficultyLevel.ONE),

            "focus-dimension-continuous-animal-memory" to GameIndex("/course/animal_memory", DifficultyLevel.ONE),
        )
        // Copying into a HashMap turns the read-only literal into the mutable map that gameIndexes
        // exposes. The copy drops the insertion order that mapOf keeps, so iterating gameIndexes
        // does not follow the order written above, and code that needs that order cannot rely on
        // this map.
        gameIndexes = HashMap<String, GameIndex>(indexesInitial)
    }

}
