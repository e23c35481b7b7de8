/*
 * Gives the app's course API interface a name in the courseapi package; it is the same type.
 */
package courseapi

typealias CourseApiService = app.course.api.CourseApiService
