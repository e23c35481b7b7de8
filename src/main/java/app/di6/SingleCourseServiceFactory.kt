package app.di6

/** The course service is the course navigator: the same definition builds it. */
typealias SingleCourseServiceFactory = SingleCourseNavigatorFactory
