/*
 * Callable object that calls startTraining on the held activity when invoked.
 */
package lorraVan

import tech.velvivan.jalrivia.course.dimension.diff.FindDiffActivity

class ResetGameAction(private val activity: FindDiffActivity) : () -> Unit {
  override fun invoke() {
    activity.startTraining()
  }
}
