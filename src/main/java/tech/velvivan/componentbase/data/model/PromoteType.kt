package tech.velvivan.componentbase.data.model

/**
 * type is the numeric code sent to the server and passed in extras ("extra_promote_type").
 */
enum class PromoteType(val type: Int) {
    FOCUS(0),
    HOMEWORK(1)
}
