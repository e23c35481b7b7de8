package app.distribution

import android.os.Bundle
import androidx.navigation.NavDirections
import tech.velvivan.jalrivia.teacher.R

/**
 * Navigation action to the real-time focus distribution tab, with the same arguments as the
 * all-students attention action (isMultiple, nodeId).
 */
data class RealtimeDistributionDirections(
    val isMultiple: Boolean = false,
    val nodeId: String? = null
) : NavDirections {
    override fun getActionId(): Int = R.id.liveclass_action_to_realtime_distribution

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isMultiple", this.isMultiple)
        result.putString("nodeId", this.nodeId)
        return result
    }
}
