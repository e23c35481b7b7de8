/*
 * Three quality levels, declared from highest to lowest.
 */
package app.focus.training

enum class QualityLevel {
    HIGH,
    MEDIUM,
    LOW
}
