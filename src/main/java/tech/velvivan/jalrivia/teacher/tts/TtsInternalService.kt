/*
 * Turns texts sent through the ITtsService binder into speech. One loop coroutine takes each
 * queued text in turn, cancels any running synthesis, waits for the previous file writer to
 * finish, and starts a new synthesizer along with a writer. The writer streams the audio chunks
 * delivered to TtsCallback into a cache file named from the text's hash. When the current
 * synthesizer's channel closes, the service waits for the writer and plays the file, but only if
 * it belongs to the most recently requested text. The isAudioWriting flag, both queues, the
 * synthesizer and the two paths are shared across the binder thread, the IO loop, the main scope
 * and the callbacks.
 */
package tech.velvivan.jalrivia.teacher.tts

import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechSynthesizer
import com.alibaba.idst.util.SpeechSynthesizerCallback
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import token.SynthesizerTokenProvider
import aidl.ITtsService
import digest.hashOf

class TtsInternalService : LifecycleService() {

    private val speechRate = -100
    private val voice = "xiaobei"
    private val nlsClient = NlsClient()
    /**
     * Unbounded; the loop blocks in take until a text is offered.
     */
    private val textQueue: LinkedBlockingQueue<String> = LinkedBlockingQueue()
    /**
     * One queue serves every run, so chunks go to whichever writer is polling at the time.
     */
    private val audioChunkQueue: LinkedBlockingQueue<ByteArray> = LinkedBlockingQueue()
    /**
     * The token provider is fetched from Koin on first use, under a lock, because
     * triggerSynthesizer runs on IO threads.
     */
    private val synthesizerFactoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SynthesizerTokenProvider>() }

    /**
     * playbackPath is the file being written for the text in progress, and audioFilePath is the
     * file of the latest request. If A then B are queued, A's file is written but not played,
     * since audioFilePath already names B's file.
     */
    private var playbackPath: String? = null
    private var isAudioWriting = false
    private var audioWriterJob: Job? = null
    /**
     * Never reset, so exactly one loop coroutine runs for the service's lifetime.
     */
    private var isSynthesisRunning = false
    private var synthesizer: SpeechSynthesizer? = null
    private var audioFilePath: String? = null
    /**
     * Created in onCreate and released in onDestroy.
     */
    private lateinit var mediaPlayer: MediaPlayer

    /**
     * 初始化合成流程
     */
    private suspend fun triggerSynthesizer(text: String) {
        // 若有正在进行的合成，终止之
        synthesizer?.also {
            cancelSynthesizer()
        }
        // Lets the previous writer drain its chunks and close its file before a new one starts.
        isAudioWriting = false
        // The old writer exits only once the flag is false and the chunk queue is empty, so its
        // file is complete before the next run reuses the queue.
        audioWriterJob?.join()
        val callback = TtsCallback()
        val synthesizer = nlsClient.createSynthesizerRequest(callback)
        // Lets the callback check whether it still belongs to the service's current synthesizer.
        callback.synthesizerRef = WeakReference(synthesizer)
        this@TtsInternalService.synthesizer = synthesizer
        try {
            isAudioWriting = true
            // Launched before the token fetch, so chunks are consumed from the first one received.
            audioWriterJob = lifecycleScope.launch {
                startAudioWriter()
            }
            val token = synthesizerFactoryLazy.value.fetchToken()
            startSynthesis(token, text)
        } catch (ex: Exception) {
            // Clearing the flag lets the writer drain and close its file after a failed token
            // fetch or start.
            isAudioWriting = false
            Logger.e(ex, "TtsService, triggerSynthesizer")
        }
    }

    /**
     * 将合成的音频数据添加到指定路径的文件内
     */
    private suspend fun startAudioWriter() {
        // With no playbackPath, the writer returns at once and any chunks stay queued for a later
        // writer.
        playbackPath?.also { path ->
            Logger.d("TtsService, startAudioWriter, path = $path")
            withContext(Dispatchers.IO) {
                val file = File(path)
                file.parentFile?.mkdirs()
                // Opening the stream truncates an existing file, so a repeated text rewrites its
                // cached audio.
                FileOutputStream(file).use { output ->
                    while (isAudioWriting || audioChunkQueue.isNotEmpty()) {
                        // The 100 ms timeout makes the loop recheck isAudioWriting instead of
                        // blocking forever on an empty queue.
                        audioChunkQueue.poll(100, TimeUnit.MILLISECONDS)?.let { output.write(it) }
                    }
                }
            }
        }
    }

    private fun cancelSynthesizer() {
        Logger.d("TtsService, cancelSynthesizer")
        // Cleared before the cancel, so the cancelled synthesis's closing channel plays nothing.
        synthesizer?.also {
            synthesizer = null
            it.cancel()
        }
        // Also stops playback, so cancelling silences audio that is already playing.
        mediaPlayer.stop()
    }

    private fun playAudio() {
        try {
            // 播放指定音频文件
            if (playbackPath == audioFilePath) {
                // The player is reset before each new data source; prepare runs synchronously on
                // the calling thread.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(playbackPath)
                mediaPlayer.prepare()
                mediaPlayer.start()
                Logger.d("TtsService, playAudio audioPath = $playbackPath")
            }
        } catch (ex: Exception) {
            Logger.e(ex,"TtsService, playAudio")
        }
    }

    /**
     * 合成参数
     */
    private fun startSynthesis(token: String, text: String) {
        synthesizer?.let {
            it.setToken(token)
            it.setAppkey("YOUR_APP_KEY")
            it.setVoice(voice)
            it.setSpeechRate(speechRate)
            it.setText(text)
            it.setSampleRate("16000")
            it.setFormat("mp3")
            it.setVolume(100)
            val res = it.start()
            // A start result below zero counts as failure and stops the synthesizer.
            if (res < 0) {
                Logger.d("TtsService, Fail to start audio synthesize!")
                it.stop()
            } else {
                Logger.d("TtsService, speechSynthesizer start done")
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        Logger.d("TtsService, onBind")
        super.onBind(intent)
        // Each bind gets a new TtsBinder; all of them share this service's queues and player.
        return TtsBinder()
    }

    override fun onCreate() {
        super.onCreate()
        Logger.d("TtsService, onCreate")
        mediaPlayer = MediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("TtsService, onDestroy")
        synthesizer?.cancel()
        nlsClient.release()
        mediaPlayer.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d("TtsService, onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.d("TtsService, onUnbind")
        // Only playback stops on unbind; the synthesis loop keeps running.
        mediaPlayer.stop()
        return super.onUnbind(intent)
    }

    inner class TtsBinder : ITtsService.Stub() {

        override fun startSynthesizer(text: String?) {
            if (!text.isNullOrBlank()) {
                Logger.d("TtsService, startSynthesizer, text = $text")
                textQueue.offer(text)
                // Set when the text is offered, before the loop reaches it, so it always names the
                // newest request.
                audioFilePath = "${externalCacheDir}${File.separator}audio${File.separator}${text.hashOf()}"
                if (!isSynthesisRunning) {
                    isSynthesisRunning = true
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Synthesizes queued texts one after another
                        while (true) {
                            val nextText = textQueue.take()
                            // Built with the same formula as audioFilePath, so equal texts give
                            // equal paths and playAudio can match them.
                            playbackPath = "${externalCacheDir}${File.separator}audio${File.separator}${nextText.hashOf()}"
                            triggerSynthesizer(nextText)
                        }
                    }
                }
            }
        }

        override fun pauseSynthesizer() {
            Logger.d("TtsService, pauseSynthesizer")
            mediaPlayer.pause()
        }

        override fun cancelSynthesizer() {
            this@TtsInternalService.cancelSynthesizer()
        }

        override fun resumeSynthesizer() {
            Logger.d("TtsService, resumeSynthesizer")
            mediaPlayer.start()
        }
    }

    inner class TtsCallback : SpeechSynthesizerCallback {

        var synthesizerRef: WeakReference<SpeechSynthesizer>? = null

        override fun onTaskFailed(taskId: String, result: Int) {
            Logger.d("TtsCallback, onTaskFailed $taskId: $result")
            // A failed task stops its synthesizer and deletes the partly written file.
            synthesizerRef?.get()?.stop()
            playbackPath?.also {
                lifecycleScope.launch {
                    File(it).delete()
                }
            }
        }

        override fun onSynthesisStarted(taskId: String, result: Int) {
            Logger.d("TtsCallback, onSynthesisStarted $taskId: $result")
        }

        override fun onBinaryReceived(data: ByteArray, result: Int) {
            Logger.i("TtsCallback, onBinaryReceived, binary received length: ${data.size}")
            audioChunkQueue.offer(data)
        }

        override fun onSynthesisCompleted(taskId: String, result: Int) {
            Logger.d("TtsCallback, onSynthesisCompleted $taskId: $result")
            // Playback starts from onChannelClosed, not here.
            synthesizerRef?.get()?.stop()
        }

        override fun onChannelClosed(taskId: String, result: Int) {
            Logger.d("TtsCallback, onChannelClosed $taskId: $result")
            // Cleared for any channel that closes, including a cancelled one, so the writer can
            // drain.
            isAudioWriting = false
            // Returns when no synthesis is current or a newer synthesizer has replaced this one,
            // so only the current run plays.
            if (synthesizer == null || synthesizerRef?.get() !== synthesizer) {
                return
            }
            val writer = audioWriterJob
            // Joins the writer captured here, so playAudio reads the file only after its stream is
            // closed.
            lifecycleScope.launch {
                writer?.join()
                playAudio()
            }
        }
    }
}
