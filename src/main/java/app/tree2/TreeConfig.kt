package app.tree2

/** A tree's size and animation assets are those of its growth stage. */
typealias TreeConfig = TreeStage
