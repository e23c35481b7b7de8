package tech.velvivan.jalrivia.promote

import android.content.Context
import di.DemoApplication
import z1.b_2

class PromoteInitializer : b_2<DemoApplication> {

    override fun a(): MutableList<Class<out b_2<*>>> {
        return mutableListOf<Class<out b_2<*>>>()
    }

    /**
     * Builds a new DemoApplication and runs initDependencies with the given context before
     * returning it.
     */
    override fun b(context: Context): DemoApplication {
        return DemoApplication().apply { initDependencies(context) }
    }
}
