/*
 * Pairs an integer attention value with a cutOff flag, both marked @Keep.
 */
package tech.velvivan.jalrivia.course.domain.model

import androidx.annotation.Keep

data class GlobalAttentionWithCutOff(
    @Keep
    val globalAttention: Int,
    @Keep
    val cutOff: Boolean,
)
