/*
 * Builds four tabs in a fixed order: PROMOTE, EVALUATION, TRAINING, TASK, each labelled from its
 * type's title resource. The tab equal to the given type is marked selected, and building that tab
 * also calls onTypeSelected; tapping any tab calls onTypeSelected with that tab's type.
 */
package app.report.adapter

import android.content.Context
import app.courseware.ui.Tab
import app.courseware.ui.TabProvider
import tech.velvivan.componentbase.data.model.TrainingType

class TrainingTypeAdapter(private val context: Context,
                          private val type: TrainingType,
                          private val onTypeSelected: ((TrainingType) -> Unit)?) : TabProvider() {
    private val types = arrayOf(TrainingType.PROMOTE, TrainingType.EVALUATION, TrainingType.TRAINING, TrainingType.TASK)

    override fun getTabCount() = types.size

    override fun getTab(position: Int): Tab {
        types[position].also { trainingType ->
            val isSelected = trainingType == this@TrainingTypeAdapter.type
            val tabText = context.getString(trainingType.title)
            if (isSelected) onTypeSelected?.invoke(trainingType)
            return Tab(tabText, trainingType == this@TrainingTypeAdapter.type) { onTypeSelected?.invoke(trainingType) }
        }
    }

}
