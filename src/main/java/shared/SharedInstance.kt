package shared

/** The one shared instance the start-up code reads so that it is created with that code. */
object SharedInstance {
    val instance: SharedInstance get() = this
}
