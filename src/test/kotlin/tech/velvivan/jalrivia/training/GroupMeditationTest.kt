package tech.velvivan.jalrivia.training

import android.media.AudioTrack
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.report.GroupMeditationReportFragment
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import tech.velvivan.jalrivia.course.video.GroupMeditationActivity
import tech.velvivan.jalrivia.liveclass.liveClass
import tech.velvivan.jalrivia.liveclass.twoPadsJoined
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The class meditation: a pre-class breathing training started for the whole class from the live class. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = [PacedAudioTrack::class])
class GroupMeditationTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun aPreClassMeditationForTheClassPlaysItsClipWithItsSoundAndEndsOnTheGroupsReport() {
        val live = liveClass()
        val pads = twoPadsJoined()
        // The pads' first readings have come before the training starts (the chart samples from its start).
        pads[0].sendAttention(80)
        pads[1].sendAttention(40)
        check(AppDriver.idleUntil { AppDriver.tick(1000); live.findViewById<TextView>(R.id.text_headbands_count).text.toString() == "2" })
        live.findViewById<View>(R.id.btn_pre_class_training).performClick()
        val training = AppDriver.open(AppDriver.nextStarted()!!)
        val list = training.findViewById<RecyclerView>(R.id.list_pre_training)
        assertTrue(AppDriver.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.START_CLASS_CONTROL" in pads[0].received })
        AppDriver.tick(2000)
        val meditation = AppDriver.open(AppDriver.nextStarted()!!) as GroupMeditationActivity
        // The training's video (a short clip the stand-in serves) plays on the screen's player.
        val player = meditation.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.video_payer)
        assertTrue(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/deep-breaths-video.wav"))
        // Its first play starts the training, and the training starts the training's own background sound.
        val sound = (meditation.audioPlayer as focus.player.FocusExoAudioPlayer).player
        assertTrue(AppDriver.idleUntil { sound.currentMediaItem?.playbackProperties?.uri?.toString()?.endsWith("/media/deep-breaths.wav") == true })

        // Over the player: the close button, the chart card and the class's groups. The class is under the teacher's
        // control, so the clip waits on the player's start button; the teacher starts it.
        assertTrue(listOf(R.id.btn_close, R.id.motion_chart_card, R.id.line_chart, R.id.list_group_chip).all { meditation.findViewById<View>(it).isShown })
        assertTrue(player.findViewById<View>(R.id.btn_start_video).isShown)
        player.findViewById<View>(R.id.btn_start_video).performClick()
        // The clip plays to its end on the clock, the pads' readings charted by group meanwhile; its end shows the report.
        fun report() = meditation.supportFragmentManager.fragments.filterIsInstance<GroupMeditationReportFragment>().firstOrNull()
        assertTrue(AppDriver.idleUntil {
            pads[0].sendAttention(80)
            pads[1].sendAttention(40)
            AppDriver.tick(250)
            report()?.view != null
        })
        val page = report()!!.requireView()
        assertTrue(AppDriver.visibleText(meditation).contains("Deep breaths报告"))
        // The report: the class's line (the pupils' mean attention, 80 and 40) over the clip, and the group's mean beside it.
        val lines = page.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.line_chart).data
        assertEquals(1, lines.dataSetCount)
        val line = lines.dataSets[0] as com.github.mikephil.charting.data.LineDataSet
        assertTrue(line.entryCount > 0)
        assertEquals(listOf(60f), line.values.map { it.y }.distinct())
        val groups = page.findViewById<RecyclerView>(R.id.list_group_chip)
        assertTrue(page.findViewById<View>(R.id.card_right).isShown)
        assertEquals(1, groups.adapter!!.itemCount)
        assertEquals("未分组   60.0", groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_chip_name).text.toString())
    }
}

/**
 * The device's audio output, as it plays: the frames written to a track play out at the track's sample rate on
 * Robolectric's clock while the track plays, and a track takes only what its buffer has room for. (Robolectric's own
 * track counts every frame as played once written, so a clip is over before the screen playing it has taken a step.)
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0L
    private var lastMs = -1L

    /** The frames written so far. */
    private fun written() = super.getPlaybackHeadPosition().toLong()

    private fun frameBytes() = track.channelCount * (if (track.audioFormat == android.media.AudioFormat.ENCODING_PCM_FLOAT) 4 else 2)

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING && lastMs >= 0) played += (now - lastMs) * track.sampleRate / 1000
        lastMs = now
        played = minOf(played, written())
        return played.toInt()
    }

    private fun room(size: Int): Int {
        val free = (track.bufferSizeInFrames - (written() - getPlaybackHeadPosition())) * frameBytes()
        return minOf(size.toLong(), maxOf(free, 0L)).toInt()
    }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(buffer, positionInBytes, room(sizeInBytes), format, blocking)

    @Implementation
    override fun native_write_byte(data: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_byte(data, offsetInBytes, room(sizeInBytes), format, blocking)

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
        lastMs = -1
    }
}
