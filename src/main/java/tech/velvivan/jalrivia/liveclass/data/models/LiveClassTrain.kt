/*
 * Immutable result of one training: its id, an optional identifier, the score, the time used and a
 * finished flag.
 */
package tech.velvivan.jalrivia.liveclass.data.models

data class LiveClassTrain(val trainingId: Long,
                          val identifier: String?,
                          val score: Int,
                          val usedTime: Int,
                          val finished: Boolean)
