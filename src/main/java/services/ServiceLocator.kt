package services

import app.service.LiveClassService
import app.service.PreferenceServiceApi
import classdomain.ClassRepository
import courseservice.CourseService
import promote.api.PromoteService
import report.service.ReportService
import service.TrainingService
import session.UserSessionApi

/**
 * The services each feature module publishes to the others. Every feature's initializer (or its
 * Application holder) fills its own slot once at start-up; the optional modules stay null until
 * then.
 */
object ServiceLocator {
    lateinit var classService: ClassRepository
    lateinit var liveClassService: LiveClassService
    lateinit var userService: UserSessionApi
    lateinit var trainingService: TrainingService
    lateinit var promoteService: PromoteService
    var preferenceService: PreferenceServiceApi? = null
    var courseService: CourseService? = null
    var reportService: ReportService? = null
}
