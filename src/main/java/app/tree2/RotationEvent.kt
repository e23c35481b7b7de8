package app.tree2

/**
 * The bubble view of the tree game under the name its split-out lazy helpers (BubbleAnimation,
 * the offset and radius lambdas) use for it: they read its scale and widthOf(view).
 */
typealias RotationEvent = FloatingBubbleView
