package lanriria

import app.lanriria.slideCarIn
import tech.velvivan.jalrivia.course.game.lanriria.LanriRiaGameActivity

/** Slides the game's car in from the left; see slideCarIn. */
fun carSlideInCoroutine(activity: LanriRiaGameActivity) = activity.slideCarIn()
