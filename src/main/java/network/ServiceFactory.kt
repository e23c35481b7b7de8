package network

import retrofit2.Retrofit

/** Creates the Retrofit API services. */
typealias ServiceFactory = Retrofit
