/*
 * Runnable that, when run, makes floatingBubbleView rise from the layer bubble at sourceIndex.
 */
package app.tree2

import android.view.View

class BubbleShowRunnable(source: View, val floatingBubbleView: FloatingBubbleView, val layer: BubbleLayer, val sourceIndex: Int) : Runnable {
    override fun run() {
        floatingBubbleView.showFrom(layer.bubbles[sourceIndex])
    }
}
