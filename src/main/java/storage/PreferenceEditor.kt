package storage

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson

/**
 * Thin wrapper over one SharedPreferences file. A null name uses the app's default preference
 * file (the one PreferenceManager uses).
 */
open class PreferenceEditor(context: Context, name: String? = null) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(name ?: "${context.packageName}_preferences", Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences
        get() = preferences

    /**
     * Focus-ball position as last saved; updated in memory by whoever saves a new position.
     */
    val xState: MutableLiveData<Float> by lazy { MutableLiveData(savedX()) }
    val yState: MutableLiveData<Float> by lazy { MutableLiveData(savedY()) }

    val x: LiveData<Float>
        get() = xState
    val y: LiveData<Float>
        get() = yState

    @JvmOverloads
    fun getString(key: String, default: String = ""): String =
        preferences.getString(key, default) ?: default

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean =
        preferences.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    /**
     * Stores value as JSON. With commit the write is synchronous, otherwise it is applied in the
     * background.
     */
    fun putObject(key: String, value: Any?, commit: Boolean) {
        val editor = preferences.edit().putString(key, Gson().toJson(value))
        if (commit) editor.commit() else editor.apply()
    }

    /**
     * Float.MIN_VALUE when no position was saved.
     */
    fun savedX(): Float = preferences.getFloat("key_focus_ball_x", Float.MIN_VALUE)

    fun savedY(): Float = preferences.getFloat("key_focus_ball_y", Float.MIN_VALUE)

    fun isAutoDownloadEnabled(): Boolean = getBoolean("key_auto_download", false)
    fun setEnabled(enabled: Boolean) = putBoolean("key_auto_download", enabled)

    /**
     * Without auto download, played videos are read from the cache but not written to it.
     */
    fun isCacheReadOnly(): Boolean = !isAutoDownloadEnabled()
}
