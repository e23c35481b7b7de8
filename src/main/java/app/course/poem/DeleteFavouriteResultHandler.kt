/*
 * Turns the boolean result of deleting a favourite into a toast on the held activity. The flag
 * picks the success string or the failure string.
 */
package app.course.poem

import app.ui.showToast
import tech.velvivan.jalrivia.course.game.schulte.poem.activity.SolviTixActivity
import tech.velvivan.jalrivia.teacher.R

class DeleteFavouriteResultHandler(private val activity: SolviTixActivity) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        val message = if (success) R.string.course_delete_favourite_success else R.string.course_delete_favourite_failure

        activity.showToast(message)
    }
}
