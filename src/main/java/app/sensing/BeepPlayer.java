/*
 * Keeps a prepared MediaPlayer loaded with the beep sound and a Vibrator handle for the given
 * context. The constructor calls initialize, which creates each one only if it is missing. close
 * releases the player and clears the field so a later initialize rebuilds it, and the error
 * callback runs exactly that pair of steps to recover from a playback failure. close, initialize
 * and onError all synchronize on this object, so a rebuild cannot interleave with a release.
 */
package app.sensing;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;

import logging.ErrorLogger;
import tech.velvivan.jalrivia.teacher.R;

public final class BeepPlayer implements MediaPlayer.OnErrorListener, Closeable {
    public final Context context;
    public MediaPlayer player;
    public Vibrator vibrator;

    public BeepPlayer(Context context) {
        this.context = context;
        this.player = null;
        initialize();
    }

    /**
     * Returns a prepared, non-looping player on success, or null after logging and releasing it if
     * any step fails, so player stays null when the sound cannot be loaded.
     */
    public final MediaPlayer createPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor fd = null;
        try {
            fd = context.getResources().openRawResourceFd(R.raw.zxl_beep);
            FileDescriptor fileDescriptor = fd.getFileDescriptor();
            player.setDataSource(fileDescriptor, fd.getStartOffset(), fd.getLength());
            // Registering this object means playback errors trigger the rebuild in onError.
            player.setOnErrorListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.prepare();
            return player;
        } catch (Exception e) {
            Log.w(ErrorLogger.getTag(), Log.getStackTraceString(e));
            player.release();
        } finally {
            // The descriptor is closed on both the success and failure paths; a failure to close
            // is only logged.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    Log.w(ErrorLogger.getTag(), Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void close() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final synchronized void initialize() {
        if (player == null) {
            player = createPlayer(context);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        close();
        initialize();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
