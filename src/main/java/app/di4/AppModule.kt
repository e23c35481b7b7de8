package app.di4

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import focus.player.AudioPlayer
import focus.player.FocusExoAudioPlayer
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    /**
     * This only wraps AppModuleDefinitions in a Koin module.
     */
    val module: Module = module {
        AppModuleDefinitions(this)
        // The video players' download cache keeps its index in this database (VideoDownloadProxy asks for it).
        single<DatabaseProvider> { ExoDatabaseProvider(get<Context>()) }
        // The screens ask for the sound player by its interface; ViewFactoryModule builds it under its class.
        factory<AudioPlayer> { get<FocusExoAudioPlayer>() }
    }
}
