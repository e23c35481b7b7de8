/*
 * Shows a course's focus history and launches its lessons. It shares CourseViewModel with the host
 * activity, so the promoteType set there is sent with each launch, and course info changes go to a
 * ChangeObserver. navigateToCourse maps each CourseType to a courseService postcard (web, PDF,
 * video or local) and opens it from the activity with a request code that is -1 unless the module
 * is ongoing. startCourse first pushes the lesson to the live class service, then either opens the
 * course as teacher or, for a student, opens the live class and closes the activity.
 */
package tech.velvivan.jalrivia.promote.ui.fragments

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.flow.observe
import app.observer2.ChangeObserver
import app.observer2.CourseNestedArgs
import app.promote.viewmodel.CourseViewModel
import app.service.ServiceLocator
import app.ui.formatOneDecimal
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.google.gson.Gson
import focus.model.PushItem
import tech.velvivan.componentbase.data.model.TrainingType
import tech.velvivan.componentbase.data.model.VideoPlayType
import tech.velvivan.jalrivia.promote.domain.model.CourseType
import tech.velvivan.jalrivia.promote.domain.model.NestedInfo
import tech.velvivan.jalrivia.teacher.R

class CourseNestedFragment : BaseFragment() {

    val navArgs by navArgs<CourseNestedArgs>()
    val viewModel by sharedViewModel<CourseViewModel>()
    private val liveClassService = ServiceLocator.liveClassService

