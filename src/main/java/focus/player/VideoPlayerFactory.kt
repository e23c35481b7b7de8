/*
 * Calling the factory builds a new SimpleExoPlayer each time, with lazy preparation, a default
 * load control and a media source factory fed by the given FocusExoVideoPlayer's data source
 * factory.
 */
package focus.player

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import tech.velvivan.base.media.FocusExoVideoPlayer

class VideoPlayerFactory(private val context: Context, private val videoPlayer: FocusExoVideoPlayer) :
    Function0<SimpleExoPlayer> by {
        SimpleExoPlayer.Builder(context)
            .setUseLazyPreparation(true)
            .setLoadControl(DefaultLoadControl())
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    FocusExoVideoPlayer.dataSourceFactoryOf(videoPlayer),
                    DefaultExtractorsFactory()
                )
            )
            .build()
    }
