/*
 * Defines the two tabs of the class management screen, each paired with its title string resource.
 */
package tech.velvivan.jalrivia.classmanagement.domain.models

import androidx.annotation.StringRes
import tech.velvivan.jalrivia.teacher.R

enum class ClassManagementTab(@StringRes val title: Int) {
    STUDENT_LIST(R.string.classmanagement_student_list),
    CLASS_LIST(R.string.classmanagement_class_list)
}
