package jalrivia.viewmodel

import com.google.gson.reflect.TypeToken
import tech.velvivan.jalrivia.course.data.model.FenteraGameData

/**
 * The subclass gives Gson the full FenteraGameData type for parsing records.
 */
internal class GameDataToken: TypeToken<FenteraGameData>() {
}
