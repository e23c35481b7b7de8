package tech.velvivan.jalrivia.course

import android.content.Context
import androidx.startup.Initializer
import app.di6.CourseApp

/** Starts the course module like the other feature modules: loads its Koin module and sets the course service. */
class CourseInitializer : Initializer<CourseApp> {
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    override fun create(context: Context): CourseApp {
        return CourseApp().also { it.initServices(context) }
    }
}
