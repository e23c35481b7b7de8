/*
 * Wraps a single boolean permission flag as an immutable value.
 */
package tech.velvivan.jalrivia.liveclass.data.models

/**
 * As a data class, two instances are equal exactly when their permission values match.
 */
data class AgoraAccessResponse(val permission: Boolean)
