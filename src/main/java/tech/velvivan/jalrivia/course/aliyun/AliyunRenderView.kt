/*
 * Wraps an AliPlayer created from the application context, forwarding the data source, listeners
 * and reset to it. Video appears only after setSurfaceType adds a TextureView or SurfaceView
 * child. That child's callbacks pass the player a Surface when one exists and null when it goes
 * away. Every forwarding call goes through the nullable player, so with player set to null they do
 * nothing, mediaInfo is null and duration is 0.
 */
package tech.velvivan.jalrivia.course.aliyun

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.VidAuth

/**
 * Hosts an Aliyun player and the surface it renders into. The surface child is created by
 * setSurfaceType and hands its Surface to the player whenever it becomes available.
 */
class AliyunRenderView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	enum class SurfaceType { TEXTURE_VIEW, SURFACE_VIEW }

	@JvmField
	var player: AliPlayer? = AliPlayerFactory.createAliPlayer(context.applicationContext)

	var aliPlayer: AliPlayer?
		get() = player
		set(value) {
			player = value
		}

	private var surfaceView: View? = null
	private var textureSurface: Surface? = null

	val mediaInfo: MediaInfo?
		get() = player?.mediaInfo

	val duration: Long
		get() = player?.duration ?: 0L

	fun setSurfaceType(type: SurfaceType) {
		// Only one surface child is kept: a repeated call removes the previous one before adding
		// the new one, which fills this layout.
		surfaceView?.let { removeView(it) }
		val view = when (type) {
			SurfaceType.TEXTURE_VIEW -> TextureView(context).apply {
				surfaceTextureListener = object : TextureView.SurfaceTextureListener {
					override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
						// The Surface wrapping the texture is kept so it can be released when the
						// texture goes away.
						textureSurface = Surface(texture).also { player?.setSurface(it) }
					}

					override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

					override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
						// The player is detached before the Surface is released, so it never holds
						// a released surface. Returning true lets the TextureView release the
						// SurfaceTexture itself.
						player?.setSurface(null)
						textureSurface?.release()
						textureSurface = null
						return true
					}

					override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
				}
			}
			SurfaceType.SURFACE_VIEW -> SurfaceView(context).apply {
				holder.addCallback(object : SurfaceHolder.Callback {
					override fun surfaceCreated(holder: SurfaceHolder) {
						// The holder owns this Surface, so unlike the texture case nothing is
						// released here.
						player?.setSurface(holder.surface)
					}

					override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

					override fun surfaceDestroyed(holder: SurfaceHolder) {
						player?.setSurface(null)
					}
				})
			}
		}
		surfaceView = view
		addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
	}

	fun setDataSource(vidAuth: VidAuth?) {
		player?.setDataSource(vidAuth)
	}

	fun setOnPreparedListener(listener: IPlayer.OnPreparedListener) {
		player?.setOnPreparedListener(listener)
	}

	fun setOnCompletionListener(listener: IPlayer.OnCompletionListener) {
		player?.setOnCompletionListener(listener)
	}

	fun setOnErrorListener(listener: IPlayer.OnErrorListener) {
		player?.setOnErrorListener(listener)
	}

	fun setOnInfoListener(listener: IPlayer.OnInfoListener) {
		player?.setOnInfoListener(listener)
	}

	fun setOnStateChangedListener(listener: IPlayer.OnStateChangedListener) {
		player?.setOnStateChangedListener(listener)
	}

	fun setOnLoadingStatusListener(listener: IPlayer.OnLoadingStatusListener) {
		player?.setOnLoadingStatusListener(listener)
	}

	fun reset() {
		player?.reset()
	}

	/** Stops playback and drops the surface child; the player itself is released by its owner. */
	fun destroy() {
		player?.stop()
		// After this no surface child exists until setSurfaceType is called again.
		surfaceView?.let { removeView(it) }
		surfaceView = null
	}
}
