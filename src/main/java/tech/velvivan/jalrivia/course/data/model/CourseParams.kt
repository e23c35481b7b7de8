/*
 * Groups the settings for one course or training session into a single mutable value: its kind and
 * evaluation enums, identity and text, media addresses, and play and game options. Every field has
 * a default, so callers can create an empty instance and set only the fields that apply.
 */
package tech.velvivan.jalrivia.course.data.model

import seltevik.DifficultyLevel
import tech.velvivan.componentbase.data.model.EvaluationType
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType

/**
 * Because every property has a default, the class can be built with no arguments. Equals, hashCode
 * and copy cover all properties, so changing any var after storing the object in a hashed
 * collection changes its hash. trainingId starts at -1, and gameLevel starts at the level of
 * DifficultyLevel.ONE.
 */
data class CourseParams(
    var retryCount: Int = 0,
    var trainingType: TrainingType = TrainingType.TRAINING,
    var promoteType: PromoteType = PromoteType.FOCUS,
    var evaluationType: EvaluationType = EvaluationType.COURSE,
    var trainingId: Long = -1L,
    var trainingName: String = "",
    var courseIntro: String = "",
    var evaluationSerialNo: String = "",
    var duration: Int = 0,
    var isGroup: Boolean = false,
    var favourite: Boolean = false,
    var docUrl: String = "",
    var audioUrl: String = "",
    var webUrl: String = "",
    var fenteraUrl: String = "",
    var gameLevel: Int = DifficultyLevel.ONE.level,
    var videoTitle: String = "",
    var videoUrl: String = "",
    var playImmediately: Boolean = false,
    var pdfUrl: String = "",
    var pushInfo: String = "",
    var videoPlayType: VideoPlayType = VideoPlayType.Student,
    var homeworkDay: String = "",
    var originDuration: Long = 0,
    var taskSubject: String = "",
    var taskContent: String = ""
)
