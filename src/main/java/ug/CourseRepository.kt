/*
 * Holds the parameters of the course that is currently open and routes every backend call for
 * courses, courseware, favourites and training records through one place. Callers set the params
 * with setCourseParams (applyCourseParams from Java) before using the getters or uploading,
 * because both read the shared courseParams. A finished session is saved locally with
 * insertCourseRecord. uploadCourseRecord then picks an endpoint from the training type and promote
 * type, and deletes the local copy once an award comes back. Most failures are rethrown through
 * ErrorMapper, while insertCourseRecord only logs them.
 */
package ug

import app.course.dao.CourseRecordSource
import com.google.gson.Gson
import dg.CourseApiService
import app.course.api.CoursewareApiService
import jalrivia.promote.util.toDisplayException
import app.log.Logs
import okhttp3.ResponseBody as CoursewareFile
import app.di6.JalriViaStorage
import app.error4.DataErrors
import tech.velvivan.componentbase.data.model.AttentionInfo
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.componentbase.data.model.toTaskRecordRequest
import tech.velvivan.jalrivia.course.data.model.CourseParams
import tech.velvivan.jalrivia.course.data.model.CourseRecord
import tech.velvivan.jalrivia.course.data.model.FavouriteTrainingRequest
import tech.velvivan.jalrivia.course.data.model.HomeworkRecordRequest
import tech.velvivan.jalrivia.course.data.model.FenteraCourseResponse
import tech.velvivan.jalrivia.course.data.model.FenteraRecordRequest
import tech.velvivan.jalrivia.course.data.model.FenteraVideoTokenResponse
import tech.velvivan.jalrivia.course.data.model.PromoteRecordRequest
import tech.velvivan.jalrivia.course.data.model.TrainingRecordRequest
import api.error.ErrorMapper
import seltevik.DifficultyLevel
import app.text.toAttentionMap
import app.classtask.model.BackgroundSound

