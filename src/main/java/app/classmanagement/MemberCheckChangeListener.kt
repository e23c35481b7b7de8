package app.classmanagement

import android.widget.CompoundButton
import tech.velvivan.jalrivia.classmanagement.domain.models.GroupMember

/** Keeps the member's checked flag in step with its row's check box (kind 0). */
class MemberCheckChangeListener(private val member: GroupMember, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        member.checked = isChecked
    }
}
