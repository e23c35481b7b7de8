package app.avatar

import app.subject.PublishSubject2

object AvatarEvents {

    val messages = PublishSubject2<String>()

    val loginExpiredEvents = PublishSubject2<Boolean>()

    /**
     * Only ever emits true on loginExpiredEvents; messages is never emitted here.
     */
    fun trigger() {
        loginExpiredEvents.emit(true)
    }

    // Callers use these names for the same two events: a message to show as a toast, and an
    // expired login.
    val instance: AvatarEvents get() = this

    val messageEvent: PublishSubject2<String> get() = messages

    val toast: PublishSubject2<String> get() = messages

    object DefaultAvatarEvent {
        fun post(message: String) = messages.onNext(message)
    }

    fun show(message: String) = messages.onNext(message)

    fun showMessage(message: String) = messages.onNext(message)

    fun showToast(message: String) = messages.onNext(message)

    fun tryToast(message: String) = messages.onNext(message)

    fun triggerNameEvent(message: String) = messages.onNext(message)

    fun noContent() = trigger()

    fun onEmptyApiError() = trigger()

    fun handleBugsly() = trigger()
}
