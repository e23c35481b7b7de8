package app.tree

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ContentAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Tree list: the nodes are shown flattened, each expanded ExpandableNode followed by its children.
 * Each row is bound by the item provider registered for its view type; a provider's getLayoutId()
 * is the view type it serves and its getViewType() the layout it inflates.
 */
abstract class NodeAdapter(nodes: MutableList<TreeNode>) :
    BaseQuickAdapter<TreeNode, BaseViewHolder>(0, flatten(nodes)) {

    private val providers = SparseArray<ContentAdapter>()

    fun addItemProvider(provider: ContentAdapter) {
        providers.put(provider.getLayoutId(), provider)
        provider.adapterRef = java.lang.ref.WeakReference(this)
    }

    /** View type of the node at position of data. */
    abstract fun getItemViewType(data: MutableList<out TreeNode>, position: Int): Int

    override fun getDefItemViewType(position: Int): Int = getItemViewType(data, position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, providerOf(viewType).getViewType())

    override fun convert(holder: BaseViewHolder, item: TreeNode) {
        providerOf(holder.itemViewType).convert(holder, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        for (i in 0 until providers.size()) providers.valueAt(i).context = recyclerView.context
    }

    /** Replaces the whole tree. */
    @SuppressLint("NotifyDataSetChanged")
    fun setNodes(nodes: List<TreeNode>) {
        data.clear()
        data.addAll(flatten(nodes))
        notifyDataSetChanged()
    }

    /**
     * Collapses the expanded node at position (removing its shown descendants) or expands a
     * collapsed one (inserting its children). Other nodes are left alone.
     */
    fun expandOrCollapse(position: Int) {
        val node = data.getOrNull(position) as? ExpandableNode ?: return
        if (node.expanded) {
            node.expanded = false
            val count = flatten(node.getChildNode().orEmpty()).size
            repeat(count) { data.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1 + headerLayoutCount, count)
        } else {
            node.expanded = true
            val children = flatten(node.getChildNode().orEmpty())
            data.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1 + headerLayoutCount, children.size)
        }
        notifyItemChanged(position + headerLayoutCount)
    }

    fun expand(position: Int) {
        if ((data.getOrNull(position) as? ExpandableNode)?.expanded == false) expandOrCollapse(position)
    }

    fun collapse(position: Int) {
        if ((data.getOrNull(position) as? ExpandableNode)?.expanded == true) expandOrCollapse(position)
    }

    private fun providerOf(viewType: Int): ContentAdapter =
        providers.get(viewType) ?: error("No item provider for view type $viewType")

    private companion object {
        fun flatten(nodes: List<TreeNode>): MutableList<TreeNode> = mutableListOf<TreeNode>().also { out ->
            nodes.forEach { node ->
                out.add(node)
                if (node !is ExpandableNode || node.expanded) out.addAll(flatten(node.getChildNode().orEmpty()))
            }
        }
    }
}
