/*
 * Two-value enum, Student then Teacher, carrying no data beyond name and ordinal.
 */
package tech.velvivan.componentbase.data.model

enum class VideoPlayType {
    Student, Teacher
}
