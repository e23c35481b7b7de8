/*
 * AndroidX App Startup entry point with no prerequisite initializers; create builds a
 * CourseApplication, runs its initModules with the given context, and returns it.
 */
package tech.velvivan.jalrivia.preference

import android.content.Context
import androidx.startup.Initializer
import app.preference.CourseApplication

class PreferenceInitializer : Initializer<Any> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    override fun create(context: Context): Any {
         return CourseApplication().also { it.initModules(context) }
    }

}
