package tech.velvivan.base

import v4.a_2

/**
 * All behaviour comes from the superclass; this type adds nothing of its own.
 */
class FocusGlideModule : a_2()
