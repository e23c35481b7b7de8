/*
 * Sets up process-wide services in two phases. attachBaseContext installs secondary dex files when
 * the VM cannot load them itself, records the application in ApplicationHolder, and starts the
 * global Koin container with the context module and mainModule. onCreate then adds appModule to
 * that container, initializes the router, sets the AutoSize screen height and pre-initializes
 * UMeng. Order matters: onCreate's module loading depends on the container already started in
 * attachBaseContext.
 */
package tech.velvivan.jalrivia.teacher

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.globals.ApplicationHolder
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.umeng.commonsdk.UMConfigure
import app.di3.ContextModule
import app.di4.mainModule
import java.io.File
import m3.RouterInitializer
import jalrivia.promote.util.measureDuration
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.ScreenUtils
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import o3.RouterCore
import o3.RouterHelper
import org.koin.core.context.GlobalContext
import di.modules.appModule
import q1.MultiDexSupport
import app.base.BaseApplication
import org.koin.core.logger.Level
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

class MainApp : BaseApplication() {

  @OptIn(KoinInternalApi::class)
  override fun attachBaseContext(base: Context) {
    // Must come first, because until the base context is attached this Application cannot serve as
    // a Context for the calls below.
    super.attachBaseContext(base)
    // Runs before the Koin setup, so classes that the setup loads can come from secondary dex
    // files.
    installMultiDex(base)
    ApplicationHolder.application = this

    // startKoin runs this on the KoinApplication it creates, so the Context definitions are
    // registered before mainModule.
    val appDeclaration: (KoinApplication) -> Unit = { builder ->
      if (builder.koin.logger.isAt(Level.INFO)) {
        builder.koin.logger.info("[init] declare Android Context")
      }
      builder.koin.loadModules(listOf(module(moduleDeclaration = ContextModule(this@MainApp))))
      val modules = listOf(mainModule)
      if (builder.koin.logger.isAt(Level.INFO)) {
        // Timing and the definition count are computed only when INFO logging is on; both branches
        // load the same modules.
        val duration = measureDuration { builder.koin.loadModules(modules, true) }
        val size = builder.koin.instanceRegistry.size()
        builder.koin.logger.info("loaded $size definitions - $duration ms")
      } else {
        builder.koin.loadModules(modules, true)
      }
    }
    // Only one DI container may be started for the whole process
    // (GlobalContext.startKoin holds one lock for the check and the assignment, so two concurrent
    // starts cannot both pass; the second throws KoinAppAlreadyStartedException.)
    GlobalContext.startKoin(appDeclaration)
  }

  private fun installMultiDex(base: Context) {
    Log.i("MultiDex", "Installing application")
    // When the VM already loads every dex file, nothing is patched and the "install done" log is
    // skipped.
    if (MultiDexSupport.vmHasMultidexSupport) {
      Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
      return
    }
    try {
      // A RuntimeException here is treated like a missing ApplicationInfo, so installation is
      // skipped without failing startup.
      val applicationInfo: ApplicationInfo? = try {
        base.applicationInfo
      } catch (e: RuntimeException) {
        Log.w(
          "MultiDex",
          "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
          e
        )
        null
      }
      if (applicationInfo == null) {
        Log.i(
          "MultiDex",
          "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
        )
        return
      }
      MultiDexSupport.doInstallation(
        base,
        File(applicationInfo.sourceDir),
        File(applicationInfo.dataDir),
        "secondary-dexes",
        "",
        true
      )
    } catch (e: Exception) {
      // Any other failure aborts startup; the rethrown exception carries only the message, and the
      // stack trace is kept in this log line.
      Log.e("MultiDex", "MultiDex installation failure", e)
      throw RuntimeException("MultiDex installation failed (${e.message}).")
    }
    Log.i("MultiDex", "install done")
  }

  override fun onCreate() {
    super.onCreate()
    // Adds to the container started in attachBaseContext rather than starting a new one.
    loadKoinModules(listOf(appModule))
    initRouter()
    //Init Autosize
    AutoSizeConfig.getInstance().run {
      // Index 1 of the raw screen size array is used as the height.
      setScreenHeight(ScreenUtils.getRawScreenSize(this@MainApp)[1])
      setUseDeviceSize(true)
    }
    UMConfigure.preInit(applicationContext,"YOUR_UMENG_APP_KEY",null)
  }

  private fun initRouter() {
    // A repeat call does nothing once hasInit is set.
    if (!RouterHelper.hasInit) {
      val logger = RouterCore.logger
      RouterHelper.logger = logger
      logger.info("ARouter::", "ARouter init start.")
      // RouterCore fields are written under the class lock, and the logger is already assigned
      // before the lock.
      synchronized(RouterCore::class.java) {
        RouterCore.context = this
        RouterInitializer.init(this, RouterCore.executor)
        logger.info("ARouter::", "ARouter init success!")
        RouterCore.initialized = true
        RouterCore.mainHandler = Handler(Looper.getMainLooper())
      }
      RouterHelper.hasInit = true
      if (RouterHelper.hasInit) {
        // The interceptor service is fetched through the router itself, so this lookup must come
        // after RouterCore is initialized.
        RouterCore.interceptorService =
          RouterHelper.instance().build("/arouter/service/interceptor").navigation() as InterceptorService
      }
      logger.info("ARouter::", "ARouter init over.")
    }
  }

}
