/*
 * Describes one course content item and builds a launch URL from it. concatUrl switches on
 * contentType. For TRAINING and QUESTION it appends a query string to url, using the UAT host when
 * the app Context from Koin's global container is debuggable and the production host otherwise.
 * Any other type returns url unchanged.
 */
package tech.velvivan.jalrivia.course.data.model

import android.content.Context
import app.ui.isDebuggable
import org.koin.core.context.GlobalContext

data class CourseContent(
    val contentId: String,
    val contentName: String?,
    val contentType: Int,
    val contentVersion: String?,
    val description: String?,
    val executionsNumber: Int?,
    val finishTime: String?,
    val firstPlay: Boolean?,
    val icon: String?,
    val inFactExecutionsNumber: Int?,
    val isFinished: Boolean?,
    val stage: Int?,
    val url: String?,
) {
    // Builds the launch URL for TRAINING and QUESTION content, pointing at the UAT or production
    // API host
    val concatUrl: String?
        get() {
            return when (contentType) {
                // In a release build with firstPlay true and stage 2, this gives
                // url?url=api.fentera.com&firstplay=1&stage=2&contentId=<contentId>.
                FenteraContentType.TRAINING -> {
                    StringBuilder().apply {
                        append(url)
                        // Koin must already be started with a Context bound, or reading concatUrl
                        // throws here.
                        if (GlobalContext.get().get<Context>().isDebuggable()) {
                            append("?url=api.uat.fentera.com")
                        } else {
                            append("?url=api.fentera.com")
                        }
                        append("&firstplay=")
                        // A null firstPlay counts as false, so it appends 0.
                        append(if (firstPlay == true) 1 else 0)
                        append("&stage=")
                        // A null stage is appended as the text null, as a null url would be.
                        append(stage)
                        append("&contentId=")
                        append(contentId)
                    }.toString()
                }
                FenteraContentType.QUESTION -> {
                    StringBuilder().apply {
                        append(url)
                        if (GlobalContext.get().get<Context>().isDebuggable()) {
                            append("?url=api.uat.fentera.com")
                        } else {
                            append("?url=api.fentera.com")
                        }
                        // Question content sends contentId as questionGroupId and has no firstplay
                        // or stage parameters.
                        append("&questionGroupId=")
                        append(contentId)
                    }.toString()
                }
                else -> url
            }
        }
}
