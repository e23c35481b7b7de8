/*
 * View model holding live data for a flag, a double, an int and the background sound list, and
 * exposing the same objects under other field names, so a write through either name reaches every
 * observer. It also reads and writes background sound settings through repository.preferences,
 * with both enable switches reading true when unset.
 */
package app.classtask.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.classtask.model.BackgroundSound
import ug.CourseRepository
import app.focus.training.TrainingTask
import app.focus.training.TrainingTimerControl

class ClassTaskViewModel(@JvmField val repository: CourseRepository) :
    ViewModel() {
    val flagLiveData = MutableLiveData<Boolean>()
    /**
     * Starts at Double.MIN_VALUE, the smallest positive double, not zero.
     */
    val doubleLiveData = MutableLiveData<Double>(Double.MIN_VALUE)
    val intLiveData = MutableLiveData<Int>()

    val backgroundSoundsLiveData = MutableLiveData<List<BackgroundSound>>()

    /** The same live data under the names the toolbar and sound listeners use. */
    @JvmField val whiteNoiseFlagLiveData = flagLiveData
    @JvmField val backgroundSounds = backgroundSoundsLiveData

    /** The chosen task length in seconds; setting it starts the task. */
    @JvmField val durationSeconds = intLiveData

    /**
     * Both read the preference on every call; nothing is cached.
     */
    fun isWhiteNoiseEnabled(): Boolean = getWhiteNoiseEnable()

    fun isFocusAlertEnabled(): Boolean = getFocusAlertEnable()

    fun getWhiteNoiseEnable(): Boolean {
        return repository.preferences.getBoolean("key_white_noise_enable", true)
    }

    fun getFocusAlertEnable(): Boolean {
        return repository.preferences.getBoolean("key_focus_alert_enable", true)
    }

    /**
     * fetchBackgroundSounds calls this and setBackgroundSoundUrl with the first sound when no URL
     * is stored yet.
     */
    fun setBackgroundSoundName(value: String) {
        repository.preferences.putString("key_background_sound_name", value)
    }

    fun setBackgroundSoundUrl(value: String) {
        repository.preferences.putString("key_background_sound_url", value)
    }

    /**
     * Both lateinit fields must be assigned before first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioPlayer: TrainingTimerControl

    lateinit var sessionTimer: TrainingTask
}
