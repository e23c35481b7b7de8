/*
 * Builds Retrofit on the fixed base URL with JalriViaConverterFactory, taking whichever
 * unqualified OkHttpClient the scope resolves.
 */
package app.di4

import app.parameters.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import tech.velvivan.base.api.JalriViaConverterFactory

val ApiRetrofitModule:  Scope.(DefinitionParameters) -> Retrofit = {
    Retrofit.Builder()
        .addConverterFactory(JalriViaConverterFactory())
        .baseUrl("https://fc-api.example/")
        .client(get())
        .build()
}
