package focus.common

/** The name the decompiled code uses for Koin's qualifier type (LabelValue implements it). */
typealias Listener = org.koin.core.qualifier.Qualifier
