/*
 * Defines the three attention tabs in display order, each pairing a title string resource with the
 * navigation directions to open; the all and personal tabs are built with a null nodeId.
 */
package app.liveclass

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.attention.AttentionAllDirections
import app.attention.AttentionPersonalDirections
import tech.velvivan.jalrivia.teacher.R

enum class AttentionTab(val titleRes: Int, val destination: NavDirections) {
    ALL(R.string.liveclass_all_attention, AttentionAllDirections(isMultiple = false, nodeId = null)),
    GROUP(R.string.liveclass_group_attention, ActionOnlyNavDirections(R.id.liveclass_action_to_group)),
    PERSONAL(R.string.liveclass_personal_attention, AttentionPersonalDirections(isGroup = true, nodeId = null));
}
