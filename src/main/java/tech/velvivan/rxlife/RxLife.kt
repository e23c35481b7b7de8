package tech.velvivan.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import disposable.b_2

abstract class RxLife(lifecycleOwner: LifecycleOwner?, minState: Lifecycle.State?): Life(lifecycleOwner, minState), b_2 {
    protected var disposable: b_2? = null

    /**
     * Final, so every inactive transition disposes the current subscription. dispose() goes
     * through the same path.
     */
    final override fun onInactive() {
        disposable?.dispose()
    }

    override fun dispose() = onInactive()
}
