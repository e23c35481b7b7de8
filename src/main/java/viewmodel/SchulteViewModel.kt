package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Settings of the simple Schulte game: the chosen level (the grid size, e.g. 4 for 4 x 4).
 */
class SchulteViewModel : ViewModel() {

    val level = MutableLiveData<Int>()

    fun setLevel(level: Int) {
        this.level.value = level
    }
}
