/*
 * Each invocation returns the downloadOptions of the player's download proxy as a
 * DataSource.Factory.
 */
package focus.player

import com.google.android.exoplayer2.upstream.DataSource
import tech.velvivan.base.media.FocusExoVideoPlayer

class VideoPlayerSettingsLazy(private val player: FocusExoVideoPlayer) :
    Function0<DataSource.Factory> by {
        FocusExoVideoPlayer.downloadProxyOf(player).downloadOptions
    }
