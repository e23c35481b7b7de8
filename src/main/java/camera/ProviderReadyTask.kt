package camera

import app.capture.CameraBinder
import app.observer.RunnableTask

/**
 * Run once the binder's camera provider is ready: binds the preview and the code analysis.
 */
class ProviderReadyTask(binder: CameraBinder) : Runnable by RunnableTask(binder)
