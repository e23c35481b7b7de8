package q1

import android.content.Context
import androidx.multidex.MultiDex
import java.io.File

/** The multidex steps MainApp.installMultiDex runs, backed by androidx.multidex. */
object MultiDexSupport {
    /** True on a VM (ART, or Dalvik 2.1 and later) that loads secondary dex files by itself. */
    @JvmField
    val vmHasMultidexSupport: Boolean = isVmMultidexCapable(System.getProperty("java.vm.version"))

    private fun isVmMultidexCapable(versionString: String?): Boolean {
        val match = versionString?.let { Regex("""(\d+)\.(\d+)(\.\d+)?""").matchEntire(it) } ?: return false
        val major = match.groupValues[1].toInt()
        val minor = match.groupValues[2].toInt()
        return major > 2 || (major == 2 && minor >= 1)
    }

    /** Installs the secondary dex files of the application's apk into its class loader. */
    @Suppress("UNUSED_PARAMETER")
    fun doInstallation(
        context: Context,
        sourceApk: File,
        dataDir: File,
        secondaryFolderName: String,
        prefsKeyPrefix: String,
        reinstallOnPatchRecoverableException: Boolean
    ) {
        MultiDex.install(context)
    }
}
