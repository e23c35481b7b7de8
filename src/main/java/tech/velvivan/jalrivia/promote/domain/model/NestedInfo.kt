/*
 * Models the entries inside a course menu: either a course with its resources or a report tab.
 * Both share a mutable courseStatus flag and an onGoing marker, which InnerCourseModel scans to
 * pick its initial selection.
 */
package tech.velvivan.jalrivia.promote.domain.model

import tech.velvivan.componentbase.data.model.PromoteType
import tech.velvivan.jalrivia.promote.data.model.Resource

sealed class NestedInfo {

    abstract var courseStatus: Boolean
    abstract val name: String

    /**
     * Declared outside the data-class constructors, so equals and hashCode ignore it and copy()
     * resets it to false.
     */
    var onGoing = false

    data class Course(
        val id: Long,
        val level: Int,
        val courseId: Long,
        val promoteId: Int,
        val courseName: String,
        val courseBanner: String,
        val courseBrief: String,
        val courseIntroduction: String,
        val totalDuration: Int,
        val courseResources: List<Resource>,
        var localIndex: String,
        val favourite: Boolean,
        override var courseStatus: Boolean,
        var courseType: Int,
        var webUrl: String? = null,
        var promoteType: PromoteType = PromoteType.FOCUS
    ) : NestedInfo() {

        override val name get() = courseName

        /**
         * Each URL getter returns the url of the first resource with the matching ResourceType
         * code, or null if none matches.
         */
        val videoUrl get() = courseResources.find { it.type == ResourceType.VIDEO.type }?.url
        val audioUrl get() = courseResources.find { it.type == ResourceType.AUDIO.type }?.url
        val fenteraUrl get() = courseResources.find { it.type == ResourceType.FENTERA.type }?.url
        val docUrl get() = courseResources.find { it.type == ResourceType.DOC.type }?.url
        val pdfUrl get() = courseResources.find { it.type == ResourceType.PDF.type }?.url

        // 通过 localIndex 识别专注力测评视频
        val isFenteraVideo get() = localIndex == "focus-dimension-fentera-video"
        /**
         * True for courseType 5, or for any course whose localIndex names the focus-assessment
         * video, whatever its courseType.
         */
        val isVideo get() = courseType == CourseType.VIDEO || isFenteraVideo
    }

    data class Report(
        val tabName: String,
        val reportTitle: String,
        override var courseStatus: Boolean
    ) : NestedInfo() {
        override val name get() = tabName
    }
}
