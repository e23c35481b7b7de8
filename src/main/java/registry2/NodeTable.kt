/*
 * Creates a Koin root scope with rootNode as qualifier and id "_", recording the qualifier in
 * nodeSet and the scope in nodeMap under its id. rootNode lives in the companion, so it exists
 * before the instance initializers use it.
 */
package registry2

import app.init.ModuleLoader
import org.koin.core.scope.Scope
import focus.common.LabelValue
import org.koin.core.qualifier.Qualifier
import java.util.concurrent.ConcurrentHashMap

class NodeTable(val store: ModuleLoader) {
    private val nodeSet = HashSet<Qualifier>()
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
