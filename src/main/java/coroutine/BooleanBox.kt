package coroutine

/**
 * A shared boxed flag, used as a job state (JobStates.falseBox / trueBox).
 */
internal class BooleanBox(@JvmField val value: Boolean)
