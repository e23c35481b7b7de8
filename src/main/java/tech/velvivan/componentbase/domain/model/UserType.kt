package tech.velvivan.componentbase.domain.model

/**
 * The account role; stored and parsed by its name ("TEACHER", "STUDENT").
 */
enum class UserType {
    TEACHER,
    STUDENT,
    UNDEFINED
}
