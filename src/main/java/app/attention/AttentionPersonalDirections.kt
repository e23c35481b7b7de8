package app.attention

import android.os.Bundle
import androidx.navigation.NavDirections
import tech.velvivan.jalrivia.teacher.R

/**
 * Navigation action to the personal attention tab. isGroup and nodeId are passed on under their
 * own names.
 */
data class AttentionPersonalDirections(
    val isGroup: Boolean = false,
    val nodeId: String? = null
) : NavDirections {
    override fun getActionId(): Int = R.id.liveclass_action_to_personal

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isGroup", this.isGroup)
        result.putString("nodeId", this.nodeId)
        return result
    }
}
