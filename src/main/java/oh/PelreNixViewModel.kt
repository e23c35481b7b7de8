/*
 * Holds the parsed word model and a loading flag that getPelreNixResource raises while fetching
 * and clears afterwards.
 */
package oh

import androidx.lifecycle.MutableLiveData
import app.classtask.model.WordModel
import ug.CourseRepository
import jalrivia.viewmodel.BaseFavouriteViewModel

class PelreNixViewModel(repository: CourseRepository) : BaseFavouriteViewModel(repository) {
    val result = MutableLiveData<WordModel>()
    val loading = MutableLiveData<Boolean>()
}
