package definition

/** The name the decompiled Koin loader uses for Koin's module. */
typealias Module = org.koin.core.module.Module
