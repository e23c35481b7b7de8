/*
 * Coroutine context element whose companion Key serves as its key, so context[RoomContextElement]
 * finds it.
 */
package app.room.coroutines

import kotlin.coroutines.CoroutineContext

class RoomContextElement : CoroutineContext.Element {
    override val key: CoroutineContext.Key<RoomContextElement>
        get() = Key

    companion object Key : CoroutineContext.Key<RoomContextElement>
}
