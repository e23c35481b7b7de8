/*
 * Defines two file-private millisecond constants: 10,000 (ten seconds) and 60,000 (one minute).
 */
package tech.velvivan.jalrivia.liveclass.data.models

private const val DATA_EXPIRED_TIME = 10_000L
private const val DATA_OFFLINE_TIME = 60_000L
