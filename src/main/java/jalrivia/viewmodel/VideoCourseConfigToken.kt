/*
 * Gives Gson the full FenteraCourseConfig type for the video course config.
 */
package jalrivia.viewmodel

import com.google.gson.reflect.TypeToken
import tech.velvivan.jalrivia.course.data.model.FenteraCourseConfig

internal class VideoCourseConfigToken: TypeToken<FenteraCourseConfig>() {
}
