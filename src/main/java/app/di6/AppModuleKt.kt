package app.di6

/**
 * Every binding held by this value comes from AppModuleDefinition's invoke.
 */
val appModule = yb.b_2.z(false, AppModuleDefinition, 1)
