/*
 * Preference editor opened with the given context and the name "focus_course_course".
 */
package app.di6

import android.content.Context
import storage.PreferenceEditor

class JalriViaStorage(context: Context) : PreferenceEditor(context, "focus_course_course")
