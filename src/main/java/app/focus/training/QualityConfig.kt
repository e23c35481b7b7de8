/*
 * Holds a mutable quality level, its last update time, an enabled flag and two optional callbacks.
 */
package app.focus.training

class QualityConfig {
    var quality = QualityLevel.LOW
    var lastUpdate = System.currentTimeMillis()
    var enabled = true
    var onReady: (() -> Unit)? = null
    var onQualityChanged: ((QualityLevel) -> Unit)? = null
}
