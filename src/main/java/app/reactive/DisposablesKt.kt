package app.reactive

import disposable.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Hands this subscription to disposables, so it is disposed together with them (when the owner
 * clears them on destroy).
 */
fun Disposable.onDestroy(disposables: CompositeDisposable) {
    disposables.add(this)
}
