/*
 * Other modules call this routing contract to open course content without depending on the course
 * module's screens. Each builder returns a nullable Postcard, so callers must check the result
 * before navigating with it. The default arguments let callers pass only what a given kind of
 * content needs. Where the play type is optional, it falls back to Teacher.
 */
package courseservice

import com.alibaba.android.arouter.facade.Postcard
import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType

/**
 * The course module as the other modules see it: it builds the routes (with their extras) that
 * open a course, game, video, document or meditation screen, and clears its local course data.
 */
interface CourseService {
    /**
     * Only index, mode, id and name must be given. Left at their defaults, the strings are empty,
     * duration is 0, the course is not a favourite and the play type is Teacher. For example, a
     * plain course call passes four arguments and all other extras keep these values.
     */
    fun buildPostcard(
        index: String,
        mode: TrainingType,
        id: Long,
        name: String,
        desc: String = "",
        duration: Int = 0,
        url: String = "",
        audioUrl: String = "",
        videoUrl: String = "",
        docUrl: String = "",
        gameLink: String = "",
        isFavourite: Boolean = false,
        playType: VideoPlayType = VideoPlayType.Teacher
    ): Postcard?

    fun buildVideoPostcard(
        mode: TrainingType,
        isMeditation: Boolean,
        id: Long,
        name: String,
        desc: String,
        videoUrl: String,
        audioUrl: String,
        autoPlay: Boolean,
        playType: VideoPlayType
    ): Postcard?

    fun webPostcard(
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        courseJson: String = "",
        webUrl: String = ""
    ): Postcard?

    fun pdfPostcard(
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        pdfUrl: String
    ): Postcard?

    fun localPostcard(
        index: String,
        trainingType: TrainingType,
        promoteType: PromoteType,
        id: Long,
        name: String,
        brief: String = "",
        duration: Int = 0,
        webUrl: String = "",
        audioUrl: String = "",
        videoUrl: String = "",
        pdfUrl: String = "",
        fenteraUrl: String = "",
        favourite: Boolean = false,
        videoPlayType: VideoPlayType = VideoPlayType.Teacher
    ): Postcard?

    fun videoPostcard(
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
    ): Postcard?

    fun navigateToTraining(
        index: String,
        trainingType: TrainingType,
        duration: Int,
        canBack: Boolean
    ): Postcard?

    fun navigateToMeditation(
        trainingType: TrainingType,
        fromPreTraining: Boolean,
        trainingId: Long,
        trainingName: String,
        videoUrl: String,
        musicUrl: String,
        canBack: Boolean,
        autoPlay: Boolean
    ): Postcard?

    /** Drops the locally stored course records, e.g. on logout. */
    fun clear()
}
