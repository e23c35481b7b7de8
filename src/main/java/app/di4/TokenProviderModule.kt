/*
 * Creates a dependency-free LogcatLogger, the type LoggingInterceptorModule resolves for HTTP
 * logging.
 */
package app.di4

import logger.LogcatLogger
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val TokenProviderModule: Scope.(DefinitionParameters) -> LogcatLogger = {
    LogcatLogger()
}
