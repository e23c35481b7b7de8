/*
 * Sealed base for main-thread coroutine dispatchers that also implement Delay, an internal
 * coroutines API that needs this opt-in.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.handler

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

internal sealed class ComponentBase : MainCoroutineDispatcher(), Delay
