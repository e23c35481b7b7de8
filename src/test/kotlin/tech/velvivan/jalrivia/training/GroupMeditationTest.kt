package tech.velvivan.jalrivia.training

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.velvivan.jalrivia.course.video.GroupMeditationActivity
import tech.velvivan.jalrivia.liveclass.Pad
import tech.velvivan.jalrivia.liveclass.liveClass
import tech.velvivan.jalrivia.teacher.AppDriver
import tech.velvivan.jalrivia.teacher.FreshProcess
import tech.velvivan.jalrivia.teacher.R

/** The class meditation: a pre-class breathing training started for the whole class from the live class. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class GroupMeditationTest {
    @get:Rule
    val freshProcess = FreshProcess()

    @Test
    fun aPreClassMeditationStartedForTheClassPlaysItsVideoAndItsBackgroundSound() {
        val live = liveClass()
        val pad = Pad(2001, "Wang Xiaoming", "13800000002", "JV20240001").join(11)
        live.findViewById<View>(R.id.btn_pre_class_training).performClick()
        val training = AppDriver.open(AppDriver.nextStarted()!!)
        val list = training.findViewById<RecyclerView>(R.id.list_pre_training)
        assertTrue(AppDriver.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppDriver.idleUntil { "tech.velvivan.action.START_CLASS_CONTROL" in pad.received })
        AppDriver.tick(2000)
        val meditation = AppDriver.open(AppDriver.nextStarted()!!) as GroupMeditationActivity
        // The training's video (a short clip the stand-in serves) plays on the screen's player.
        val player = meditation.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.video_payer)
        assertTrue(player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/deep-breaths-video.wav"))
        // Its first play starts the training, and the training starts the training's own background sound.
        val sound = (meditation.audioPlayer as focus.player.FocusExoAudioPlayer).player
        assertTrue(AppDriver.idleUntil { sound.currentMediaItem?.playbackProperties?.uri?.toString()?.endsWith("/media/deep-breaths.wav") == true })
    }
}
