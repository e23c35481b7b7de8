package app.gif;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import b1.HandlerFactory;

import b5.BufferUtils;

import com.bumptech.glide.load.EncodeStrategy;

import f4.DataEncoder;
import f4.EncodeOptions;

import h4.Resource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import s4.GifDrawable;

/**
 * Writes the GIF's original bytes to the cache file. The SOURCE strategy has Glide cache the
 * source data rather than a transformed result.
 */
public class GifDrawableEncoder implements DataEncoder {

    public static volatile Handler mainHandler;

    public GifDrawableEncoder(int ignored) {}

    // 双重检查锁, 懒加载主线程 Handler
    public static Handler getMainHandler() {
        // Once the handler is set, the lock is skipped. Because the field is volatile, a handler
        // published by one thread is visible to the others.
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (GifDrawableEncoder.class) {
            if (mainHandler == null) {
                mainHandler = HandlerFactory.create(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        GifDrawable drawable = (GifDrawable) ((Resource) data).get();
        boolean success = false;
        try {
            // A read-only view gets its own position, so writing it out cannot change the shared
            // buffer's position or contents.
            ByteBuffer buffer = drawable.state.frameLoader.buffer.getData().asReadOnlyBuffer();
            BufferUtils.writeToFile(buffer, file);
            success = true;
        } catch (IOException e) {
            // A failed write returns false rather than throwing. The warning is logged only when
            // the tag allows WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncodeOptions encodeOptions) {
        return EncodeStrategy.SOURCE;
    }
}
