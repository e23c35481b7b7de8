package app.di4

import logger.LogcatLogger
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope

val LoggingInterceptorModule: Scope.(DefinitionParameters) -> HttpLoggingInterceptor = {
    HttpLoggingInterceptor(get<LogcatLogger>()).apply {
        // BASIC logs only the request and response lines, without headers or bodies.
        level = HttpLoggingInterceptor.Level.BASIC
    }
}
