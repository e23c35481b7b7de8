/*
 * Glide encoder that writes a GIF drawable's source bytes directly to a file rather than
 * re-encoding its frames. encode unwraps the resource, copies the drawable's buffer to the file,
 * and returns true only if the write finishes. IO failures are logged under the GifEncoder tag
 * when WARN is loggable and give false. The class also exposes a lazily created asynchronous
 * main-thread Handler that encoding does not use.
 */
package app.gif;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.os.HandlerCompat;

import com.bumptech.glide.load.EncodeStrategy;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class GifDrawableEncoder implements ResourceEncoder {

    /**
     * Marked volatile so that a Handler published inside the synchronized block is fully visible
     * to threads that take the unlocked fast path.
     */
    public static volatile Handler mainHandler;

    public GifDrawableEncoder(int ignored) {}

    // 双重检查锁, 懒加载主线程 Handler
    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (GifDrawableEncoder.class) {
            if (mainHandler == null) {
                mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a Resource holding a GifDrawable; any other object throws
        // ClassCastException instead of returning false.
        GifDrawable drawable = (GifDrawable) ((Resource) data).get();
        boolean success = false;
        try {
            // A read-only duplicate has its own position, so writing it out leaves the position of
            // the drawable's buffer unchanged.
            ByteBuffer buffer = drawable.getBuffer().asReadOnlyBuffer();
            ByteBufferUtil.toFile(buffer, file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options encodeOptions) {
        // SOURCE marks the cached file as original source data, which matches the raw GIF bytes
        // written by encode.
        return EncodeStrategy.SOURCE;
    }
}
