package app.di4

import logger.LogcatLogger
import okhttp3.logging.HttpLoggingInterceptor
import app.parameters.DefinitionParameters
import app.resolve.Scope

val LoggingInterceptorModule: Scope.(DefinitionParameters) -> HttpLoggingInterceptor = {
    HttpLoggingInterceptor(get<LogcatLogger>()).apply {
        // BODY logs the headers and full bodies of every request and response.
        level = HttpLoggingInterceptor.Level.BODY
    }
}
