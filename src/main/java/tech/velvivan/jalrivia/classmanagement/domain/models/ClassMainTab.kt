package tech.velvivan.jalrivia.classmanagement.domain.models

/**
 * The tabs of the class-management main screen: the students of the selected class, and the
 * class list.
 */
enum class ClassMainTab {
    STUDENT_LIST,
    CLASS_LIST
}
