package tech.velvivan.jalrivia.teacher

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.focus.ui.FocusMenuItem
import app.focus.ui.FocusMenuItems
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.velvivan.jalrivia.teacher.ui.activity.MainActivity
import java.io.File

/**
 * Drives the program as Android would under Robolectric: starts the backend stand-in and points the app at it, opens
 * the launcher activity, and follows every activity the app starts.
 */
object AppDriver {
    private val started = lazy { BackendServer.start(0).also { System.setProperty("jalrivia.backend", it.baseUrl()) } }
    val backend: BackendServer by started

    /** The backend's data as seeded again, as for a new run (FreshProcess calls it after each test). */
    fun resetBackend() {
        if (started.isInitialized()) backend.reset()
    }

    private var providersStartedFor: Application? = null

    /**
     * Opens the activity the manifest names as the launcher, with the launcher's intent. First, once per process,
     * it creates the manifest's content providers, as Android does when it starts the app's process (Robolectric
     * creates the Application but not the providers; androidx.startup's provider starts the feature modules).
     */
    fun launch(): Activity {
        backend
        val app = RuntimeEnvironment.getApplication()
        if (providersStartedFor !== app) {
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
            for (provider in info.providers.orEmpty()) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
            }
            providersStartedFor = app
        }
        return open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The login screen after the guide, with the user agreement it asks for on a first start accepted. */
    fun loginScreen(): Activity {
        launch().findViewById<View>(R.id.btn_finish).performClick()
        val login = open(nextStarted()!!)
        // The agreement's dialog itself: a dialog that an earlier test's screen still had on its way may show too.
        check(idleUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog } })
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return login
    }

    fun Activity.login(phone: String, password: String) {
        findViewById<EditText>(R.id.edit_account).setText(phone)
        findViewById<EditText>(R.id.edit_password).setText(password)
        findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * The home screen, reached by logging in as the seeded teacher, once it shows the school from the backend and has
     * the teacher's classes (the pages opened from it read the selected class).
     */
    fun home(): MainActivity {
        loginScreen().login("13800000001", "Teacher#2024")
        val main = open(nextStarted()!!) as MainActivity
        check(idleUntil { main.findViewById<TextView>(R.id.tv_school_name).text.isNotEmpty() })
        check(idleUntil { services.ServiceLocator.classService.currentClass().classId != -1L })
        return main
    }

    /** Selects a home-screen menu entry as a tap on its row does, and waits for its page to show. */
    fun MainActivity.openMenu(item: FocusMenuItem) {
        val list = findViewById<RecyclerView>(R.id.list_focus_menu)
        val position = FocusMenuItems.ITEMS.indexOf(item)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Starts the activity an intent names; as on Android, one that finishes in onCreate is not started or resumed. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        controllers[controller.get()] = controller
        return controller.get().also { idle() }
    }

    private val controllers = java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** [activity] destroyed and made again from its saved state, as a turn of the screen does: the new one. */
    fun recreate(activity: Activity): Activity {
        val controller = controllers.remove(activity)!!.recreate()
        controllers[controller.get()] = controller
        return controller.get().also { idle() }
    }

    /** The next activity the app asked to start, or null once [waitMs] has passed without one. */
    fun nextStarted(waitMs: Long = 10_000): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            idle()
            app.nextStartedActivity?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    /** Runs the main thread's queue until [done] holds (or [waitMs] passes); network answers arrive meanwhile. */
    fun idleUntil(waitMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + waitMs
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            idle()
            Thread.sleep(20)
        }
        return true
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The text of every TextView (buttons and fields too) that shows on the screen, in layout order. */
    fun visibleText(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank() && v.getGlobalVisibleRect(Rect())) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Waits until the app's HTTP clients have no call running, so that no call of this test is answered (with a 401)
     * after FreshProcess seeds the backend again and drops its tokens.
     */
    fun settle(waitMs: Long = 5_000) {
        val clients = runCatching { org.koin.core.context.GlobalContext.get().getAll<okhttp3.OkHttpClient>() }.getOrDefault(emptyList())
        idleUntil(waitMs) { clients.all { it.dispatcher.runningCallsCount() == 0 } }
    }

    private val runningServices = mutableMapOf<String, org.robolectric.android.controller.ServiceController<*>>()

    /**
     * Runs the services the app asked to start (created and given their start command, as Android does) and destroys
     * those it asked to stop; Robolectric only records both requests.
     */
    @Suppress("UNCHECKED_CAST")
    fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            val name = intent.component!!.className
            val controller = runningServices.getOrPut(name) {
                Robolectric.buildService(Class.forName(name) as Class<android.app.Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
        while (true) {
            val intent = app.nextStoppedService ?: break
            runningServices.remove(intent.component!!.className)?.destroy()
        }
        idle()
    }

    /** The running service of that class, if the app started it and has not stopped it. */
    fun <T : android.app.Service> runningService(type: Class<T>): T? = type.cast(runningServices[type.name]?.get())

    /** Forgets the services of the previous test's process (FreshProcess calls it). */
    fun forgetServices() = runningServices.clear()

    /** Moves the main looper's clock on by [ms], running every timer due meanwhile, and the services' requests. */
    fun tick(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        runServices()
    }
}
