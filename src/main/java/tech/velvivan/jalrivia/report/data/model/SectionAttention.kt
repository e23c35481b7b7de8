/*
 * Holds one section's attention record as an immutable value; the attention figures, award, EEG
 * info, plan name, real duration and relax rate may be null.
 */
package tech.velvivan.jalrivia.report.data.model

import tech.velvivan.componentbase.data.model.EegInfo

data class SectionAttention(
    val avgAttention: Double?,
    val award: Int?,
    val createdAt: Long,

    val eeg: EegInfo?,
    val planName: String?,
    val entityName: String,

    val entityType: Int,
    val immersionSpeed: Int,
    val itemId: Long,
    val maxAttention: Double?,
    val minAttention: Double?,
    val originDuration: Long,
    val realDuration: Long?,
    val result: Int,
    val section: Int,
    val stability: Int,
    val relaxSelflessRate: Double?
)
