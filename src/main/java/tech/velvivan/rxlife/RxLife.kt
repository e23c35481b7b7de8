package tech.velvivan.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

abstract class RxLife(lifecycleOwner: LifecycleOwner?, minState: Lifecycle.State?): Life(lifecycleOwner, minState), Disposable {
    protected var disposable: Disposable? = null

    /**
     * Final, so every inactive transition disposes the current subscription. dispose() goes
     * through the same path.
     */
    final override fun onInactive() {
        disposable?.dispose()
    }

    /**
     * Disposes the current subscription and stops following the lifecycle, so a later resume does
     * not subscribe again.
     */
    override fun dispose() {
        onInactive()
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun isDisposed(): Boolean = disposable?.isDisposed ?: true
}
