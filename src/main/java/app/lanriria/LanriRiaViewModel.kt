/*
 * A ViewModel that only holds the CourseRepository it is constructed with.
 */
package app.lanriria

import androidx.lifecycle.ViewModel
import ug.CourseRepository

class LanriRiaViewModel(
    val repository: CourseRepository
) : ViewModel()