class CourseRepository(
    private val apiService: CourseApiService,
    private val coursewareApiService: CoursewareApiService,
    @JvmField val preferences: JalriViaStorage,
    private val courseDataService: CourseRecordSource,
) {

    /**
     * Mutable state shared by every getter and upload below. It starts as a default CourseParams
     * until setCourseParams replaces it, so an upload made before that sends default values.
     */
    var courseParams = CourseParams()

    /** The id the backend gave the last training record uploaded; its report opens on it. */
    var lastTrainingRecordId: Long? = null

    /** The same params under the names the task screens use. */
    val trainingInfo: CourseParams get() = courseParams
    val courseRecord: CourseParams get() = courseParams

    /**
     * A failure of any kind, network errors included, is rethrown as whatever
     * ErrorMapper.toApiException builds from it. The other plain wrappers below follow the same
     * pattern.
     */
    suspend fun addFavouriteTrainingItem(request: FavouriteTrainingRequest) {
        try {
            apiService.addFavouriteTrainingItem(request)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun deleteFavouriteTrainingItem(params: Int, trainingId: Long) {
        try {
            apiService.deleteFavouriteTrainingItem(params, trainingId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * Returns the raw OkHttp ResponseBody under the CoursewareFile alias. As with any
     * ResponseBody, the caller reads the stream and must close it.
     */
    suspend fun downloadCourseware(url: String): CoursewareFile {
        return try {
            coursewareApiService.download(url)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun fetchFenteraCourseAsync(
        courseId: Long,
        secretId: String,
        token: String,
    ): FenteraCourseResponse =
        try {
            apiService.fetchFenteraCourse(courseId, secretId, token)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }

    suspend fun fetchFenteraVideoTokenAsync(courseId: Long, videoId: String): FenteraVideoTokenResponse =
        try {
            apiService.fetchFenteraVideoToken(courseId, videoId)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }

    fun getAudioUrl(): String? {
        return courseParams.audioUrl
    }

    suspend fun getBackgroundSounds(): List<BackgroundSound> {
        return try {
            apiService.getBackgroundSounds().map { BackgroundSound(name = it.name, webUrl = it.webUrl) }
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    /**
     * Unlike the plain wrappers, the mapped exception here is also converted with
     * toDisplayException, the same as in the record uploads.
     */
    suspend fun getBestEeg(trainingId: Long): Map<Long, Double> {
        return try {
            toAttentionMap(apiService.getBestEeg(trainingId))
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e).toDisplayException()
        }
    }

    fun getDocUrl(): String {
        return courseParams.docUrl
    }

    /**
     * Looks for the DifficultyLevel whose level equals gameLevel. A value that matches no entry
     * falls back to ONE instead of failing.
     */
    fun getGameLevel(): DifficultyLevel {
        val gameLevel = courseParams.gameLevel
        return DifficultyLevel.values().find { it.level == gameLevel } ?: DifficultyLevel.ONE
    }

    val promoteType: PromoteType get() {
        return courseParams.promoteType
    }

    fun getTrainingId(): Long {
        return courseParams.trainingId
    }

    fun getTrainingName(): String? {
        return courseParams.trainingName
    }

    val trainingType: TrainingType get() {
        return courseParams.trainingType
    }

    fun getVideoPlayType(): VideoPlayType? {
        return courseParams.videoPlayType
    }

    /**
     * The three type ints are stored exactly as passed. courseId and evaluationSerialNo are read
     * from this repository's own courseParams, not from the argument, and the argument is only
     * serialized into the record as JSON.
     */
    suspend fun insertCourseRecord(
        trainingType: Int,
        promoteType: Int,
        evaluationType: Int,
        evaluationState: AttentionInfo,
        courseParams: CourseParams,
    ) {
        try {
            // Both the attention state and the params are stored as Gson JSON strings inside the
            // CourseRecord.
            val attentionInfoJson = Gson().toJson(evaluationState) ?: ""
            val uiParamsJson = Gson().toJson(courseParams) ?: ""
            courseDataService.insertRecord(
                record = CourseRecord(
                    localId = evaluationState.localId,
                    localCreated = evaluationState.localCreated,
                    trainingType = trainingType,
                    promoteType = promoteType,
                    courseId = getTrainingId(),
                    evaluationSerialNo = this.courseParams.evaluationSerialNo,
                    record = attentionInfoJson,
                    courseParams = uiParamsJson,
                    evaluationType = evaluationType,
                ),
            )
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller cannot tell whether the local insert
            // succeeded.
            Logs.error(e, "CourseRepository, insertCourseRecord")
        }
    }

    fun isGroup(): Boolean {
        return courseParams.isGroup
    }

    /**
     * Only the reference is replaced. Every later getter call and upload reads the new params.
     */
    @JvmName("applyCourseParams") fun setCourseParams(courseParams: CourseParams) {
        this.courseParams = courseParams
    }

    suspend fun uploadCourseRecord(attentionInfo: AttentionInfo): Int? {
        Logs.debug("CourseRepository, uploadCourseRecord courseParams = $courseParams")
        Logs.debug("CourseRepository, uploadCourseRecord  attentionInfo = $attentionInfo")
        // TRAINING and TASK each have their own endpoint. PROMOTE goes to the homework endpoint
        // only when promoteType is HOMEWORK and to the promote endpoint otherwise. Any other type
        // uploads nothing and yields null.
        val award = when (trainingType) {
            TrainingType.TRAINING -> uploadTrainingRecord(attentionInfo)
            TrainingType.TASK -> uploadTaskRecord(attentionInfo)
            TrainingType.PROMOTE -> {
                if (promoteType == PromoteType.HOMEWORK) uploadHomeworkRecord(attentionInfo) else uploadPromoteRecord(attentionInfo)
            }
            else -> null
        }
        // Once uploaded, the locally stored copy is no longer needed.
        if (award != null) {
            // The local copy is deleted only when award is non-null. A null award, an unhandled
            // training type, or an exception thrown by an uploader all leave the stored record in
            // place.
            courseDataService.deleteRecord(attentionInfo.localId)
        }
        return award
    }

    suspend fun uploadHomeworkRecord(attentionInfo: AttentionInfo): Int? {
        return try {
            // A negative training id is rejected before any network call. Because the check sits
            // inside the try, DataErrors.dataError also goes through ErrorMapper and
            // toDisplayException.
            if (getTrainingId() < 0) throw DataErrors.dataError
            // Besides the attention data, the homework request carries homeworkDay from the
            // current params, and the course id is the training id.
            apiService.uploadHomeworkRecord(
                HomeworkRecordRequest(
                    localId = attentionInfo.localId,
                    day = courseParams.homeworkDay,
                    courseId = getTrainingId(),
                    localCreated = attentionInfo.localCreated,
                    localUpdated = attentionInfo.localUpdated,
                    score = attentionInfo.score,
                    eeg = attentionInfo.eeg,
                ),
            ).award
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e).toDisplayException()
        }
    }

    suspend fun uploadFenteraRecordAsync(request: FenteraRecordRequest): Boolean {
        return try {
            apiService.uploadFenteraRecord(request)
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e)
        }
    }

    suspend fun uploadPromoteRecord(attentionInfo: AttentionInfo): Int? {
        return try {
            // The same guard as for homework: a negative id never reaches the promote endpoint.
            if (getTrainingId() < 0) throw DataErrors.dataError
            // The promote endpoint receives the training id as planItemId rather than as a course
            // id.
            apiService.uploadPromoteRecord(
                PromoteRecordRequest(
                    localId = attentionInfo.localId,
                    localCreated = attentionInfo.localCreated,
                    localUpdated = attentionInfo.localUpdated,
                    planItemId = getTrainingId(),
                    score = attentionInfo.score,
                    eeg = attentionInfo.eeg,
                ),
            ).award
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e).toDisplayException()
        }
    }

    suspend fun uploadTaskRecord(attentionInfo: AttentionInfo): Int? {
        return try {
            // Task uploads have no negative-id check. The request is built from the attention info
            // plus originDuration, taskSubject and taskContent from the current params.
            apiService.uploadTaskRecord(
                attentionInfo.toTaskRecordRequest(
                    runningTime = courseParams.originDuration,
                    name = courseParams.taskSubject,
                    taskContent = courseParams.taskContent,
                ),
            ).award
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e).toDisplayException()
        }
    }

    suspend fun uploadTrainingRecord(attentionInfo: AttentionInfo): Int? {
        return try {
            if (getTrainingId() < 0) throw DataErrors.dataError
            // The same guard and the same attention fields as the other uploads, with the training
            // id sent as courseId.
            apiService.uploadTrainingRecord(
                TrainingRecordRequest(
                    localId = attentionInfo.localId,
                    localUpdated = attentionInfo.localUpdated,
                    localCreated = attentionInfo.localCreated,
                    courseId = getTrainingId(),
                    score = attentionInfo.score,
                    eeg = attentionInfo.eeg,
                ),
            ).also { lastTrainingRecordId = it.id }.award
        } catch (e: Exception) {
            throw ErrorMapper.toApiException(e).toDisplayException()
        }
    }
}
