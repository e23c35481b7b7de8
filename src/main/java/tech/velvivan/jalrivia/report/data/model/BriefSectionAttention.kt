/*
 * Attention data for one section item. Here eeg, planName and section may each be null.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class BriefSectionAttention(
    val itemId: Long,
    val eeg: EegInfo?,
    val planName: String?,
    val section: Int?,
    val originDuration: Long
)
