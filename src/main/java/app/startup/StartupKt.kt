package app.startup

import disposable.CompositeDisposable
import io.reactivex.disposables.Disposable
import shared.SharedInstance

// Reading the shared instance makes sure it is initialised together with this file.
private val sharedInstance = SharedInstance.instance

/**
 * Adds the one disposable to every composite given; with no composites nothing happens.
 */
fun runEach(disposable: Disposable, vararg items: CompositeDisposable){
    items.forEach {
        it.add(disposable)
    }
}

const val DEFAULT_MODE = 0
