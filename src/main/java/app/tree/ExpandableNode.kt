/*
 * Tree node with an expanded flag that starts true.
 */
package app.tree

abstract class ExpandableNode : TreeNode() {
    var expanded = true
}
