/*
 * Exposes service.CacheApiService under the api package with the same name.
 */
package api

typealias CacheApiService = service.CacheApiService
