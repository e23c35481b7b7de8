/*
 * Holds a shared ApiException with code -1 for data problems.
 */
package app.error4

object DataErrors {
    val dataError = ApiException(-1, "糟糕，数据出现问题了哦")
}
