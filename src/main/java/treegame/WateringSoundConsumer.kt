package treegame

import io.reactivex.functions.Consumer

/**
 * Runs the given sound action when the delay timer emits; the emitted tick value is not used.
 * id tells apart the places that create one (only 0, the enter sound, is used).
 */
class WateringSoundConsumer(private val action: () -> Unit, private val id: Int) : Consumer<Long> {
    override fun accept(tick: Long) {
        action()
    }
}
