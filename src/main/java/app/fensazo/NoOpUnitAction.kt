/*
 * Singleton zero-argument callback whose invocation does nothing and returns Unit.
 */
package app.fensazo

import kotlin.jvm.functions.Function0

object NoOpUnitAction : Function0<Unit> {
    override fun invoke() {
    }
}
