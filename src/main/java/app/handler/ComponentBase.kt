package app.handler

import coroutine.CoroutineBase
import coroutine.CoroutineScopeOwner

/**
 * Sealed, so every subclass must sit in this package and module.
 */
internal sealed class ComponentBase : CoroutineBase(), CoroutineScopeOwner
