/*
 * Runs as an androidx.startup initializer with no dependencies: create builds a
 * ClassManagementLoader, calls load with the context and returns that loader.
 */
package tech.velvivan.jalrivia.classmanagement

import android.content.Context
import androidx.startup.Initializer
import loader.ClassManagementLoader

class ClassManagementInitializer : Initializer<Any> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    override fun create(context: Context): Any {
        val loader = ClassManagementLoader()
        loader.load(context)
        return loader
    }
}
