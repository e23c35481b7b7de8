/*
 * Shows a download dialog that the user cannot dismiss and that closes itself in one of two ways.
 * It dismisses when the download proxy reports that all downloads are processed, or it cancels
 * after ten seconds, whichever happens first. Both subscriptions are registered with the
 * disposable container, which dismiss clears.
 */
package app.download

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import app.log.Logs
import app.reactive.onDestroy
import app.ui.wrapWithAutoSize
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import disposable.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.core.context.GlobalContext
import tech.velvivan.jalrivia.teacher.R

class TrainingResultDialog(context: Context) : AlertDialog(context.wrapWithAutoSize(), R.style.base_DialogTheme_Translucent) {

  companion object {

    const val UNSET = 0
  }

  private val disposables = CompositeDisposable(0)

  private val proxy: VideoDownloadProxy by GlobalContext.get().inject()

  init {
    // Back presses and outside touches do nothing, so only the progress event or the timer closes
    // the dialog.
    setCancelable(false)
  }

  override fun dismiss() {
    super.dismiss()
    // Runs after super.dismiss; cancel() also ends in dismiss, so both close paths dispose the
    // other pending subscription.
    disposables.clear()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Logs.debug("TrainingResultDialog, onCreate")
    setContentView(R.layout.base_video_download_dialog)

    // The subject replays nothing, so if downloads finished before onCreate, no event arrives and
    // the timer closes the dialog.
    proxy.progressSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          if (it.finished) dismiss()
        }
        .onDestroy(disposables)

    Flowable.timer(10, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          cancel()
        }
        .onDestroy(disposables)
  }
}
