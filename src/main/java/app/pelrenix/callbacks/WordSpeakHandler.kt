/*
 * Starts or stops speaking a word row, depending on its ttsEnabled flag. Words without an audio
 * URL go to the text-to-speech engine; words with one go to the audio player. playingItem and
 * playingIndex remember which URL-backed row is playing, so starting another can switch the first
 * row off. When playback ends, each path clears the flag and refreshes the row.
 */
package app.pelrenix.callbacks

import android.net.Uri
import android.speech.tts.TextToSpeech
import androidx.lifecycle.lifecycleScope
import app.classtask.model.WordContentModel
import app.crypto.CryptoUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.velvivan.jalrivia.course.game.schulte.finger.activity.PelreNixActivity

class WordSpeakHandler(private val activity: PelreNixActivity) : (Int, WordContentModel) -> Unit{

    /**
     * Only URL-backed items are tracked here; text-to-speech items never set it.
     */
    private var playingItem: WordContentModel? = null
    private var playingIndex = -1

    override fun invoke(itemIndex: Int, item: WordContentModel) {
        if (item.ttsEnabled) {
            if (item.audioUrl.isNullOrBlank()) {
                val wordText = item.word
                // The utterance id is the MD5 of the text, so the same word always gets the same
                // id.
                activity.textToSpeech.speak(wordText, TextToSpeech.QUEUE_FLUSH, null,
                    CryptoUtils.md5(wordText)
                )
                // No completion callback is used here: after a fixed 2000 ms the flag is cleared
                // and the row refreshed, however long the speech really takes.
                activity.lifecycleScope.launch {
                    delay(2000)
                    item.ttsEnabled = false
                    activity.wordAdapter?.notifyItemChanged(itemIndex)
                }
            } else {
                // Compared by identity: tapping the same item again leaves its flag alone, while a
                // different earlier item is switched off and its saved row refreshed.
                playingItem?.takeIf { it !== item }?.let {
                    it.ttsEnabled = false
                    activity.wordAdapter?.notifyItemChanged(playingIndex)
                }
                playingItem = item
                playingIndex = itemIndex
                activity.audioPlayer.play(Uri.parse(item.audioUrl),false,false,true)
                activity.audioPlayer.setCompletionListener {
                    // Only forgets the item if it is still the tracked one, so a newer item
                    // started meanwhile stays tracked.
                    if (playingItem === item) playingItem = null
                    item.ttsEnabled = false
                    activity.wordAdapter?.notifyItemChanged(itemIndex)
                }
            }
        } else {
            // A disabled flag means stop: the engine chosen matches the item's source, the same
            // way as when starting.
            if (item.audioUrl.isNullOrBlank()) {
                activity.textToSpeech.stop()
            } else {
                activity.audioPlayer.stop()
            }
        }
    }

}
