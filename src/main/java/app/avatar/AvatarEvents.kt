package app.avatar

import app.subject.PublishSubject2

object AvatarEvents {

    val nameEvents = PublishSubject2<String>()

    val flagEvents = PublishSubject2<Boolean>()

    /**
     * Only ever emits true on flagEvents; nameEvents is never emitted here.
     */
    fun trigger() {
        flagEvents.emit(true)
    }
}
