/*
 * After 2.8 s pops the bubble and calls openBem, then removes the bubble from the layer's
 * container 3 s later.
 */
package app.tree2

import kotlinx.coroutines.delay

private suspend fun showBubbleJob(
    bubble: FloatingBubbleView,
    openBem: () -> Unit,
    layer: BubbleLayer
) {
    delay(2800L)
    bubble.cancelFloat()
    openBem()
    delay(3000L)
    layer.container.removeView(bubble)
}
