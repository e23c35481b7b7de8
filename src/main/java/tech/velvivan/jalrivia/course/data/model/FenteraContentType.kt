/*
 * Int codes for four kinds of course content items.
 */
package tech.velvivan.jalrivia.course.data.model

object FenteraContentType {
    const val EVALUATION = 1
    const val TRAINING = 2
    const val QUESTION = 3
    const val VIDEO = 4
}
