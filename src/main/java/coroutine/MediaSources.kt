@file:JvmName("Errors")
@file:JvmMultifileClass

package coroutine

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * A progressive media source for uri that reads through dataSourceFactory (so cached data is
 * used when the factory is a cache factory).
 */
fun buildMediaSource(uri: Uri, dataSourceFactory: DataSource.Factory): MediaSource? =
    ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
