/*
 * Base for tree nodes; subclasses supply a mutable child list or null.
 */
package app.tree

abstract class TreeNode {
    abstract fun getChildNode(): MutableList<TreeNode>?
}
