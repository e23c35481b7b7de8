/*
 * Holds a module loader and the eager-creation flag read when modules load.
 */
package app.init

class AppModules {

    val loader = ModuleLoader()

    var eagerCreate = true

}
