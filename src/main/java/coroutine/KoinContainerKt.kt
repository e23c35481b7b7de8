package coroutine

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/** The app's started Koin container. */
fun getContainer(): Koin = GlobalContext.get()
