/*
 * Plays the score sound when any SoundPool load completes, ignoring which sample finished and its
 * status. It looks up "course_SCORE" in the owning player's sounds and plays that entry with
 * false, doing nothing if the key is absent.
 */
package app.sound;

import android.media.SoundPool;

import kotlin.jvm.internal.Intrinsics;
import focus.player.SoundPoolPlayer;

public final class SoundLoadListener
  implements android.media.SoundPool.OnLoadCompleteListener {
  public final ScoreDialogSoundPlayer owner;

  @Override
  public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    ScoreDialogSoundPlayer player = owner;
    Intrinsics.checkNotNullParameter(player, "this$0");

    SoundPoolPlayer.SoundEntry sound = player.getSounds().get("course_SCORE");
    if (sound != null) player.play(sound, false);
  }

  public SoundLoadListener(ScoreDialogSoundPlayer owner) {
    this.owner = owner;
  }
}
