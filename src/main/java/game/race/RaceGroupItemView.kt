/*
 * A view for one race group, created only from code with its position and group data. It inflates
 * the group list layout into itself and queues further work through post, so that work runs after
 * the view is attached.
 */
package game.race

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import tech.velvivan.componentbase.data.model.GroupData
import tech.velvivan.jalrivia.teacher.R

@SuppressLint("ViewConstructor")
class RaceGroupItemView(context: Context,
                        attrs: AttributeSet?,
                        val groupIndex: Int = DEFAULT_INDEX,
                        val groupData: GroupData,
) : ConstraintLayout(context, null) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.course_layout_race_group_list, this, true)
        post(io.sentry.android.core.d_2(this, context))
    }


}
