/*
 * Pairs an action name with a data string, which is empty when omitted.
 */
package tech.velvivan.componentbase.data.model

data class RtmPayload(
    val action: String,
    val data: String = ""
)
