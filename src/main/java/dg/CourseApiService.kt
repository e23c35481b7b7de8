package dg

typealias CourseApiService = app.course.api.CourseApiService
