package state

/**
 * A training screen part that takes every value its observed LiveData emits, through
 * LiveDataDispatcher (id 0).
 */
interface TrainingState {
    fun change(value: Any?)
}
