/*
 * Possible states of a coin consumption, as held in CoinConsume.state.
 */
package award

enum class CoinConsumeState {
    WANT,

    SUC,

    FAIL,

    WAIT_CONFIRM
}
