package app.attention

import android.os.Bundle
import androidx.navigation.NavDirections
import tech.velvivan.jalrivia.teacher.R

/**
 * Navigation action to the all-students attention tab. isMultiple and nodeId are passed on under
 * their own names.
 */
data class AttentionAllDirections(
    val isMultiple: Boolean = false,
    val nodeId: String? = null
) : NavDirections {
    override fun getActionId(): Int = R.id.liveclass_action_to_all

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isMultiple", this.isMultiple)
        result.putString("nodeId", this.nodeId)
        return result
    }
}
