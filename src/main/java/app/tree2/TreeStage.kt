/*
 * Maps a stage number to the tree scene's drawables, tree size, asset folder and growth animation.
 * It also sets how the 165 s game time splits into growth segments with pauses between them. Every
 * value is lazy and is computed on first read.
 */
package app.tree2

import coroutine.dp
import tech.velvivan.jalrivia.teacher.R

class TreeStage(val stage: Int) {
    /**
     * Five frames per season: stages 1–2 use spring, 3–4 summer and 5–6 autumn, and any other
     * value, including 0 or a negative, uses winter.
     */
    val treeImages by lazy {
        when (stage) {
            1, 2 -> listOf(
                R.drawable.course_tree_bg_tree_spring1, R.drawable.course_tree_bg_tree_spring2, R.drawable.course_tree_bg_tree_spring3, R.drawable.course_tree_bg_tree_spring4, R.drawable.course_tree_bg_tree_spring5)
            3, 4 -> listOf(
                R.drawable.course_tree_bg_tree_summer1, R.drawable.course_tree_bg_tree_summer2, R.drawable.course_tree_bg_tree_summer3, R.drawable.course_tree_bg_tree_summer4, R.drawable.course_tree_bg_tree_summer5)
            5, 6 -> listOf(
                R.drawable.course_tree_bg_tree_autumn1, R.drawable.course_tree_bg_tree_autumn2, R.drawable.course_tree_bg_tree_autumn3, R.drawable.course_tree_bg_tree_autumn4, R.drawable.course_tree_bg_tree_autumn5)
            else -> listOf(
                R.drawable.course_tree_bg_tree_winter1, R.drawable.course_tree_bg_tree_winter2, R.drawable.course_tree_bg_tree_winter3, R.drawable.course_tree_bg_tree_winter4, R.drawable.course_tree_bg_tree_winter5)
        }
    }
    /**
     * Uses the same stage grouping as treeImages, with the matching sky drawables.
     */
    val skyImages by lazy {
        when (stage) {
            1, 2 -> listOf(
                R.drawable.course_tree_bg_tree_spring_sky1, R.drawable.course_tree_bg_tree_spring_sky2, R.drawable.course_tree_bg_tree_spring_sky3, R.drawable.course_tree_bg_tree_spring_sky4, R.drawable.course_tree_bg_tree_spring_sky5)
            3, 4 -> listOf(
                R.drawable.course_tree_bg_tree_summer_sky1, R.drawable.course_tree_bg_tree_summer_sky2, R.drawable.course_tree_bg_tree_summer_sky3, R.drawable.course_tree_bg_tree_summer_sky4, R.drawable.course_tree_bg_tree_summer_sky5)
            5, 6 -> listOf(
                R.drawable.course_tree_bg_tree_autumn_sky1, R.drawable.course_tree_bg_tree_autumn_sky2, R.drawable.course_tree_bg_tree_autumn_sky3, R.drawable.course_tree_bg_tree_autumn_sky4, R.drawable.course_tree_bg_tree_autumn_sky5)
            else -> listOf(
                R.drawable.course_tree_bg_tree_winter_sky1, R.drawable.course_tree_bg_tree_winter_sky2, R.drawable.course_tree_bg_tree_winter_sky3, R.drawable.course_tree_bg_tree_winter_sky4, R.drawable.course_tree_bg_tree_winter_sky5)
        }
    }
    /**
     * How many trees share the game time, one growth segment each. Stage 1 gives 3; otherwise
     * 5 × (stage − 1), e.g. stage 2 → 5, stage 4 → 15.
     */
    val stageSpan by lazy {
        // Stage 0 gives 0, which makes segmentProgress a float division by zero; a negative stage
        // gives a negative count.
        when (stage) {
            1 -> 3
            else -> 5 * (stage - 1)
        }
    }

    /**
     * Always 1, so stageProgress equals totalDuration: (165000 − 0 × 1800) / 1 = 165000.
     */
    private val stageCount by lazy { 1 }

    /**
     * The whole game time (ms) that the trees of this stage grow over: 2 min 45 s = 165000 ms.
     */
    val totalDuration by lazy { 60 * 1000 * 2 + 45 * 1000 }

    /** The pause (ms) between two trees' growth segments. */
    val stageDurationMs = 1800

    val segmentProgress by lazy {
        // One tree's growth time in ms is the game time minus the pauses, shared equally. For
        // example, stage 2 gives (165000 − 4 × 1800) / 5 = 31560.
        1.0F * (totalDuration - stageSpan.dec() * stageDurationMs) / stageSpan
    }

    val stageProgress by lazy {
        1.0F * (totalDuration - stageCount.dec() * stageDurationMs) / stageCount
    }

    val treeWidth by lazy {
        when (stage) {
            // Takes a base size per season group, multiplies it by 1.6 and truncates to Int; e.g.
            // if dp gave 226, the width is 361.
            1, 2, 3, 4 -> 113f.dp
            5, 6 -> 102f.dp
            else -> 100f.dp
        }.toFloat().run { times(1.6f) }.toInt()
    }
    /**
     * Uses the same grouping and 1.6 factor as treeWidth; the else case is the tallest at 205.
     */
    val treeHeight by lazy {
        when (stage) {
            1, 2, 3, 4 -> 172f.dp
            5, 6 -> 146.5f.dp
            else -> 205f.dp
        }.toFloat().run { times(1.6f) }.toInt()
    }

    /**
     * Unlike the image lists, stages 3–4 use the spring folder here.
     */
    val imageFolder by lazy {
        when (stage) {
            1, 2, 3, 4 -> "images/tree/spring"
            5, 6 -> "images/tree/autumn"
            else -> "images/tree/winter"
        }
    }

    /**
     * Grouped like imageFolder: 1–4 spring, 5–6 autumn, others winter.
     */
    val growthAnimationRes by lazy {
        when (stage) {
            1, 2, 3, 4 -> R.raw.course_tree_growth_of_tree_spring
            5, 6 -> R.raw.course_tree_growth_of_tree_autumn
            else -> R.raw.course_tree_growth_of_tree_winter
        }
    }
}
