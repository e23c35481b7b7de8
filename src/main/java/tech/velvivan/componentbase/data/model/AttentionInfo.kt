package tech.velvivan.componentbase.data.model

/**
 * The result of one finished training as it is stored locally and uploaded: a local id, the
 * start and end time, the score and the EEG samples.
 */
data class AttentionInfo(
    val localId: String,
    val localCreated: Long,
    val localUpdated: Long,
    val score: Int,
    val eeg: EegInfo?
)
