/*
 * ViewModel that only holds a CourseRepository as repository.
 */
package app.game.colorful

import androidx.lifecycle.ViewModel
import ug.CourseRepository

class RepositoryViewModel(val repository: CourseRepository) : ViewModel()
