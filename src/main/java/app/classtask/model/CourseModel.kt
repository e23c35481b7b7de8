/*
 * Base for course models: subclasses supply a grid size and original and shuffled character lists,
 * while currentSecond is shared mutable progress that callback can read.
 */
package app.classtask.model

import tech.velvivan.jalrivia.course.domain.model.GridSize

abstract class CourseModel {
    abstract val gridSize: GridSize
    abstract val originCharacters: List<String>
    abstract val shuffleCharacters: List<String>
    open val callback: () -> Unit = NoOpCallback
    var currentSecond: Int = 0

    object NoOpCallback : () -> Unit {
        override fun invoke() {}
    }
}
