/*
 * Supplies five ascending gradient stops from 0 to 1, newly allocated per call.
 */
package app.lanriria

object GoldOffsetsSupplier : Function0<FloatArray> {
    override operator fun invoke(): FloatArray {
        return floatArrayOf(0.0f, 0.3f, 0.4f, 0.65f, 1.0f)
    }
}
