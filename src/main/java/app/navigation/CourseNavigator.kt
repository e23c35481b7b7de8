/*
 * Turns course data from other modules into routes. Every method except clear writes a fresh
 * CourseParams into courseRepository and then builds an ARouter Postcard, so the params are in
 * place before the caller navigates and the opened screen reads them. Only the fields a method
 * passes are set; the rest keep the CourseParams defaults, so a call carries nothing over from the
 * previous course. buildPostcard is a thin entry into localPostcard, and clear resets both the
 * stored preferences and the params.
 */
package app.navigation

import app.di6.JalriViaStorage
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import courseservice.CourseService
import seltevik.RouteRegistry
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.course.data.model.CourseParams
import tech.velvivan.jalrivia.course.game.colorful.ColorfulGameActivity
import ug.CourseRepository
import web.BaseWebActivity

/**
 * The course module's CourseService. Each method stores the course it is given as the
 * repository's CourseParams (the course screens read their course from there) and returns the
 * ARouter postcard of the screen that shows it. Games are found by their key in RouteRegistry;
 * a key that is not listed opens nothing (null).
 */
class CourseNavigator(
    private val courseRepository: CourseRepository,
    private val storage: JalriViaStorage
) : CourseService {

    /**
     * Maps the arguments onto localPostcard's names and fixes promoteType to FOCUS: gameLink
     * becomes fenteraUrl and docUrl becomes pdfUrl. An unknown index therefore returns null here
     * too.
     */
    override fun buildPostcard(
        index: String,
        mode: TrainingType,
        id: Long,
        name: String,
        desc: String,
        duration: Int,
        url: String,
        audioUrl: String,
        videoUrl: String,
        docUrl: String,
        gameLink: String,
        isFavourite: Boolean,
        playType: VideoPlayType
    ): Postcard? = localPostcard(
        index = index,
        trainingType = mode,
        promoteType = PromoteType.FOCUS,
        id = id,
        name = name,
        brief = desc,
        duration = duration,
        webUrl = url,
        audioUrl = audioUrl,
        videoUrl = videoUrl,
        pdfUrl = docUrl,
        fenteraUrl = gameLink,
        favourite = isFavourite,
        videoPlayType = playType
    )

    override fun buildVideoPostcard(
        mode: TrainingType,
        isMeditation: Boolean,
        id: Long,
        name: String,
        desc: String,
        videoUrl: String,
        audioUrl: String,
        autoPlay: Boolean,
        playType: VideoPlayType
    ): Postcard? {
        // promoteType is not given here, so it keeps the CourseParams default; the course name is
        // also used as videoTitle.
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = mode,
                trainingId = id,
                trainingName = name,
                courseIntro = desc,
                videoTitle = name,
                videoUrl = videoUrl,
                audioUrl = audioUrl,
                playImmediately = autoPlay,
                videoPlayType = playType
            )
        )
        // isMeditation only picks the route; both screens get the same params.
        return ARouter.getInstance().build(if (isMeditation) MEDITATION else VIDEO)
    }

    override fun webPostcard(
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        courseJson: String,
        webUrl: String
    ): Postcard? {
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                promoteType = promoteType,
                trainingId = id,
                trainingName = name,
                webUrl = webUrl,
                pushInfo = courseJson
            )
        )
        // webUrl goes into the params and, as EXTRA_URL, into the postcard, so the web screen can
        // also read it from its intent.
        return ARouter.getInstance().build(THIRD_PARTY_HYBRID)
            .withString(BaseWebActivity.EXTRA_URL, webUrl)
    }

    override fun pdfPostcard(
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        pdfUrl: String
    ): Postcard? {
        // The one URL fills both pdfUrl and docUrl, so a screen reading either field gets the
        // document.
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                promoteType = promoteType,
                trainingId = id,
                trainingName = name,
                pdfUrl = pdfUrl,
                docUrl = pdfUrl
            )
        )
        return ARouter.getInstance().build(COURSEWARE)
    }

    override fun localPostcard(
        index: String,
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        brief: String,
        duration: Int,
        webUrl: String,
        audioUrl: String,
        videoUrl: String,
        pdfUrl: String,
        fenteraUrl: String,
        favourite: Boolean,
        videoPlayType: VideoPlayType
    ): Postcard? {
        // The lookup comes before setCourseParams, so an index missing from gameIndexes returns
        // null and leaves the stored params untouched. A found entry gives both the route and the
        // game level.
        val gameIndex = RouteRegistry.gameIndexes[index] ?: return null
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                promoteType = promoteType,
                trainingId = id,
                trainingName = name,
                courseIntro = brief,
                duration = duration,
                webUrl = webUrl,
                audioUrl = audioUrl,
                videoUrl = videoUrl,
                docUrl = pdfUrl,
                pdfUrl = pdfUrl,
                fenteraUrl = fenteraUrl,
                favourite = favourite,
                gameLevel = gameIndex.gameLevel.level,
                videoPlayType = videoPlayType
            )
        )
        // Both URL extras are added whatever the game, so a screen that needs webUrl or videoUrl
        // can read it from the intent.
        return ARouter.getInstance().build(gameIndex.destRoutePath)
            .withString(BaseWebActivity.EXTRA_URL, webUrl)
            .withString(ColorfulGameActivity.EXTRA_VIDEO_URL, videoUrl)
    }

    override fun videoPostcard(
        trainingType: TrainingType,
        promoteType: PromoteType,
        hd: Boolean,
        id: Long,
        name: String,
        coverImage: String,
        videoUrl: String,
        audioUrl: String,
        courseBrief: String,
        liveStream: Boolean,
        videoPlayType: VideoPlayType
    ): Postcard? {
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                promoteType = promoteType,
                trainingId = id,
                trainingName = name,
                courseIntro = courseBrief,
                videoTitle = name,
                videoUrl = videoUrl,
                audioUrl = audioUrl,
                videoPlayType = videoPlayType
            )
        )
        // This always uses the plain video route, unlike buildVideoPostcard, which can pick
        // meditation.
        return ARouter.getInstance().build(VIDEO)
    }

    override fun navigateToTraining(
        index: String,
        trainingType: TrainingType,
        duration: Int,
        canBack: Boolean
    ): Postcard? {
        // As in localPostcard, an unknown index returns null before anything is stored. Only the
        // type, duration and game level are set, so ids, names and URLs fall back to the defaults.
        val gameIndex = RouteRegistry.gameIndexes[index] ?: return null
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                duration = duration,
                gameLevel = gameIndex.gameLevel.level
            )
        )
        return ARouter.getInstance().build(gameIndex.destRoutePath)
    }

    override fun navigateToMeditation(
        trainingType: TrainingType,
        fromPreTraining: Boolean,
        trainingId: Long,
        trainingName: String,
        videoUrl: String,
        musicUrl: String,
        canBack: Boolean,
        autoPlay: Boolean
    ): Postcard? {
        // musicUrl is stored as audioUrl, and trainingName is stored again as videoTitle, as
        // buildVideoPostcard does for the same meditation screen.
        courseRepository.setCourseParams(
            CourseParams(
                trainingType = trainingType,
                trainingId = trainingId,
                trainingName = trainingName,
                videoTitle = trainingName,
                videoUrl = videoUrl,
                audioUrl = musicUrl,
                playImmediately = autoPlay
            )
        )
        // Pre-class meditation runs for the whole class, so it opens the group screen.
        return ARouter.getInstance().build(if (fromPreTraining) GROUP_MEDITATION else MEDITATION)
    }

    override fun clear() {
        // Clears every key in storage.preferences, then replaces the params with an empty
        // CourseParams.
        storage.preferences.edit().clear().apply()
        courseRepository.setCourseParams(CourseParams())
    }

    /**
     * These route paths are passed to ARouter.build; they have to match the paths the target
     * screens are registered under, or the postcard finds no destination.
     */
    private companion object {
        const val VIDEO = "/course/video"
        const val MEDITATION = "/course/meditation"
        const val GROUP_MEDITATION = "/course/group_meditation"
        const val COURSEWARE = "/course/courseware"
        const val THIRD_PARTY_HYBRID = "/course/third_party_hybrid"
    }
}
