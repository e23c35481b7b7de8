package tech.velvivan.jalrivia.teacher

import android.view.View
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The command that starts the program (README, "Start"): `mvn -B -ntp test -Dtest=ProgramStart`. It starts the
 * backend stand-in, lets Robolectric create MainApp and open the launcher activity on a 1280x800 landscape screen,
 * saves the screen as target/start-screen.png and prints its visible text. With `-Dstart.guide=finish` it presses
 * the guide's finish button first and shows the screen that opens next (the login screen on a first start).
 * Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ProgramStart {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun start() {
        var screen = AppDriver.launch()
        if (System.getProperty("start.guide") == "finish") {
            screen.findViewById<View>(R.id.btn_finish).performClick()
            screen = AppDriver.open(AppDriver.nextStarted()!!)
        }
        val png = File("target/start-screen.png")
        AppDriver.screenshot(screen, png)
        println("Screen: ${screen.javaClass.name} (picture: ${png.absolutePath})")
        AppDriver.visibleText(screen).forEach { println("  $it") }
    }
}
