package app.di

import app.di5.AgoraRtmModule

/** The live-class module's application object (holds its Koin service). */
typealias LiveClassModuleKt = AgoraRtmModule
