/*
 * Four speed states; their ordinals follow the declared order, from IDLE as 0 to SPEED as 3.
 */
package course.speed

enum class SpeedMode {
    IDLE,

    SLOW,

    NORMAL,

    SPEED,
}
