/*
 * Message tabs, each carrying the string resource id shown as its title.
 */
package award

import tech.velvivan.jalrivia.teacher.R

enum class MessageTab(val titleResId: Int) {
    ALL(R.string.preference_tab_all_message),
    STUDENT(R.string.preference_tab_my_message),
    WAIT_CONFIRM(R.string.preference_tab_confirm)
}
