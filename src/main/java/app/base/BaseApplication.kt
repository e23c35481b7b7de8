/*
 * Empty abstract Application base with no members of its own.
 */
package app.base

import android.app.Application

abstract class BaseApplication : Application()
