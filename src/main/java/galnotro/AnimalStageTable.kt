/*
 * Fixed per-stage settings, keyed by stage numbers 1 to 7; the loader reads the name for the
 * current stage.
 */
package galnotro

object AnimalStageTable {
    val stages = hashMapOf(
            1 to AnimalStage("第一关", 2, 2, 3, 0),
            2 to AnimalStage("第二关", 4, 3, 5, 0),
            3 to AnimalStage("第三关", 5, 4, 12, 0),
            4 to AnimalStage("第四关", 7, 5, 14, 5),
            5 to AnimalStage("第五关", 12, 6, 16, 0),
            6 to AnimalStage("第六关", 18, 8, 22, 0),
            7 to AnimalStage("第七关", 20, 10, 28, 0)
    )
}