    override fun getLayoutResId() = R.layout.promote_fragment_course_nested

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission rewrites both labels: the last score alone, and the best score after a
        // fixed label.
        viewModel.historyFocus.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_last_focus).text = it.last.formatOneDecimal()
            requireView().findViewById<TextView>(R.id.tv_best_focus).text = SpannableStringBuilder()
                .append(getString(R.string.promote_best_focus_value)).apply {
                    val range = 1.75f
                    val sizeSpan = RelativeSizeSpan(range)
                    // sizeStart and colorStart are both taken after the label is appended, so both
                    // spans cover only the value; for a 5-character label and value "8.5", both
                    // span 5 to 8, drawn orange at 1.75 times the size.
                    val sizeStart = length
                    val colorSpan = ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.promote_colorTextOrange)
                    )
                    val colorStart = length
                    append(it.best.formatOneDecimal())
                    // SPAN_INCLUSIVE_EXCLUSIVE extends a span over text inserted at its start but
                    // not at its end.
                    setSpan(colorSpan, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(sizeSpan, sizeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
        }
        viewModel.courseInfo.observe(viewLifecycleOwner, ChangeObserver(this))
    }

    /**
     * rest is passed on only to video courses, as the cover image; type reaches only video and
     * FENTERA launches.
     */
    fun navigateToCourse(module: NestedInfo.Course, rest: String, type: VideoPlayType) {
        when (module.courseType) {
            // MEDITATION and VIDEO both play video. MEDITATION requests HD and VIDEO does not.
            CourseType.MEDITATION -> navigateToVideoCourse(module, true, rest, type)

            CourseType.NEURAL_FEEDBACK, CourseType.FIVE_DIMENSION -> navigateToLocalCourse(module)

            CourseType.CLASS_TASK -> {
                // Request code 100 when ongoing, -1 otherwise.
                val requestCode = when (module.onGoing) {
                    true -> 100
                    else -> -1
                }
                // The whole module is serialized with Gson and handed over as courseJson.
                val data = Gson().toJson(module)
                // If courseService is null, the safe calls skip the launch silently; the same
                // holds for every postcard below.
                ServiceLocator.courseService?.webPostcard(
                    TrainingType.PROMOTE,
                    viewModel.promoteType,
                    module.id,
                    name = module.courseName,
                    courseJson = data,
                    webUrl = module.webUrl.orEmpty(),
                )?.navigation(requireActivity(), requestCode)
            }

            CourseType.VIDEO -> navigateToVideoCourse(module, false, rest, type)

            CourseType.COURSEWARE -> {
                // COURSEWARE shares code 300 with local courses.
                val requestCode = when (module.onGoing) {
                    true -> 300
                    else -> -1
                }
                ServiceLocator.courseService?.pdfPostcard(
                    TrainingType.PROMOTE,
                    viewModel.promoteType,
                    module.id,
                    module.courseName,
                    module.pdfUrl.orEmpty(),
                )?.navigation(requireActivity(), requestCode)
            }

            CourseType.FENTERA -> {
                // FENTERA passes fenteraUrl and the play type instead of the brief, duration and
                // media URLs used by navigateToLocalCourse.
                val requestCode = if (module.onGoing) 300 else -1
                ServiceLocator.courseService?.localPostcard(
                    index = module.localIndex,
                    trainingType = TrainingType.PROMOTE,
                    promoteType = viewModel.promoteType,
                    id = module.id,
                    name = module.courseName,
                    fenteraUrl = module.fenteraUrl.orEmpty(),
                    favourite = module.favourite,
                    videoPlayType = type,
                )?.navigation(requireActivity(), requestCode)
            }

            // These four types reuse the local course screen, keyed by a fixed index string
            // written into the module itself, so the module keeps that index after this call.
            CourseType.POEM_SCHULTE, CourseType.FINGER_SPELLING, CourseType.FOCUS_JIGSAW, CourseType.ANIMAL_MEMORY -> {
                module.localIndex = when (module.courseType) {
                    CourseType.FOCUS_JIGSAW -> "focus-dimension-observational-jigsaw"
                    CourseType.ANIMAL_MEMORY -> "focus-dimension-continuous-animal-memory"
                    CourseType.POEM_SCHULTE -> "focus-game-poem-schulte"
                    CourseType.FINGER_SPELLING -> "focus-game-finger-spelling"
                    else -> module.localIndex
                }
                navigateToLocalCourse(module)
            }
        }
    }

    fun navigateToVideoCourse(module: NestedInfo.Course, hd: Boolean, rest: String, type: VideoPlayType) {
        // A module with no videoUrl opens nothing.
        val videoUrl = module.videoUrl ?: return
        val requestCode = when (module.onGoing) {
            true -> 200
            else -> -1
        }
        // Request code 200 when ongoing; liveStream is always true here, and the HD choice comes
        // from the caller.
        ServiceLocator.courseService?.videoPostcard(
            TrainingType.PROMOTE,
            promoteType = viewModel.promoteType,
            hd = hd,
            id = module.id,
            name = module.courseName,
            coverImage = rest,
            videoUrl = videoUrl,
            audioUrl = module.audioUrl.orEmpty(),
            courseBrief = module.courseBrief,
            liveStream = true,
            videoPlayType = type,
        )?.navigation(requireActivity(), requestCode)
    }

    fun navigateToLocalCourse(module: NestedInfo.Course) {
        val requestCode = if (module.onGoing) 300 else -1
        // docUrl is sent as pdfUrl, and no play type is passed.
        ServiceLocator.courseService?.localPostcard(
            index = module.localIndex,
            trainingType = TrainingType.PROMOTE,
            promoteType = viewModel.promoteType,
            id = module.id,
            name = module.courseName,
            brief = module.courseBrief,
            duration = module.totalDuration,
            webUrl = module.webUrl.orEmpty(),
            audioUrl = module.audioUrl.orEmpty(),
            videoUrl = module.videoUrl.orEmpty(),
            pdfUrl = module.docUrl.orEmpty(),
            favourite = module.favourite,
        )?.navigation(requireActivity(), requestCode)
    }

    fun startCourse(module: NestedInfo.Course, rest: String, type: VideoPlayType) {
        // The dialog is shown and dismissed within this same call, around the push and navigation.
        showLoadingDialog()
        val lesson = PushItem(
            courseType = module.courseType,
            courseId = module.courseId,
            trainName = module.courseName,
            duration = module.totalDuration,
            isVideo = module.isVideo,
            isMeditation = module.courseType == CourseType.MEDITATION,
            videoPlayType = type,
        )
        val data = Gson().toJson(module)
        // The push happens for every play type, before any navigation.
        liveClassService.push(TrainingType.PROMOTE, lesson, data)
        // Teacher opens the course locally; Student opens the live class only when the service
        // reports it available, and otherwise nothing follows the push; any other type also stops
        // after the push.
        if (type == VideoPlayType.Teacher) {
            navigateToCourse(module, rest, VideoPlayType.Teacher)
        } else if (type == VideoPlayType.Student && liveClassService.isAvailable()) {
            liveClassService.liveClassPostcard()?.navigation()
            // The course activity is finished after the live class is opened.
            requireActivity().finish()
        }
        dismissLoadingDialog()
    }
}
