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

    // Callers use these names for the same two events: a message to show as a toast, and an
    // expired login.
    val instance: AvatarEvents get() = this

    val messages: PublishSubject2<String> get() = nameEvents

    val messageEvent: PublishSubject2<String> get() = nameEvents

    val toast: PublishSubject2<String> get() = nameEvents

    object DefaultAvatarEvent {
        fun post(message: String) = nameEvents.onNext(message)
    }

    fun show(message: String) = nameEvents.onNext(message)

    fun showMessage(message: String) = nameEvents.onNext(message)

    fun showToast(message: String) = nameEvents.onNext(message)

    fun tryToast(message: String) = nameEvents.onNext(message)

    fun triggerNameEvent(message: String) = nameEvents.onNext(message)

    fun noContent() = trigger()

    fun onEmptyApiError() = trigger()

    fun handleBugsly() = trigger()
}
