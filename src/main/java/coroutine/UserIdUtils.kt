package coroutine

object UserIdUtils {

    /** The RTM peer id of a user: the numeric user id itself. */
    fun toPeerId(userId: Long): Long = userId
}
