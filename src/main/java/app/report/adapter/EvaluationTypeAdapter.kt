/*
 * Builds one tab per EvaluationType value, in enum order, labelled from each type's string
 * resource; tapping a tab passes its type to onTypeSelected.
 */
package app.report.adapter

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.componentbase.data.model.EvaluationType

class EvaluationTypeAdapter(private val context: Context,
                            private val type: Int,
                            private val onTypeSelected: ((EvaluationType) -> Unit)?) : TabProvider() {
    private val types = EvaluationType.values()

    override fun getTabCount() = types.size

    override fun getTab(position: Int): Tab {
        types[position].also { type ->
            val checked = type.type == this@EvaluationTypeAdapter.type
            if (checked) {
                // Building the tab whose type code equals the given Int also reports that type, so
                // the listener learns the initial choice.
                onTypeSelected?.invoke(type)
            }
            val tabText = context.getString(type.label)
            return Tab(tabText, checked) { onTypeSelected?.invoke(type) }
        }
    }
}
