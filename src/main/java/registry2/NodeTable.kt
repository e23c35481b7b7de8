package registry2

import app.init.ModuleLoader
import app.resolve.Scope
import focus.common.LabelValue
import focus.common.Listener
import java.util.concurrent.ConcurrentHashMap

/**
 * The root scope is added to both collections at construction, so lookups by its key work before
 * anything else is registered.
 */
class NodeTable(val store: ModuleLoader) {
    private val nodeSet = HashSet<Listener>()
    val nodeMap: MutableMap<String, Scope> = ConcurrentHashMap()
    val rootEntry = Scope(rootNode, "_", true, store.koin)

    init {
        nodeSet.add(rootEntry.scopeQualifier)
        nodeMap[rootEntry.id] = rootEntry
    }

    companion object {
        val NONE: NodeTable? = null
        val rootNode: LabelValue = LabelValue("_")

        fun getRoot(): LabelValue = rootNode
    }
}
