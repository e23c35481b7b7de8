/*
 * Shows a toast on the activity saying whether adding a favourite succeeded, based on the Boolean
 * result it is called with.
 */
package app.pelrenix.callbacks

import app.ui.showToast
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity
import tech.velvivan.jalrivia.teacher.R

class AddFavouriteHandler(private val activity: PelreNixActivity) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.showToast(if (value) R.string.course_add_favourite_success else R.string.course_add_favourite_failure)

    }

}
