/*
 * Acts as a click callback that stores the chosen background sound's URL and name in the
 * activity's view model, then starts playing that URL.
 */
package classtask

import tech.velvivan.jalrivia.course.classtask.activity.ClassTaskActivity
import app.classtask.model.BackgroundSound

class ClassTaskClickHandler(
    val activity: ClassTaskActivity, val items: List<BackgroundSound>
) : (Int) -> Unit {
    /**
     * An index outside items makes the list lookup throw before anything is stored or played.
     */
    override fun invoke(index: Int) {
        activity.viewModel.apply {
            setBackgroundSoundUrl(items[index].webUrl)
            setBackgroundSoundName(items[index].name)
            activity.playMedia(items[index].webUrl)
        }
    }

}
