/*
 * Wraps one integer attention value, marked with @Keep for code shrinking.
 */
package tech.velvivan.jalrivia.course.domain.model

import androidx.annotation.Keep

data class GlobalAttention(
    @Keep
    val globalAttention: Int,
)
