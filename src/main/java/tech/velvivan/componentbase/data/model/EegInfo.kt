package tech.velvivan.componentbase.data.model

/**
 * The EEG samples of one training: per-sample focus, meditation and attention values with their
 * timestamps, and the start and end time of the recording. Uploaded with the training records.
 */
data class EegInfo(
    val focusData: List<Double>,
    val meditationData: List<Double>,
    val attentionData: List<Double>,
    val timestampData: List<Long>,
    val startTimestamp: Long,
    val endTimestamp: Long
)
