/*
 * Lists the preference screen's entries, each pairing a title string and an icon drawable with the
 * BaseActivity subclass it opens. Declaration order is the ordinal order, so code that iterates
 * values() sees MESSAGE first and ABOUT last.
 */
package award

import tech.velvivan.jalrivia.preference.ui.activities.IxlaTiaActivity
import tech.velvivan.jalrivia.preference.ui.activities.FeedbackActivity
import tech.velvivan.jalrivia.preference.ui.activities.MessageActivity
import tech.velvivan.jalrivia.preference.ui.activities.SettingActivity
import tech.velvivan.jalrivia.teacher.R
import app.base.BaseActivity

/**
 * withRedDot is a var on an enum constant, so each entry's flag is one process-wide value shared
 * by every reader of that entry; it starts false until something sets it.
 */
enum class PreferenceEntry(val title: Int, val image: Int, val destination: Class<out BaseActivity>, var withRedDot:Boolean = false) {
    MESSAGE(R.string.preference_title_message, R.drawable.preference_ic_message, MessageActivity::class.java),
    AWARD_POOL(R.string.preference_title_award, R.drawable.preference_ic_award, IxlaTiaActivity::class.java),
    FEEDBACK(R.string.preference_title_feedback, R.drawable.preference_ic_feedback, FeedbackActivity::class.java),
    ABOUT(R.string.preference_title_setting, R.drawable.preference_ic_setting, SettingActivity::class.java),
}
