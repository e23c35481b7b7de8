package jalrivia.viewmodel

import com.google.gson.reflect.TypeToken
import tech.velvivan.jalrivia.course.data.model.FenteraCourseConfig

/**
 * The subclass gives Gson the full FenteraCourseConfig type for fromJson.
 */
internal class CourseConfigToken: TypeToken<FenteraCourseConfig>() {
}
