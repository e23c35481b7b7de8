/*
 * Describes each race level: its background drawables, an optional cover layout, the map length,
 * the allowed run duration range and the side edges along the track. getCarStep turns an attention
 * score into how far the car moves per step, so higher attention gives a shorter run. edges lists
 * where the left and right boundaries shift. Map lengths and edge values are written in dp and
 * converted to pixels, mapDistance when the constants are created and edges on each read.
 */
package tech.velvivan.jalrivia.course.game.newrace

import course.newrace.car.Edge
import course.newrace.car.NewRaceDimens
import coroutine.DimenUtils
import tech.velvivan.jalrivia.teacher.R

/**
 * minDuration and maxDuration are milliseconds, written as minutes times 60_000 plus seconds times
 * 1000. For every level maxDuration is the larger one, so getCarStep always turns higher attention
 * into a shorter duration. mapDistance is already in pixels.
 */
enum class RaceLevel(
    val level: Int,
    val backgroundRes: List<Int>,
    val coverRes: Int,
    val mapDistance: Float,
    val minDuration: Long,
    val maxDuration: Long
) {
    /**
     * ONE is the only level whose coverRes is 0 instead of a layout resource. The background lists
     * differ in length: ONE has 10 drawables, TWO 13, THREE 11, and the rest 10 each.
     */
    ONE(
        level = 1,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_1_1, R.drawable.course_ic_new_race_car_1_2,
            R.drawable.course_ic_new_race_car_1_3, R.drawable.course_ic_new_race_car_1_4,
            R.drawable.course_ic_new_race_car_1_5, R.drawable.course_ic_new_race_car_1_6,
            R.drawable.course_ic_new_race_car_1_7, R.drawable.course_ic_new_race_car_1_8,
            R.drawable.course_ic_new_race_car_1_9, R.drawable.course_ic_new_race_car_1_10
        ),
        coverRes = 0,
        mapDistance = DimenUtils.dpToPxFloat(8000f),
        minDuration = 2 * 60_000L + 30 * 1000L,
        maxDuration = 5 * 60_000L
    ),
    TWO(
        level = 2,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_2_1, R.drawable.course_ic_new_race_car_2_2,
            R.drawable.course_ic_new_race_car_2_3, R.drawable.course_ic_new_race_car_2_4,
            R.drawable.course_ic_new_race_car_2_5, R.drawable.course_ic_new_race_car_2_6,
            R.drawable.course_ic_new_race_car_2_7, R.drawable.course_ic_new_race_car_2_8,
            R.drawable.course_ic_new_race_car_2_9, R.drawable.course_ic_new_race_car_2_10,
            R.drawable.course_ic_new_race_car_2_11, R.drawable.course_ic_new_race_car_2_12,
            R.drawable.course_ic_new_race_car_2_13
        ),
        coverRes = R.layout.course_new_race_car_layout_2,
        mapDistance = DimenUtils.dpToPxFloat(10159f),
        minDuration = 2 * 60_000L + 15 * 1000L,
        maxDuration = 4 * 60_000L + 30 * 1000L
    ),
    THREE(
        level = 3,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_3_1, R.drawable.course_ic_new_race_car_3_2,
            R.drawable.course_ic_new_race_car_3_3, R.drawable.course_ic_new_race_car_3_4,
            R.drawable.course_ic_new_race_car_3_5, R.drawable.course_ic_new_race_car_3_6,
            R.drawable.course_ic_new_race_car_3_7, R.drawable.course_ic_new_race_car_3_8,
            R.drawable.course_ic_new_race_car_3_9, R.drawable.course_ic_new_race_car_3_10,
            R.drawable.course_ic_new_race_car_3_11
        ),
        coverRes = R.layout.course_new_race_car_layout_3,
        mapDistance = DimenUtils.dpToPxFloat(8322f),
        minDuration = 2 * 60_000L,
        maxDuration = 4 * 60_000L
    ),
    FOUR(
        level = 4,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_4_1, R.drawable.course_ic_new_race_car_4_2,
            R.drawable.course_ic_new_race_car_4_3, R.drawable.course_ic_new_race_car_4_4,
            R.drawable.course_ic_new_race_car_4_5, R.drawable.course_ic_new_race_car_4_6,
            R.drawable.course_ic_new_race_car_4_7, R.drawable.course_ic_new_race_car_4_8,
            R.drawable.course_ic_new_race_car_4_9, R.drawable.course_ic_new_race_car_4_10
        ),
        coverRes = R.layout.course_new_race_car_layout_4,
        mapDistance = DimenUtils.dpToPxFloat(8000f),
        minDuration = 1 * 60_000L + 45 * 1000L,
        maxDuration = 3 * 60_000L + 30 * 1000L
    ),
    FIVE(
        level = 5,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_5_1, R.drawable.course_ic_new_race_car_5_2,
            R.drawable.course_ic_new_race_car_5_3, R.drawable.course_ic_new_race_car_5_4,
            R.drawable.course_ic_new_race_car_5_5, R.drawable.course_ic_new_race_car_5_6,
            R.drawable.course_ic_new_race_car_5_7, R.drawable.course_ic_new_race_car_5_8,
            R.drawable.course_ic_new_race_car_5_9, R.drawable.course_ic_new_race_car_5_10
        ),
        coverRes = R.layout.course_new_race_car_layout_5,
        mapDistance = DimenUtils.dpToPxFloat(8002f),
        minDuration = 1 * 60_000L + 30 * 1000L,
        maxDuration = 3 * 60_000L
    ),
    SIX(
        level = 6,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_6_1, R.drawable.course_ic_new_race_car_6_2,
            R.drawable.course_ic_new_race_car_6_3, R.drawable.course_ic_new_race_car_6_4,
            R.drawable.course_ic_new_race_car_6_5, R.drawable.course_ic_new_race_car_6_6,
            R.drawable.course_ic_new_race_car_6_7, R.drawable.course_ic_new_race_car_6_8,
            R.drawable.course_ic_new_race_car_6_9, R.drawable.course_ic_new_race_car_6_10
        ),
        coverRes = R.layout.course_new_race_car_layout_6,
        mapDistance = DimenUtils.dpToPxFloat(8000f),
        minDuration = 1 * 60_000L + 15 * 1000L,
        maxDuration = 2 * 60_000L + 30 * 1000L
    ),
    SEVEN(
        level = 7,
        backgroundRes = listOf(
            R.drawable.course_ic_new_race_car_7_1, R.drawable.course_ic_new_race_car_7_2,
            R.drawable.course_ic_new_race_car_7_3, R.drawable.course_ic_new_race_car_7_4,
            R.drawable.course_ic_new_race_car_7_5, R.drawable.course_ic_new_race_car_7_6,
            R.drawable.course_ic_new_race_car_7_7, R.drawable.course_ic_new_race_car_7_8,
            R.drawable.course_ic_new_race_car_7_9, R.drawable.course_ic_new_race_car_7_10
        ),
        coverRes = R.layout.course_new_race_car_layout_7,
        mapDistance = DimenUtils.dpToPxFloat(8000f),
        minDuration = 1 * 60_000L,
        maxDuration = 2 * 60_000L
    )
    ;

    /**
     * Attention becomes a rate from 0 to 1, and the rate picks a duration between maxDuration and
     * minDuration. NewRaceDimens.raceDuration is then divided by one sixteenth of that duration.
     * Example for ONE with attention 52.5: rate = (52.5 - 35) / 35 = 0.5, and duration = 150000 *
     * 0.5 + 150000 = 225000 ms, so the result is raceDuration / 14062.5.
     */
    fun getCarStep(attention: Double): Float {
        // Scores at or below 35 give 0 and scores at or above 70 give 1. The middle formula also
        // gives 0 at 35 and 1 at 70, so the rate has no jump at either threshold.
        val rate = when {
            attention >= 70 -> 1f
            attention <= 35 -> 0f
            else -> (attention.toFloat() - 35f) / 35f
        }
        // Rate 1 gives minDuration and rate 0 gives maxDuration. For THREE the result therefore
        // lies between 120000 and 240000 ms.
        val frame16Duration = (maxDuration - minDuration) * (1 - rate) + minDuration
        // The result equals 16 * raceDuration / duration, so it is inversely proportional to the
        // duration: halving the duration doubles the step.
        return NewRaceDimens.raceDuration / (frame16Duration / 16)
    }

    /**
     * Builds a new list on every read. Each Edge holds a distance and a change for the left and
     * for the right side. In every level the distances rise, and each side's changes add up to
     * zero, so every shift is later undone. In ONE, for example, the right side changes by -150 at
     * 3400 and by +150 at 4600.
     */
    val edges: List<Edge> get() {
        val result = when (this) {
            ONE -> {
                listOf(
                    Edge(3400f, 0f, -150f),
                    Edge(4600f, 0f, 150f),
                    Edge(5000f, 180f,0f),
                    Edge(6660f,-180f, 0f)
                )
            }
            TWO -> {
                listOf(
                    Edge(1000f, 150f, 0f),
                    Edge(2800f, -150f, 0f),
                    Edge(3286f, 0f, -150f),
                    Edge(4866f, 0f, 150f),
                    Edge(5750f, 80f, -80f),
                    Edge(8200f, -80f, 80f)
                )
            }
            THREE -> {
                listOf(
                    Edge(4750f, 300f, 0f),
                    Edge(6700f, -300f, 0f)
                )
            }
            FOUR -> {
                listOf(
                    Edge(3500f, 0f, -150f),
                    Edge(4600f, 0f, 150f),
                    Edge(5060f, 200f,0f),
                    Edge(6680f,-200f, 0f)
                )
            }
            FIVE -> {
                listOf(
                    Edge(820f, 180f, 0f),
                    Edge(2250f, -180f, 0f),
                    Edge(2600f, 0f, -150f),
                    Edge(3800f, 0f, 150f),
                    Edge(4600f, 100f, -100f),
                    Edge(6500f, -100f, 100f)
                )
            }
            // SIX and SEVEN have no edges, so the mapped result is an empty list for them.
            SIX -> emptyList()
            SEVEN -> emptyList()
        }
        // The literals above are in dp. All three values of each Edge are converted to pixels
        // here, matching mapDistance.
        return result.map {
            Edge(DimenUtils.dpToPxFloat(it.distance), DimenUtils.dpToPxFloat(it.leftChange), DimenUtils.dpToPxFloat(it.rightChange))
        }
    }
}
