/*
 * Each Glide hook is forwarded to a single app module made when Glide builds this class, and Glide
 * is also given the factory it uses to make request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import tech.velvivan.base.FocusGlideModule;

/**
 * Glide's generated entry point (looked up by name when Glide starts): delegates to the app's
 * FocusGlideModule and installs GeneratedRequestManagerFactory, so Glide.with(...) returns
 * glide.GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * The one instance that every hook below forwards to.
   */
  private final FocusGlideModule appGlideModule;

  /**
   * The context argument is not used, because the app module is built without it.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new FocusGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module class is left out of Glide's setup.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Returns a new factory on each call; the factory holds no state of its own.
    return new GeneratedRequestManagerFactory();
  }
}
