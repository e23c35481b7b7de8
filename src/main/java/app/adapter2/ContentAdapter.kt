/*
 * Tree-node item whose adapter is null unless the adapter is still alive and is a NodeAdapter.
 */
package app.adapter2

import app.tree.NodeAdapter as ExpandableSource
import app.tree.TreeNode

abstract class ContentAdapter : BaseAdapterItem<TreeNode>() {
    internal val adapter get() = adapterRef?.get() as? ExpandableSource
}
