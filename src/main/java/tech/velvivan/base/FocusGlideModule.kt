/*
 * An AppGlideModule subclass that adds no Glide options or components.
 */
package tech.velvivan.base

import com.bumptech.glide.module.AppGlideModule

class FocusGlideModule : AppGlideModule()
