package focus.common

/** R8's name for Koin's qualifier type. */
typealias a_2 = org.koin.core.qualifier.Qualifier
