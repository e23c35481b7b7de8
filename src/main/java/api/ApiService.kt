/*
 * Exposes service.ApiService under the api package with the same name.
 */
package api

typealias ApiService = service.ApiService
